/*
 * Submits a vehicle's entry record, sends an SMS code and checks entry form fields, reporting
 * server results to a RecorDetailsImpPresenter. Like HomePageImp, it extends Loading and shows the
 * inherited myProgressDialog around each request, dismissing it in both callbacks. The two isEmpty
 * overloads only check input and show toasts; neither makes a request.
 */
package com.valronex.android.ui.presenter.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.home.InCardBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.Loading;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.HashMap;

public class RecorDetailsImp extends Loading{
    private Context context;
    private RecorDetailsImpPresenter recorDetailsImpPresenter;
    private Httpask httpask;

    public RecorDetailsImp(Context context, RecorDetailsImpPresenter recorDetailsImpPresenter) {
        // Must come first, because myProgressDialog comes from Loading.
        super(context);
        this.context = context;
        this.recorDetailsImpPresenter = recorDetailsImpPresenter;
        httpask=new Httpask(context);
    }
    /**
     * On a parsed InCardBean, the presenter gets it with the server's code and message; an
     * unparsable body only shows a toast, and the presenter hears nothing.
     */
    public void  ApproachCard(String carNumber,String carportNumber,
                              String extra,String imgKey,String phone,String prepay){
        myProgressDialog.setMessage("正在提交中");
        myProgressDialog.show();
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("carNumber",carNumber);
        map.put("carportNumber",carportNumber);
        // The park id comes from stored preferences under Atteribute.PID, not from the arguments.
        map.put("parkId",MySharedPreferences.Read(context,Atteribute.PID,Atteribute.PID));
        map.put("imgKey",imgKey);
        map.put("phone",phone);
        map.put("prepay",prepay);
        //向后台提交入场信息
        httpask.ApproachCard(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                // Dismissed before parsing, so the dialog closes on both the success and the toast
                // path.
                myProgressDialog.dismiss();
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), InCardBean.class);
                if(httpJsonBean.getBean()!=null){
                    recorDetailsImpPresenter.success(httpBean.getCode(),httpBean.getMsg(),(InCardBean)httpJsonBean.getBean());
                }else{
                    ToastUtils.showShortToastSafe(context,"数据解析失败");
                }
            }

            @Override
            public void error(int code, String Msg) {
                myProgressDialog.dismiss();
                // Failures go to HttpInterface's own error handling; fail on the presenter is not
                // called from here.
                super.error(code, Msg);
            }
        });
    }
    /**
     * 发送验证码
     * @param carNumber 车牌号
     */
    public void  getSendSMS(String carNumber){
        myProgressDialog.setMessage("发送中");
        myProgressDialog.show();
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("carNumber",carNumber);
        //向后台发送
        httpask.getSendSMS(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                ToastUtils.showShortToastSafe(context,"发送成功");
                // The presenter is notified through the two-argument success, so the screen can
                // react to a sent code.
                recorDetailsImpPresenter.success(httpBean.getCode(),httpBean.getMsg());
                myProgressDialog.dismiss();
            }

            @Override
            public void error(int code, String Msg) {
                super.error(code, Msg);
                myProgressDialog.dismiss();
            }
        });
    }
    /**
     * 判定空值
     * @param carNumberValid 车牌通过
     * @param carportText 车位号
     * @param extraText 未校验
     * @param prepayText 预交金额
     * @return 全部通过时为true
     */
    public boolean isEmpty(Boolean carNumberValid,EditText carportText,EditText extraText,EditText prepayText){
        // Checks run in the order plate, carport number, prepay amount; the first one missing
        // shows its toast and returns false, so only one message appears. Example: a valid plate
        // with empty carport and prepay fields gives only the carport toast. TextUtils.isEmpty
        // tests only for null or zero length, so text made of spaces counts as filled.
        if(!carNumberValid){
            ToastUtils.showShortToastSafe(context,"请输入完整车牌号");
            return false;
        }else if(TextUtils.isEmpty(carportText.getText().toString())){
            ToastUtils.showShortToastSafe(context,"请输入车位号");
            return false;
        }else if(TextUtils.isEmpty(prepayText.getText().toString())){

            ToastUtils.showShortToastSafe(context,"请输入预交金额");
            return false;
        }else {
            return true;
        }
    }
    /**
     * 判定空值
     * @param carNumberValid 车牌通过
     * @return 通过时为true
     */
    public boolean isEmpty(Boolean carNumberValid){
        // Same plate check and toast as the first step of the four-argument overload, for screens
        // where only the plate is entered.
        if(!carNumberValid){
            ToastUtils.showShortToastSafe(context,"请输入完整车牌号");
            return false;
        }else {
            return true;
        }
    }
    /**
     * The success overloads tell the two replies apart: the SMS reply brings code and message, and
     * the entry submission also brings an InCardBean.
     */
    public interface RecorDetailsImpPresenter {
        void success(int code,String msg);
        void success(int code,String msg,InCardBean inCardBean);
        void fail(int code,String msg);
    }

}
