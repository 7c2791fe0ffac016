/*
 * RecyclerView adapter that lists VideoExtBean items as rows with a title and a duration, and
 * highlights one row through currentPosition. The selected row gets the item_video_1_s background
 * and orange text, and the others get grey text. Clicks, updateData(list, position) and
 * updateDirectory move the highlight, and each move triggers a full rebind with
 * notifyDataSetChanged. The constructor's list is kept and changed in place by the update and add
 * methods.
 */
package com.ralvotia.violin.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.utils.ResponseUtils;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class VideoListAdapter1 extends RecyclerView.Adapter<VideoListAdapter1.RecyclerViewHolder> {
    private String TAG = "VideoListAdapter1";
    private Activity mActivity;
    private List<VideoExtBean> mList;
    private OnItemClickListener onItemClickListener;

    public VideoListAdapter1(Activity mActivity, List<VideoExtBean> mList) {
        // mList is dereferenced here, so a null list throws NullPointerException.
        Log.d("TAG--", "" + mList.size());

        this.mActivity = mActivity;
        this.mList = mList;
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Starting at 0 highlights the first row before any click happens.
     */
    private int currentPosition = 0;

    public void setOnItemClickListener(VideoListAdapter1.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VideoListAdapter1.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the item root in the XML are not applied.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_new_homevideo, null);
        RecyclerViewHolder holder = new VideoListAdapter1.RecyclerViewHolder(v);

        try {
            holder.ll_video_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The adapter position is read when the click happens, so it stays correct
                        // after the holder is recycled for another row.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                        // This is stored before the check below, so later binds use it whichever
                        // branch runs.
                        currentPosition = holder.getAdapterPosition();
                        // paid items stay unhighlighted for non-VIP users when payment is enabled
                        if (holder.getAdapterPosition() != 0 && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {

                        } else {
                            // The rebind runs for position 0 always, and for other rows only when
                            // payment is off or the user is VIP.
                            notifyDataSetChanged();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoListAdapter1.RecyclerViewHolder holder, int position) {

        try {
            VideoExtBean bean = mList.get(position);

            // The colours are ARGB with full alpha: 0xFFE1561F (orange) for the selected row, and
            // 0xFF666666 and 0xFF999999 (greys) for the others. Both branches reset every property
            // because holders are reused.
            if (currentPosition == position) {
                holder.videoList.setBackgroundResource(R.drawable.item_video_1_s);

                holder.ext_video_title.setTextColor(0xFFE1561F);
                holder.ext_video_time.setTextColor(0xFFE1561F);
            } else {
                holder.videoList.setBackgroundResource(R.drawable.item_video_1);

                holder.ext_video_title.setTextColor(0xFF666666);
                holder.ext_video_time.setTextColor(0xFF999999);
            }

            // The text is set whatever the selection is. The duration is shown as getDuration()
            // returns it, after the "时长 ：" prefix.
            holder.ext_video_title.setText(bean.getTitle());
            holder.ext_video_time.setText("时长 ："+ bean.getDuration());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView ext_video_time;
        private TextView ext_video_title;
        private LinearLayout ll_video_one;
        private LinearLayoutCompat videoList;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            ext_video_title = itemView.findViewById(R.id.ext_video_title);
            ext_video_time = itemView.findViewById(R.id.ext_video_time);
            ll_video_one = itemView.findViewById(R.id.ll_video_one);
            videoList = itemView.findViewById(R.id.videoList);
        }
    }

    /**
     * This clears and refills the same list object, and the log shows the stored and incoming
     * sizes after the copy.
     */
    public void updateData(List<VideoExtBean> list) {
        mList.clear();
        mList.addAll(list);
        Log.d("TAG--", mList.size() + "----" + list.size());
        notifyDataSetChanged();
    }

    /**
     * The highlight and the data change together, so a single rebind shows both.
     */
    public void updateData(List<VideoExtBean> list, int position) {
        currentPosition = position;
        mList.clear();
        mList.addAll(list);
        Log.d("TAG--", mList.size() + "----" + list.size());
        notifyDataSetChanged();
    }

    /**
     * Appends, then rebinds every row rather than only the new range.
     */
    public void addData(List<VideoExtBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A value outside 0..size-1 leaves no row highlighted.
     */
    public void updateDirectory(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }
}
