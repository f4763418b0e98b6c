/*
 * Shows a list of parking payment records, one inflated row per PaymentBean.ListBean taken from
 * the base adapter's listData. getView builds or reuses a row through the ViewHoder cache, then
 * writes the car number, contact, place, times, amounts and pay method into it. Tapping the car
 * image opens Picture_Activity with the image URL. Because rows are recycled, every field and
 * listener is set again on each call.
 */
package com.valronex.android.ui.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.mode.personal.PaymentBean;
import com.valronex.android.ui.activity.Picture_Activity;
import com.valronex.android.ui.adapter.AbstractAdapter;

import java.util.List;

public class PaymentAdapter extends AbstractAdapter<PaymentBean.ListBean> {
    public PaymentAdapter(Context context, List<PaymentBean.ListBean> data) {
        super(context, data);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHoder hoder;
        // A null convertView means a new row: it is inflated once, each view is looked up once,
        // and they are kept in the tag; later calls for a recycled row read the tag back instead
        // of searching the view tree again.
        if (convertView == null) {
            hoder = new ViewHoder();

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payment, null);
            hoder.iv_logo = convertView.findViewById(R.id.iv_logo);//车辆

            hoder.tv_number = convertView.findViewById(R.id.tv_number);

            hoder.tv_status = convertView.findViewById(R.id.tv_status);//驶离

            hoder.tv_phone = convertView.findViewById(R.id.tv_phone);//电话
            hoder.tv_parking = convertView.findViewById(R.id.tv_parking);//停车场
            hoder.tv_detael = convertView.findViewById(R.id.tv_detael);//楼层

            hoder.tv_Advance = convertView.findViewById(R.id.tv_Advance);//进场时间
            hoder.tv_From = convertView.findViewById(R.id.tv_From);//离场时间
            hoder.tv_Duration = convertView.findViewById(R.id.tv_Duration);//停车时长
            hoder.tv_Prepaid = convertView.findViewById(R.id.tv_Prepaid);//预缴金额
            hoder.tv_Fare = convertView.findViewById(R.id.tv_Fare);//实际费用
            hoder.tv_Actually = convertView.findViewById(R.id.tv_Actually);//实际缴纳
            hoder.tv_PayTime = convertView.findViewById(R.id.tv_PayTime);//支付时间
            hoder.tv_Payway = convertView.findViewById(R.id.tv_Payway);//支付方式
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Kept final so the click listener below captures this row's record.
        final PaymentBean.ListBean bean = listData.get(position);

        hoder.tv_number.setText(bean.getCarNumber());
        imageCircularGlide(context, bean.getBigImg(), hoder.iv_logo);
        // The listener is replaced on every call, so a recycled row opens the image of the record
        // it now shows; an empty URL makes the tap do nothing.
        hoder.iv_logo.setOnClickListener(new View.OnClickListener() {//图片放大
            @Override
            public void onClick(View v) {
                if (bean != null && !TextUtils.isEmpty(bean.getBigImg())) {
                    context.startActivity(new Intent(context, Picture_Activity.class).putExtra("url",
                            bean.getBigImg()));
                }
            }
        });

        hoder.tv_phone.setText(bean.getPhone());
        hoder.tv_parking.setText(bean.getParkName());
        // Floor and space number are joined with no separator, as in the query tab.
        hoder.tv_detael.setText(bean.getFloor() + bean.getCarportNumber());
        hoder.tv_Advance.setText(bean.getInCarportTime());
        hoder.tv_From.setText(bean.getOutCarportTime());
        hoder.tv_Duration.setText(bean.getDuration());//停车时长
        // Amounts get the yuan sign in front and are joined as text, so a value of 20 shows as
        // ￥20.
        hoder.tv_Prepaid.setText("￥" + bean.getAdvanceMoney());//预缴金额
        hoder.tv_Fare.setText("￥" + bean.getFactPrice());//实际费用
        hoder.tv_Actually.setText("￥" + bean.getPayAmount());//实际缴纳
        hoder.tv_PayTime.setText(bean.getPayTime());//支付时间
        // Cleared first, so a pay type that is empty or not 1 to 5 shows nothing rather than the
        // text the recycled row last held.
        hoder.tv_Payway.setText("");
        // The empty check also keeps a null pay type out of the string switch, which would throw a
        // NullPointerException.
        if (bean != null && !TextUtils.isEmpty(bean.getPayType())) {

            // Codes are matched by string equality; each of "1" to "5" sets its own fixed label,
            // for example "5" shows ETC, and any other code keeps the cleared text.
            switch (bean.getPayType()) {
                case "1":
                    hoder.tv_Payway.setText("微信");//支付方式
                    break;
                case "2":
                    hoder.tv_Payway.setText("支付宝");//支付方式
                    break;
                case "3":
                    hoder.tv_Payway.setText("银联在线");//支付方式
                    break;
                case "4":
                    hoder.tv_Payway.setText("银联POS");//支付方式
                    break;
                case "5":
                    hoder.tv_Payway.setText("ETC");//支付方式
                    break;
            }

        }
        return convertView;
    }


    /**
     * Holds the row's views once found, stored as the row's tag so reuse skips findViewById.
     */
    public static class ViewHoder {
        ImageView iv_logo;
        TextView tv_number;//车辆
        TextView tv_status;//驶离

        TextView tv_phone;//电话
        TextView tv_parking;//停车场
        TextView tv_detael;//楼层

        TextView tv_Advance;//进场时间
        TextView tv_From;//离场时间
        TextView tv_Duration;//停车时长
        TextView tv_Prepaid;//预缴金额
        TextView tv_Fare;//实际费用
        TextView tv_Actually;//实际缴纳
        TextView tv_PayTime;//支付时间
        TextView tv_Payway;//支付方式
    }
}
