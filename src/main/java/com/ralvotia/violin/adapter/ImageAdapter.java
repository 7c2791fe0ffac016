/*
 * Loads each string in the adapter's data as an image into the row view R.id.img through Glide,
 * using BaseQuickAdapter's convert callback.
 */
package com.ralvotia.violin.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvotia.violin.App;
import com.ralvotia.violin.R;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String TAG = "ImageAdapter";

    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // Uses the application context rather than the view's, and shows stra_paga when the
            // load fails. Exceptions are only logged.
            Glide.with(App.getContext()).load(item).error(R.drawable.stra_paga).into((ImageView) helper.getView(R.id.img));
        }catch (Exception e){
            Log.e(TAG, "convert: "+e );
        }
    }
}
