/*
 * Runs a charge flow with three requests: fetching an order for a car, paying by scanned code, and
 * reporting an ETC payment to the server. Each request shows the progress dialog inherited from
 * Loading with its own message and dismisses it in both callbacks. Results reach the
 * ChargePresenter. placeOrder gets the parsed order and fail gets -1 when order data cannot be
 * parsed. hide gets the order request's errors, and success gets a fixed 200 after a payment or
 * ETC report.
 */
package com.valronex.android.ui.presenter.record;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.ApplicationI;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.record.PlaceOrderBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.Loading;
import com.valronex.android.tools.TimePicker;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.HashMap;

public class ChargeImp extends Loading {
    private Context context;
    private Httpask httpask;
    private ChargePresenter chargePresenter;

    public ChargeImp(Context context, ChargePresenter chargePresenter) {
        super(context);
        this.chargePresenter = chargePresenter;
        this.context = context;
        httpask = new Httpask(context);
    }

  /**
   * Codes reaching this callback are the server's code for placeOrder, -1 for a parse failure, the
   * request error's code for hide, and a fixed 200 for success.
   */
  public interface ChargePresenter{
        void placeOrder(int code, PlaceOrderBean placeOrderBean);
        void success(int code,String msg);
        void fail(int code,String error);
        void hide(int code,String error);

    }

    public void getPlaceOrder(String id, String carNumber) {
        myProgressDialog.setMessage("正在获取中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("carNumber", carNumber);
        map.put("pid", MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        // source is a fixed value sent on every order request, the same one
        // RecordImp.getPlaceOrder sends.
        map.put("source", "SFD");
        map.put("id", id);
        httpask.getPlaceOrder(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                HttpJsonBean  jsonBean=new HttpJsonBean(bean.getData(),PlaceOrderBean.class);
                // Data that does not parse into PlaceOrderBean is reported through fail with code
                // -1 instead of placeOrder.
                if(jsonBean.getBean()!=null){
                    chargePresenter.placeOrder(bean.getCode(),(PlaceOrderBean)jsonBean.getBean());
                }else {
                    chargePresenter.fail(-1,"数据解析失败");

                }
            }

            @Override
            public void error(int code, String msg) {
                // Default error handling runs first, then the dialog closes, then hide receives
                // the error's code and message unchanged.
                super.error(code, msg);
                myProgressDialog.dismiss();
                chargePresenter.hide(code,msg);

            }
        });
    }


    /**
     * code is the scanned payment code sent to the server; inside the error callback the parameter
     * also named code hides it.
     */
    public void scanPay(final String code, String money, String orderNo, String sign) {
        myProgressDialog.setMessage("正在支付中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("code",code);
        map.put("money",money);
        map.put("orderNo",orderNo);
        map.put("sign",sign);
        httpask.scanPay(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                // 200 is fixed rather than read from the reply, so the presenter sees the same
                // code for every successful payment.
                chargePresenter.success(200,bean.getMsg());
            }

            @Override
            public void error(int code, String msg) {
                // On failure the presenter is not called; only the default error handling and the
                // dialog dismissal run.
                super.error(code, msg);
                myProgressDialog.dismiss();
            }
        });
    }

    public void callBackETC(String billId, String orderNumber, String payAmount, String data) {
        // The dialog text includes the order number being reported.
        myProgressDialog.setMessage("etc回调单号："+orderNumber);
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("billId",billId);
        map.put("orderNumber", orderNumber);
        map.put("payAmount", payAmount);
        // payTime is taken on the device when this method runs, not supplied by the caller.
        map.put("payTime", TimePicker.getTime());
        map.put("data", data);
        httpask.etcPlaceOrder(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                // Toasts in this method use the application instance rather than the stored
                // context.
                ToastUtils.showShortToastSafe(ApplicationI.getInstance(),"回调成功");
                chargePresenter.success(200,bean.getMsg());
            }

            @Override
            public void error(int code, String msg) {
                // The error message is shown as is and the presenter is not called, so this toast
                // is the only sign of failure.
                ToastUtils.showShortToastSafe(ApplicationI.getInstance(),msg);
                myProgressDialog.dismiss();
            }
        });
    }


}
