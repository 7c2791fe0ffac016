/*
 * Feeds a RecyclerView with purchase notices that repeat endlessly, wrapping each virtual position
 * back into the list in onBindViewHolder. Each row pairs a masked user name and a time text with
 * the item name. The adapter keeps the caller's list object, so updateData empties and refills
 * that same list before a full refresh.
 */
package com.ralvotia.violin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.util.EmptyUtils;

import java.util.List;

public class ByItemAutoAdapter extends RecyclerView.Adapter<ByItemAutoAdapter.ViewHolder> {

    Context context;
    List<SuccOrderBean> mList;

    public ByItemAutoAdapter(Context ctx, List<SuccOrderBean> mList) {
        context = ctx;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 4 entries, position 9 reads index 9 % 4 = 1. An empty list reports 0 items, so this
        // modulo never divides by zero.
        SuccOrderBean vipMessageListBeans = mList.get(position % mList.size());
        holder.tv1.setText("用户" + getPhone(vipMessageListBeans.getUserName()) + vipMessageListBeans.getTimes() + "购买了");
        holder.tv2.setText(vipMessageListBeans.getName());
    }

    private String getPhone(String num) {
        String phone = num;
        if (EmptyUtils.isNotEmpty(num)) {
            if (num.length() >= 3) {
                int length = num.length();
                // Keeps the first character and the last two around five asterisks, so
                // "13812345678" becomes "1*****78". Names under three characters, or ones
                // EmptyUtils reports as empty, are returned unchanged.
                phone = num.substring(0, 1) + "*****" + num.substring(length - 2);
            }
        }
        return phone;
    }

    public void updateData(List<SuccOrderBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // Endless scrolling: positions wrap around the list in onBindViewHolder
    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv1, tv2;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
        }
    }

}
