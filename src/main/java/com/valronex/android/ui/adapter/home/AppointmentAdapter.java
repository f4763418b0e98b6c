/*
 * Builds each row of the reservation list from an AppointmentBean.ListBean, writing its space
 * number, floor, plate, phone and reservation time into five TextViews. Rows follow the ListView
 * recycling pattern: a fresh row is inflated and its views cached in a ViewHoder set as its tag,
 * and a reused convertView only has that tag read back.
 */
package com.valronex.android.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.home.AppointmentBean;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

/**
 * Lists reserved parking spaces with the car, phone and time of the reservation.
 */
public class AppointmentAdapter extends AbstractAdapter<AppointmentBean.ListBean> {
    public AppointmentAdapter(Context context, List<AppointmentBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            // With no parent passed, the size attributes on the layout's root are dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_appointment, null);
            hoder.tv_carportNumber = convertView.findViewById(R.id.tv_carportNumber);
            hoder.tv_floor = convertView.findViewById(R.id.tv_floor);
            hoder.tv_carNumber = convertView.findViewById(R.id.tv_carNumber);
            hoder.tv_phone = convertView.findViewById(R.id.tv_phone);
            hoder.tv_reserveTime = convertView.findViewById(R.id.tv_reserveTime);
            convertView.setTag(hoder);
        } else {
            // The cast holds because every row this adapter returns was given a ViewHoder tag when
            // it was inflated.
            hoder = (ViewHoder) convertView.getTag();
        }
        // Reads from the same list getCount measured, so position stays in range as long as the
        // caller notifies after changing that list.
        AppointmentBean.ListBean bean = listData.get(position);
        hoder.tv_carportNumber.setText(bean.getCarportNumber());
        hoder.tv_floor.setText(bean.getFloor());
        hoder.tv_carNumber.setText(bean.getCarNumber());
        hoder.tv_phone.setText(bean.getPhone());
        hoder.tv_reserveTime.setText(bean.getReserveTime());
        return convertView;
    }

    public static class ViewHoder {
        TextView tv_carportNumber;
        TextView tv_floor;
        TextView tv_carNumber;
        TextView tv_phone;
        TextView tv_reserveTime;
    }
}
