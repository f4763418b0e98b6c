/*
 * Shows the car images of a LeavParkBean in a RecyclerView. BaseQuickAdapter inflates layoutResId
 * for each row and calls convert, which hands the item's imageUrl to Glide for the row's iv_img.
 */
package com.valronex.android.ui.activity.record;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.android.R;
import com.valronex.android.mode.record.LeavParkBean;

import java.util.List;

/**
 * The photos of a parking record, each loaded from its imageUrl.
 */
public class RecordAdapter extends BaseQuickAdapter<LeavParkBean.CarImageListBean, BaseViewHolder> {

    /**
     * Only used to scope the Glide requests, so loads follow this context's lifecycle.
     */
    private Context context;

    public RecordAdapter(int layoutResId, List<LeavParkBean.CarImageListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeavParkBean.CarImageListBean item) {
        // On a recycled row, Glide replaces the earlier request on the same ImageView, so an old
        // image does not land on the new item.
        Glide.with(context).load(item.imageUrl).into((ImageView) helper.getView(R.id.iv_img));
    }
}
