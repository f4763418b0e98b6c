/*
 * Fills each list row from a ParkBean through BaseQuickAdapter, which calls convert once per shown
 * item with the layout id given to the constructor.
 */
package com.valronex.android.ui.adapter.paking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.android.R;
import com.valronex.android.mode.parking.ParkBean;

import java.util.List;

//适配器
public class ParkAdapter extends BaseQuickAdapter<ParkBean, BaseViewHolder> {

    public ParkAdapter(int layoutResId, List<ParkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkBean item) {
        // That layout must contain both the text and icon ids.
        helper.setText(R.id.text, item.getTitle());
        helper.setImageResource(R.id.icon, item.getImageResource());
    }
}
