/*
 * Shows revenue entries, one row per RevenueBean.PageBean.ListBean, with the image, park name,
 * place, money and number. Rows are recycled through the tag-held ViewHoder, so each call sets
 * every view again.
 */
package com.valronex.android.ui.adapter.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.personal.RevenueBean;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

public class RevenueAdapter extends AbstractAdapter<RevenueBean.PageBean.ListBean> {
    public RevenueAdapter(Context context, List<RevenueBean.PageBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder hoder;
        // New rows are inflated and their views looked up once; reused rows take them from the
        // tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_revenue, null);
            hoder.iv_logo = convertView.findViewById(R.id.iv_logo);
            hoder.tv_name = convertView.findViewById(R.id.tv_name);
            hoder.tv_address = convertView.findViewById(R.id.tv_address);
            hoder.tv_money = convertView.findViewById(R.id.tv_money);
            hoder.tv_number = convertView.findViewById(R.id.tv_number);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        RevenueBean.PageBean.ListBean bean = listData.get(position);
        // The image is loaded through the base adapter's imageCircularGlide helper with the
        // record's big image URL.
        imageCircularGlide(context, bean.getBigImg(), hoder.iv_logo);
        hoder.tv_name.setText(bean.getParkName());
        // Floor and serial are joined with two dashes, so floor B1 and serial 12 show as B1--12.
        hoder.tv_address.setText(bean.getFloor() + "--" + bean.getSerial());
        hoder.tv_money.setText(bean.getMoney());
        hoder.tv_number.setText(bean.getNumber());
        return convertView;
    }

    /**
     * Cache of a row's views, kept as the row's tag.
     */
    public static class ViewHoder {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_address;
        TextView tv_money;
        TextView tv_number;
    }
}
