/*
 * Backs a parking record screen with four requests: a car's current state by plate, its state by
 * record id, a new phone number for a plate, and a settlement order. Each request shows the
 * inherited progress dialog and dismisses it in both callbacks. Parsed state goes to setInfo, and
 * statefail carries both parse failures (code -1) and request errors. A phone update reports
 * success with the new number, and order results go to placeOrder, or to fail with -1 when parsing
 * fails.
 */
package com.valronex.android.ui.presenter.record;

import android.content.Context;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.record.LeavParkBean;
import com.valronex.android.mode.record.PlaceOrderBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.Loading;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.HashMap;

public class RecordImp extends Loading{
    private Context context;
    private Httpask httpask;
    private RecordPresenter recordPresenter;
    public interface RecordPresenter{
        void setInfo(int code, LeavParkBean bean);
        void statefail(int code,String error);
        void success(int code,String msg);
        void fail(int code,String error);

        void placeOrder(int code, PlaceOrderBean placeOrderBean);
    }
    public RecordImp(Context context,RecordPresenter presenter){
        super(context);
        this.context=context;
        this.recordPresenter=presenter;
        httpask = new Httpask(context);
    }

    /**
     * Looks a car up by plate, with the stored pid sent under the key parkId.
     */
    public void getQueryState(String carNumber, String carType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("carNumber", carNumber);
        map.put("parkId", MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        myProgressDialog.setMessage("正在获取车辆信息");
        myProgressDialog.show();
        httpask.getQueryState(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                HttpJsonBean jsonBean=new HttpJsonBean(bean.getData(), LeavParkBean.class);
                // Data that does not parse into LeavParkBean goes to statefail with -1, the same
                // method that carries request errors, so one presenter path handles both.
                if(jsonBean.getBean()!=null){
                    recordPresenter.setInfo(bean.getCode(),(LeavParkBean)jsonBean.getBean());
                }else {
                    recordPresenter.statefail(-1,"数据结构错误");
                }

            }

            @Override
            public void error(int code, String msg) {
                myProgressDialog.dismiss();
                // The error's code and message reach statefail unchanged.
                recordPresenter.statefail(code,msg);
            }
        });
    }

    /**
     * Handles the reply exactly as getQueryState does, but the lookup key is a single record id
     * and no park id is sent.
     */
    public void getQueryStateDetail( String carRecordId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("carRecordId", carRecordId);
        myProgressDialog.setMessage("正在获取车辆信息");
        myProgressDialog.show();
        httpask.getQueryStateDetail(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                HttpJsonBean  jsonBean=new HttpJsonBean(bean.getData(),LeavParkBean.class);
                if(jsonBean.getBean()!=null){
                    recordPresenter.setInfo(bean.getCode(),(LeavParkBean)jsonBean.getBean());
                }else {
                    recordPresenter.statefail(-1,"数据结构错误");
                }

            }

            @Override
            public void error(int code, String msg) {
                myProgressDialog.dismiss();
                recordPresenter.statefail(code,msg);
            }
        });
    }

    public void upDatePhone(String carNumber, final String phone) {
        myProgressDialog.setMessage("正在修改中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("carNumber", carNumber);
        map.put("phone", phone);
        httpask.upDatePhone(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                // The presenter receives the phone number that was sent, not the server's message,
                // with a fixed code of 200.
                recordPresenter.success(200,phone);
            }

            @Override
            public void error(int code, String msg) {
                myProgressDialog.dismiss();
                // Failure goes only to the default error handling; the presenter is not called.
                super.error(code, msg);
            }
        });
    }

    /**
     * Sends the same request as ChargeImp.getPlaceOrder with a different dialog message; results
     * go to this class's presenter.
     */
    public void getPlaceOrder(String id, String carNumber) {
        myProgressDialog.setMessage("正在结算中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("carNumber", carNumber);
        map.put("pid", MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        map.put("source", "SFD");
        map.put("id", id);
        httpask.getPlaceOrder(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                myProgressDialog.dismiss();
                HttpJsonBean  jsonBean=new HttpJsonBean(bean.getData(),PlaceOrderBean.class);
                if(jsonBean.getBean()!=null){
                    recordPresenter.placeOrder(bean.getCode(),(PlaceOrderBean)jsonBean.getBean());
                }else {
                    // -1 marks a parse failure rather than a code from the server.
                    recordPresenter.fail(-1,"数据解析失败");
                }


            }

            @Override
            public void error(int code, String msg) {
                // Unlike ChargeImp, no presenter method is called on error; only the default
                // handling and the dialog dismissal run.
                super.error(code, msg);
                myProgressDialog.dismiss();

            }
        });
    }
}
