/*
 * Renders temporary-vehicle payment records into adapter_tpay rows. Each row shows plate, park
 * with floor and serial, entry time, duration, amount, pay time and a payment-method label, plus a
 * button that opens RecordActivity. Rows are recycled through a ViewHoder stored in the view tag,
 * and every field is rewritten on each bind so a reused row never shows its previous item.
 */
package com.valronex.android.paylist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.ui.activity.record.RecordActivity;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

//临时车支付
public class PayQueryTAdapter extends AbstractAdapter<QueryBean.ListBean> {
    public PayQueryTAdapter(Context context, List<QueryBean.ListBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tpay, null);
            viewHoder.tv_carNumber = (TextView) convertView.findViewById(R.id.tv_carNumber);
            viewHoder.tv_carportNumber = (TextView) convertView.findViewById(R.id.tv_carportNumber);
            viewHoder.tv_inTime = (TextView) convertView.findViewById(R.id.tv_inTime);
            viewHoder.tv_parkingTime = (TextView) convertView.findViewById(R.id.tv_parkingTime);
            viewHoder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHoder.btn_tojum = (RelativeLayout) convertView.findViewById(R.id.btn_tojum);

            // These two views exist only in adapter_tpay, which is why this holder has fields the
            // other adapters lack.
            viewHoder.tv_PayTime = (TextView) convertView.findViewById(R.id.tv_PayTime);
            viewHoder.tv_Payway = (TextView) convertView.findViewById(R.id.tv_Payway);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        final QueryBean.ListBean listBean = listData.get(position);
        viewHoder.tv_carNumber.setText(listBean.getCarNumber());
        // The location text joins park name, floor and serial with no separator between them.
        viewHoder.tv_carportNumber.setText(listBean.getParkName()+ listBean.getFloor()+listBean.getSerial());
        // Unlike PayQueryAdapter there is no fallback here: entry time and duration come only from
        // inCarportTime and duration.
        viewHoder.tv_inTime.setText("进场时间：" + listBean.getInCarportTime());
        viewHoder.tv_parkingTime.setText("停车时长：" + listBean.getDuration());
        viewHoder.tv_money.setText("￥" + listBean.getMoney());
        viewHoder.btn_tojum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carRecordId is passed as it is, even when empty, with no fallback to the
                // record's id.
                String carRecordId = listBean.getCarRecordId();
                context.startActivity(new Intent(context, RecordActivity.class)
                        .putExtra("carNumber", listBean.getCarNumber())
                        .putExtra("carRecordId", carRecordId)
                        .putExtra("carStatus", "1"));
            }
        });
        //支付方式：1 微信支付 2 支付宝支付 3 银联在线 4 银联POS 5 etc
        viewHoder.tv_PayTime.setText(listBean.getPayTime());

        // An empty or unknown payType leaves the label blank, not the previous item's payment
        // method on a recycled row.
        viewHoder.tv_Payway.setText("");
        if (listBean!=null&&!TextUtils.isEmpty(listBean.getPayType())){
            // The switch compares strings with equals, so a code such as "01" or " 1" matches no
            // case.
            switch (listBean.getPayType()){
                case "1":
                    viewHoder.tv_Payway.setText("微信");
                    break;
                case "2":
                    viewHoder.tv_Payway.setText("支付宝");
                    break;
                case "3":
                    viewHoder.tv_Payway.setText("银联在线");
                    break;
                case "4":
                    viewHoder.tv_Payway.setText("银联POS");
                    break;
                case "5":
                    viewHoder.tv_Payway.setText("ETC");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views, including the pay time and payment-method labels.
     */
    public static class ViewHoder {
        TextView tv_carNumber;
        TextView tv_carportNumber;
        TextView tv_inTime;
        TextView tv_parkingTime;
        TextView tv_money;
        RelativeLayout btn_tojum;

        TextView tv_PayTime,tv_Payway;

    }

}
