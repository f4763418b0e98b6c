/*
 * Turns each FreeBean.ListBean into a row of the free-space list showing its space number, floor
 * and park name. It reuses a recycled row and its cached ViewHoder whenever the ListView offers
 * one.
 */
package com.valronex.android.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.home.FreeBean;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

/**
 * Lists free parking spaces: space number, floor and park.
 */
public class FreeAdapter extends AbstractAdapter<FreeBean.ListBean> {
    public FreeAdapter(Context context, List<FreeBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // Only a fresh row pays for inflation and three findViewById lookups; the ViewHoder set as
        // its tag carries those views to later calls.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_free, null);
            hoder.tv_carportNumber = convertView.findViewById(R.id.tv_carportNumber);
            hoder.tv_floor = convertView.findViewById(R.id.tv_floor);
            hoder.tv_parkName = convertView.findViewById(R.id.tv_parkName);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Every field is rewritten on each call, since a recycled row still shows whatever item it
        // held before.
        FreeBean.ListBean bean = listData.get(position);
        hoder.tv_carportNumber.setText(bean.getCarportNumber());
        hoder.tv_floor.setText(bean.getFloor());
        hoder.tv_parkName.setText(bean.getParkName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its fields are written only by
     * getView.
     */
    public static class ViewHoder {
        TextView tv_carportNumber;
        TextView tv_floor;
        TextView tv_parkName;
    }
}
