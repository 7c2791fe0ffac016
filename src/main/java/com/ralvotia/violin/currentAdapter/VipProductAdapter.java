/*
 * Binds RechageBean items to item_vip_product rows, showing name and price. A row looks selected
 * only when itemSelect is "1". A click reports the row's adapter position to the optional
 * OnItemClickListener. The adapter never changes itemSelect itself, so a new selection shows only
 * after the list is updated and rebound.
 */
package com.ralvotia.violin.currentAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotia.violin.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

/**
 * 会员产品列表，itemSelect 为 "1" 的条目显示为选中
 */
public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.RecyclerViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Activity mActivity;
    /**
     * Held by reference; size and contents are read at bind time.
     */
    private List<RechageBean> mList;

    public VipProductAdapter(Activity activity, List<RechageBean> list) {
        mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_vip_product, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // Attached once per holder; the position is read at click time, so a recycled holder
        // reports its current row.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (onItemClickListener != null) {
                    // Can be RecyclerView.NO_POSITION (-1) while a change is pending; it is passed
                    // on as is.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        RechageBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // The price is appended as given, for example "30" shows ¥30.
        holder.tvPrice.setText("¥" + bean.getPrice());
        // Any value other than "1", including null, leaves the row unselected.
        holder.llProduct.setSelected("1".equals(bean.getItemSelect()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llProduct;
        private TextView tvName;
        private TextView tvPrice;

        public RecyclerViewHolder(View view) {
            super(view);
            llProduct = view.findViewById(R.id.llProduct);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
