/*
 * Lays out a list of tag strings, each in a text view whose background and text color rotate
 * through three styles by row position. Binding is the only work done per row. The stored list is
 * the caller's object, which updateData clears and refills and addData extends before redrawing
 * everything.
 */
package com.ralvotia.violin.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;

import java.util.List;

public class PracticeTagsAdapter extends RecyclerView.Adapter<PracticeTagsAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;

    private String TAG = "PracticeTagsAdapter";

    private int currentPosition = -1;
    private Activity mActivity;
    private List<String> mList;

    public PracticeTagsAdapter(Activity activity, List<String> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_practice_tags, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            String str = mList.get(position);
            holder.tvTags.setText(str);
            // Style depends on position, not on the text. Positions 0, 3 and 6 take the blue
            // drawable, 1, 4 and 7 the pink one, and 2, 5 and 8 the orange one; position 4 gives 4
            // % 3 = 1, which is pink. Each branch sets both the background and its own ARGB text
            // color, so a recycled holder never keeps a previous style.
            if (position % 3 == 0) {
                holder.tvTags.setBackgroundResource(R.drawable.item_paractice_tags_blue);
                holder.tvTags.setTextColor(0xFF088ADB);
            } else if (position % 3 == 1) {
                holder.tvTags.setBackgroundResource(R.drawable.item_paractice_tags_pink);
                holder.tvTags.setTextColor(0xFFFA6E6E);
            } else {
                holder.tvTags.setBackgroundResource(R.drawable.item_paractice_tags_orange);
                holder.tvTags.setTextColor(0xFFFC6E09);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<String> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTags;

        public RecyclerViewHolder(View view) {
            super(view);

            tvTags = view.findViewById(R.id.tvTags);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
