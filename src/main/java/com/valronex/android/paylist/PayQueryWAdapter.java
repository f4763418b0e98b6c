/*
 * Renders parking records into the shared adapter_pay layout, like PayQueryAdapter, but with the
 * row's LinearLayout_bg section always hidden. Each row shows plate, park and floor, entry time
 * and duration, and the amount. Entry time and duration each fall back between two fields. The
 * row's button opens RecordActivity. Views are recycled through a ViewHoder kept in the row's tag.
 */
package com.valronex.android.paylist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

public class PayQueryWAdapter extends AbstractAdapter<QueryBean.ListBean> {
    public PayQueryWAdapter(Context context, List<QueryBean.ListBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pay, null);
            viewHoder.tv_carNumber = (TextView) convertView.findViewById(R.id.tv_carNumber);
            viewHoder.tv_carportNumber = (TextView) convertView.findViewById(R.id.tv_carportNumber);
            viewHoder.tv_inTime = (TextView) convertView.findViewById(R.id.tv_inTime);
            viewHoder.tv_parkingTime = (TextView) convertView.findViewById(R.id.tv_parkingTime);
            viewHoder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHoder.btn_tojum = (RelativeLayout) convertView.findViewById(R.id.btn_tojum);
            // Only this adapter looks up LinearLayout_bg, so it is the only one that can hide it.
            viewHoder.LinearLayout_bg= (LinearLayout) convertView.findViewById(R.id.LinearLayout_bg);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        final QueryBean.ListBean listBean = listData.get(position);
        // Set on every bind rather than only at inflate, so every row, new or recycled, shows the
        // section hidden.
        viewHoder.LinearLayout_bg.setVisibility(View.GONE);
        viewHoder.tv_carNumber.setText(listBean.getCarNumber());
        viewHoder.tv_carportNumber.setText(listBean.getParkName()+listBean.getFloor());
        // inTime wins when it is non-empty; otherwise inCarportTime fills the entry time.
        if (TextUtils.isEmpty(listBean.getInTime())){
            viewHoder.tv_inTime.setText("进场时间：" + listBean.getInCarportTime());
        }else {
            viewHoder.tv_inTime.setText("进场时间：" + listBean.getInTime());
        }

        // parkingTime wins when it is non-empty; otherwise duration is shown.
        if (TextUtils.isEmpty(listBean.getParkingTime())) {
            viewHoder.tv_parkingTime.setText("停车时长：" + listBean.getDuration());
        }else {
            viewHoder.tv_parkingTime.setText("停车时长：" + listBean.getParkingTime());
        }

        viewHoder.tv_money.setText("￥" + listBean.getMoney());
        viewHoder.btn_tojum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty carRecordId falls back to the record's id, and carStatus is always "1"
                // from these rows.
                String carRecordId = TextUtils.isEmpty(listBean.getCarRecordId())?listBean.getId():listBean.getCarRecordId();
                context.startActivity(new Intent(context, RecordActivity.class)
                        .putExtra("carNumber", listBean.getCarNumber())
                        .putExtra("carRecordId", carRecordId)
                        .putExtra("carStatus", "1"));
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views, including the background section that getView hides.
     */
    public static class ViewHoder {
        LinearLayout LinearLayout_bg;
        TextView tv_carNumber;
        TextView tv_carportNumber;
        TextView tv_inTime;
        TextView tv_parkingTime;
        TextView tv_money;
        RelativeLayout btn_tojum;
    }

}
