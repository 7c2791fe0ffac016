/*
 * RecyclerView adapter that lists VideoInfoBean items as a cover image with a title. A click only
 * passes the holder's current adapter position to the registered listener, and no highlight is
 * drawn. The cover comes from a bundled drawable when GetImgUtil matches params2; otherwise Glide
 * loads the remote cover URL. updateData and addData change the constructor's list in place and
 * rebind every row.
 */
package com.ralvotia.violin.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvotia.violin.R;
import com.ralvotia.violin.utils.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.RecyclerViewHolder> {
    private String TAG = "VideoListAdapter2";
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;

    public VideoListAdapter2(Activity mActivity, List<VideoInfoBean> mList) {
        // mList is dereferenced here, so a null list throws NullPointerException.
        Log.d("TAG--", "" + mList.size());

        this.mActivity = mActivity;
        this.mList = mList;
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private int currentPosition = -1;

    public void setOnItemClickListener(VideoListAdapter2.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VideoListAdapter2.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the item root in the XML are not applied.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_study_video, null);
        RecyclerViewHolder holder = new VideoListAdapter2.RecyclerViewHolder(v);

        try {
            holder.ll_new_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, so it matches the row the
                        // holder shows at that moment.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoListAdapter2.RecyclerViewHolder holder, int position) {
        try {
            // An exception thrown while binding is caught below and printed, and the row keeps
            // whatever the recycled holder showed last.
            VideoInfoBean bean = mList.get(position);


            holder.video_title.setText(bean.getTitle());

            // prefer a bundled cover image, fall back to loading the remote one
            Integer img = GetImgUtil.getImg(bean.getParams2());
            // A nonzero value is a local drawable id. A value of 0 means no match, and Glide then
            // loads getCoverImage() with the activity's lifecycle.
            if (img != 0) {
                holder.video_cover.setImageResource(img);
            } else {
                Glide.with(mActivity)
                        .load(bean.getCoverImage())
                        .into(holder.video_cover);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_cover;
        private TextView video_title;
        private LinearLayout ll_new_video;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            video_cover = itemView.findViewById(R.id.video_cover);
            video_title = itemView.findViewById(R.id.video_title);
            ll_new_video = itemView.findViewById(R.id.ll_new_video);
        }
    }

    /**
     * This replaces the contents in place on the same list object, then rebinds every row.
     */
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, then rebinds every row.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
