/*
 * Binds practice video entries to rows with a cover, a title, keywords, a badge shown only on the
 * first row, and a nested three-column grid of tags built from the entry's comma-separated tags.
 * Each bind gives the nested RecyclerView a new GridLayoutManager and a new PracticeTagsAdapter,
 * so tag colors restart from the first style in every row. Row taps reach an optional listener
 * with the position read at click time. The main list is the caller's object, which updateData and
 * addData clear, refill or extend.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvotia.violin.R;
import com.ralvotia.violin.utils.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PracticeVideoListAdapter extends RecyclerView.Adapter<PracticeVideoListAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;

    private String TAG = "PracticeVideoListAdapter";

    private int currentPosition = -1;
    private Activity mActivity;
    private List<VideoInfoBean> mList;

    public PracticeVideoListAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_practice_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.llPractice.setOnClickListener(new View.OnClickListener() {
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
        try {
            VideoInfoBean videoInfoBean = mList.get(position);

            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            if (img != 0) {
                holder.img_video.setImageResource(img);
            } else {
                Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.img_video);
            }

            // Both branches set visibility, so a recycled holder that showed the badge at position
            // 0 hides it again at any other position.
            if (position != 0) {
                holder.imgFree.setVisibility(View.GONE);
            } else {
                holder.imgFree.setVisibility(View.VISIBLE);
            }
            holder.video_title.setText(videoInfoBean.getTitle());
            holder.video_introduce.setText(videoInfoBean.getKeywords());

            String str = videoInfoBean.getTags();
            // String.split drops trailing empty pieces: "a,b," gives two tags, "a,,b" gives three
            // with an empty middle one, and "" gives one empty tag. A null tags value makes split
            // throw, and the catch ends the bind after the title and keywords are set.
            String[] arr = str.split(",");
            // The tags are copied into an ArrayList because Arrays.asList is fixed-size, and
            // PracticeTagsAdapter's updateData and addData call clear and addAll on the list they
            // hold.
            List<String> strList = new ArrayList<>(Arrays.asList(arr));

            // With three columns, five tags fill one row of three and a second row of two. The
            // fourth tag sits at index 3 and takes the first style again, since 3 % 3 = 0.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
            holder.gvTags.setLayoutManager(gridLayoutManager);
            PracticeTagsAdapter tagsAdapter = new PracticeTagsAdapter(mActivity, strList);
            holder.gvTags.setAdapter(tagsAdapter);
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
        private ImageView img_video;
        private TextView video_title;
        private TextView video_introduce;
        private RecyclerView gvTags;
        private LinearLayout llPractice;
        private ImageView imgFree;

        public RecyclerViewHolder(View view) {
            super(view);

            img_video = view.findViewById(R.id.img_video);
            video_title = view.findViewById(R.id.video_title);
            video_introduce = view.findViewById(R.id.video_introduce);
            gvTags = view.findViewById(R.id.gvTags);
            llPractice = view.findViewById(R.id.llPractice);
            imgFree = view.findViewById(R.id.imgFree);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
