/*
 * Lists vehicle entry records, one row per QueryBean.ListBean, showing the entry image, plate,
 * place, entry time and parked duration. Tapping the image opens Picture_Activity with the entry
 * image URL, and tapping the leave area starts RecordActivity from the hosting fragment. Rows are
 * recycled through a tag-held ViewHoder, so listeners and text are set again on every call.
 */
package com.valronex.android.ui.adapter.query;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valronex.android.R;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.ui.activity.Picture_Activity;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

public class QueryAdapter extends AbstractAdapter<QueryBean.ListBean> {

    /**
     * Host fragment used to start RecordActivity, so the result comes back to that fragment's
     * onActivityResult with request code 200 rather than to the activity's.
     */
    private Fragment fragment;

    public QueryAdapter(Context context, List<QueryBean.ListBean> data, Fragment fragment) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_query, null);
            hoder.iv_logo = convertView.findViewById(R.id.iv_logo);
            hoder.tv_carNumber = convertView.findViewById(R.id.tv_carNumber);
            hoder.tv_carportNumber = convertView.findViewById(R.id.tv_carportNumber);
            hoder.tv_inTime = convertView.findViewById(R.id.tv_inTime);
            hoder.tv_parkingTime = convertView.findViewById(R.id.tv_parkingTime);
            hoder.btn_Tolldeparture = convertView.findViewById(R.id.btn_Tolldeparture);
            hoder.ly_query_leave = convertView.findViewById(R.id.ly_query_leave);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Final so both click listeners capture this row's record; they are replaced on each call,
        // so a reused row acts on the record it now shows.
        final QueryBean.ListBean listBean = listData.get(position);
        imageCircularGlide(context, listBean.getInImg(), hoder.iv_logo);
        hoder.iv_logo.setOnClickListener(new View.OnClickListener() {//图片放大
            @Override
            public void onClick(View v) {
                if (listBean != null && !TextUtils.isEmpty(listBean.getInImg())) {
                    context.startActivity(new Intent(context, Picture_Activity.class).putExtra
                            ("url", listBean.getInImg()));
                }
            }
        });
        hoder.tv_carNumber.setText(listBean.getCarNumber());
        // Park name, floor and space number are joined with no separator, so A, B1 and 012 show as
        // AB1012.
        hoder.tv_carportNumber.setText(listBean.getParkName() + listBean.getFloor() + listBean
                .getCarportNumber());
        hoder.tv_inTime.setText("进场时间：" + listBean.getInTime());
        hoder.tv_parkingTime.setText("停车时长：" + listBean.getParkingTime());

        hoder.ly_query_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carRecordId = listBean.getCarRecordId();//车辆进场记录id
                // Passes the plate, the entry record id and a carStatus of "1" under these extra
                // keys, which RecordActivity must read by the same names.
                fragment.startActivityForResult(new Intent(context, RecordActivity.class).putExtra
                        ("carNumber", listBean.getCarNumber()).putExtra("carRecordId", carRecordId)
                        .putExtra("carStatus", "1"), 200);
            }
        });

        return convertView;
    }

    public static class ViewHoder {
        ImageView iv_logo;
        TextView tv_carNumber;
        TextView tv_carportNumber;
        TextView tv_inTime;
        TextView tv_parkingTime;
        TextView btn_Tolldeparture;
        LinearLayout ly_query_leave;//驶离
    }
}
