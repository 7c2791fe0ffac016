/*
 * RecyclerView adapter that shows one numbered tile per VideoExtBean ("p1", "p2", …) and keeps one
 * highlighted row in currentPosition. Clicks, updateData(list, position) and updateDirectory
 * change the highlight, and each change calls notifyDataSetChanged so every visible row rebinds.
 * The click listener is attached once per holder in onCreateViewHolder, and onBindViewHolder only
 * restyles rows. The list passed to the constructor is kept and changed in place by updateData and
 * addData, so the caller's list object changes too.
 */
package com.ralvotia.violin.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.ralvotia.violin.config.InitAdConfig;
import com.ralvotia.violin.utils.ResponseUtils;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RecyclerViewHolder> {
    private String TAG = "VideoListAdapter";
    private Activity mActivity;
    private List<VideoExtBean> mList;
    private OnItemClickListener onItemClickListener;

    public VideoListAdapter(Activity mActivity, List<VideoExtBean> mList) {
        // mList is dereferenced here, so a null list throws NullPointerException before anything
        // is stored.
        Log.d("TAG--", "" + mList.size());

        this.mActivity = mActivity;
        this.mList = mList;
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * -1 matches no row, because positions start at 0, so nothing is highlighted until a click or
     * an update sets it.
     */
    private int currentPosition = -1;

    public void setOnItemClickListener(VideoListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VideoListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the item root in the XML are not applied.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_details_video, null);
        RecyclerViewHolder holder = new VideoListAdapter.RecyclerViewHolder(v);

        try {
            holder.ll_details_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays right after the holder is reused for another row.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                        // This is set before the check below, so whichever branch runs, the next
                        // bind of any row compares against the new value.
                        currentPosition = holder.getAdapterPosition();
                        // paid items stay unhighlighted for non-VIP users when payment is enabled
                        if (holder.getAdapterPosition() != 0 && InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {

                        } else {
                            // The rebind runs only for position 0, or for any row when payment is
                            // off or the user is VIP. For example, a non-VIP click on position 2
                            // with payment on skips it.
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
    public void onBindViewHolder(VideoListAdapter.RecyclerViewHolder holder, int position) {
        try {
            VideoExtBean bean = mList.get(position);

            // Both branches set the background and the play label because holders are recycled and
            // would otherwise keep the styling of the row they last showed.
            if (currentPosition == position) {
                holder.cl_bg.setBackgroundResource(R.drawable.item_details_tip_n);
                holder.tvPlay.setVisibility(View.VISIBLE);
            } else {
                holder.cl_bg.setBackgroundResource(R.drawable.item_details_tip);
                holder.tvPlay.setVisibility(View.GONE);
            }

            // The label is 1-based, so position 0 shows "p1" and position 4 shows "p5".
            holder.num.setText("p"+(position+1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlay;
        private TextView num;
        private LinearLayout ll_details_video;
        private ConstraintLayout cl_bg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvPlay = itemView.findViewById(R.id.tvPlay);
            num = itemView.findViewById(R.id.num);
            ll_details_video = itemView.findViewById(R.id.ll_details_video);
            cl_bg = itemView.findViewById(R.id.cl_bg);
        }
    }

    /**
     * This replaces the contents in place and leaves currentPosition unchanged.
     */
    public void updateData(List<VideoExtBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The highlight and the data change together, so a single rebind shows both.
     */
    public void updateData(List<VideoExtBean> list, int position) {
        currentPosition = position;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, but notifyDataSetChanged rebinds every row, not only the new range.
     */
    public void addData(List<VideoExtBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted, and a value outside 0..size-1 leaves no row highlighted.
     */
    public void updateDirectory(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }
}
