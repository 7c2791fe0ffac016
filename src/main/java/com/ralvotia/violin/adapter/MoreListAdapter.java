/*
 * Binds video entries to rows with a cover, a title, a description line and a heat value, and
 * forwards row taps, together with a mode flag, to an optional listener. The mode flag toFrom is
 * set only through updateData. It decides whether the description shows the entry's duration or
 * its lesson count from params1, and it stays 0 until updateData runs. Data lives in the caller's
 * list object, which updateData clears and refills and addData extends, each followed by a full
 * redraw.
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

public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;

    private String TAG = "MoreListAdapter";

    private int currentPosition = -1;
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    /**
     * Mode flag passed to updateData: 0 selects the lesson-count text, and any other value selects
     * the duration text. addData leaves it unchanged.
     */
    private int toFrom;

    public MoreListAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_more, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener gets the position read at click time and the current
                        // toFrom, so a tap after a later updateData reports the new mode.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), toFrom);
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
        try {
            // Any exception during the bind is printed and the later steps are skipped, so the row
            // keeps text from its previous binding.
            VideoInfoBean videoInfoBean = mList.get(position);
            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            if (img != 0) {
                holder.iv_item_one_child.setImageResource(img);
            } else {
                Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.iv_item_one_child);
            }

            holder.tv_one_item_child.setText(videoInfoBean.getTitle());
            // With toFrom 1 the row shows the duration after a fixed label. With toFrom 0 it
            // places params1 inside the lesson-count wording.
            if (toFrom != 0) {
                holder.tvDescribe.setText("时长：" + videoInfoBean.getDuration());
            } else {
                holder.tvDescribe.setText("共" + videoInfoBean.getParams1() + "课时");
            }

            holder.tvHeat.setText("热度值：" + videoInfoBean.getUpVote());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the mode before the refresh so that rows rebound by notifyDataSetChanged use it.
     */
    public void updateData(List<VideoInfoBean> list, int toFrom) {
        this.toFrom = toFrom;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMore;
        private ImageView iv_item_one_child;
        private TextView tv_one_item_child;
        private TextView tvDescribe;
        private TextView tvHeat;

        public RecyclerViewHolder(View view) {
            super(view);
            llMore = view.findViewById(R.id.llMore);
            iv_item_one_child = view.findViewById(R.id.iv_item_one_child);
            tv_one_item_child = view.findViewById(R.id.tv_one_item_child);
            tvDescribe = view.findViewById(R.id.tvDescribe);
            tvHeat = view.findViewById(R.id.tvHeat);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int from);
    }
}
