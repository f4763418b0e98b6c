/*
 * Fills one row of the blacklist ListView for each BlackBean.ListBean. A new row is inflated only
 * when the ListView has none to recycle. Its four TextViews are looked up once and kept in a
 * ViewHoder set as the row's tag. Each call then writes the bean's plate, remark, park name and
 * creation time into them.
 */
package com.valronex.android.ui.adapter.black;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.black.BlackBean;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

/**
 * Lists blacklisted cars: plate, park, remark and when it was added.
 */
public class BlackAdapter extends AbstractAdapter<BlackBean.ListBean> {
    public BlackAdapter(Context context, List<BlackBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            // Inflating with a null parent ignores the root layout's own layout params; the
            // ListView applies its own instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_black, null);
            hoder.tv_carNumber = convertView.findViewById(R.id.tv_carNumber);
            hoder.tv_remark = convertView.findViewById(R.id.tv_remark);
            hoder.tv_parkName = convertView.findViewById(R.id.tv_parkName);
            hoder.tv_createTime = convertView.findViewById(R.id.tv_createTime);
            convertView.setTag(hoder);
        } else {
            // A recycled row already carries its ViewHoder, so no findViewById runs while
            // scrolling.
            hoder = (ViewHoder) convertView.getTag();
        }
        // All four texts are set on every call, so nothing from the row's previous item is left
        // showing.
        BlackBean.ListBean bean = listData.get(position);
        hoder.tv_carNumber.setText(bean.getCarNumber());
        hoder.tv_remark.setText(bean.getRemark());
        hoder.tv_parkName.setText(bean.getParkName());
        hoder.tv_createTime.setText(bean.getCreateTime());
        return convertView;
    }

    /**
     * Lives as the row's tag for as long as the ListView keeps recycling that row.
     */
    public static class ViewHoder {
        TextView tv_carNumber;
        TextView tv_remark;
        TextView tv_parkName;
        TextView tv_createTime;
    }
}
