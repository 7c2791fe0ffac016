/*
 * Binds a list of video entries to rows showing a cover image and a title, and reports taps on a
 * row's LinearLayout to an optional listener with the row's adapter position. The cover comes from
 * a local drawable when GetImgUtil maps the entry's params2 to a non-zero resource id; otherwise
 * Glide loads the entry's cover image URL. The adapter works on the caller's list object directly:
 * updateData replaces its contents, addData appends, and both redraw every row.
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

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;

    private String TAG = "HomeListAdapter";

    private int currentPosition = -1;
    private Activity mActivity;
    private List<VideoInfoBean> mList;

    public HomeListAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the layout params of the item root.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_list, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // The listener is attached once per holder, not per bind, and the position is read at
            // click time so that a recycled holder reports its current row. While a layout is
            // pending, getAdapterPosition can return RecyclerView.NO_POSITION (-1).
            holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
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
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Any failure while binding is printed and the remaining steps are skipped, leaving the
        // views with whatever a previous binding set.
        try {
            VideoInfoBean videoInfoBean = mList.get(position);

            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            // A zero id means there is no bundled drawable, so the image falls back to loading the
            // cover image through Glide.
            if (img != 0) {
                holder.imgVideo.setImageResource(img);
            } else {
                Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.imgVideo);
            }

            holder.tvVideo.setText(videoInfoBean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVideo;
        private ImageView imgVideo;
        private LinearLayout LinearLayout;

        public RecyclerViewHolder(View view) {
            super(view);

            tvVideo = view.findViewById(R.id.tvVideo);
            imgVideo = view.findViewById(R.id.imgVideo);
            LinearLayout = view.findViewById(R.id.LinearLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
