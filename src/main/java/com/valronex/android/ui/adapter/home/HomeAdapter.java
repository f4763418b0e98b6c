/*
 * Fills each home tile from a HomeBean: BaseQuickAdapter inflates layoutResId per row, and convert
 * sets the name and value texts and the tile's background.
 */
package com.valronex.android.ui.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valronex.android.R;
import com.valronex.android.mode.home.HomeBean;

import java.util.List;

/**
 * The home tiles: value, title and the tile's background.
 */
public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_value, item.getVanlue());
        // getBg is used as a drawable resource id, so it must be a valid id; a value of 0 removes
        // the background.
        helper.getView(R.id.ly_bg).setBackgroundResource(item.getBg());
    }
}
