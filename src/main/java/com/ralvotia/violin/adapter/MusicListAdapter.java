/*
 * Shows a list of QpBean entries as rows with a title and an image that Glide loads from getImg,
 * and reports taps on a row to an optional listener. The list passed to the constructor is the one
 * the adapter reads and mutates: updateData replaces its contents, addData appends to it, and both
 * redraw all rows. The click handler is attached when each holder is created, and binding only
 * fills in the image and title.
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
import com.ralvotia.violin.bean.QpBean;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;

    private String TAG = "MusicListAdapter";

    private int currentPosition = -1;
    private Activity mActivity;
    private List<QpBean> mList;

    public MusicListAdapter(Activity activity, List<QpBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_musci_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Because the handler is attached at creation, the position comes from
            // getAdapterPosition at click time rather than from a captured bind position. This
            // keeps taps correct after rows are recycled or the list shifts.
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
        try {
            // A position past the end of the list or a failed load call is caught and printed,
            // leaving the holder with what it showed before.
            QpBean qpBean = mList.get(position);

            Glide.with(mActivity).load(qpBean.getImg()).into(holder.imgMusic);
            holder.tvTitle.setText(qpBean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<QpBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appending still triggers a full redraw rather than an insert notification.
     */
    public void addData(List<QpBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView imgMusic;
        private LinearLayout LinearLayout;

        public RecyclerViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            imgMusic = view.findViewById(R.id.imgMusic);
            LinearLayout = view.findViewById(R.id.LinearLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
