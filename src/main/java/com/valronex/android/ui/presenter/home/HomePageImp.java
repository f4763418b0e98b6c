/*
 * Runs the home screen's requests: vehicle state lookup, SMS code sending, park info, and the
 * park's statistics and bill totals, passing results to a HomePagePresenter. It extends Loading
 * and uses the inherited myProgressDialog, showing it before a request and dismissing it in that
 * request's callbacks. The lookup and park info calls read the park id from MySharedPreferences,
 * while getParkingReport takes it as an argument. getGarageInfo stores the fee rule in
 * MySharedPreferences instead of reporting to the presenter.
 */
package com.valronex.android.ui.presenter.home;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.GarageInfoBean;
import com.valronex.android.mode.home.HomeDataBean;
import com.valronex.android.mode.record.LeavParkBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.Loading;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.HashMap;

public class HomePageImp extends Loading{
    private Context context;
    private HomePagePresenter homePagePresenter;
    private Httpask httpask;

    public HomePageImp(Context context, HomePagePresenter homePagePresenter) {
        // myProgressDialog, used by most methods here, is inherited from Loading, which receives
        // the context through this call.
        super(context);
        this.context = context;
        this.homePagePresenter = homePagePresenter;
        httpask=new Httpask(context);
    }

    /**
     * 查询车辆状态，错误码1003时转入记录详情
     * @param carNumber 车牌号
     * @param carType 未使用
     */
    public void   getQueryState(String carNumber, final String carType){
        myProgressDialog.setMessage("信息查询中");
        myProgressDialog.show();
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("carNumber",carNumber);
        // Relies on a park id already stored under Atteribute.PID rather than a caller argument.
        map.put("parkId",MySharedPreferences.Read(context,Atteribute.PID,Atteribute.PID));
        //向后台发送
        httpask.getQueryState(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), LeavParkBean.class);
                // A body that does not parse into LeavParkBean goes to fail with code -1 instead
                // of being passed on as null.
                if(httpJsonBean.getBean()!=null){
                    homePagePresenter.setLeavParkBean((LeavParkBean) httpJsonBean.getBean());
                }else{
                    homePagePresenter.fail(-1,"数据解析出错");
                }
                myProgressDialog.dismiss();
            }

            @Override
            public void error(int code, String Msg) {
                // Code 1003 is not shown as a failure: the plate is handed back through
                // RecorDetails so the screen can move to record details; every other code goes to
                // fail.
                if(code==1003){
                    homePagePresenter.RecorDetails(code,carNumber);
                }else{
                    homePagePresenter.fail(code,Msg);
                }
                myProgressDialog.dismiss();
            }
        });
    }
    //发送验证码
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
              // Success only shows a toast; the presenter is not told, unlike the getSendSMS in
              // RecorDetailsImp.
              ToastUtils.showShortToastSafe(context,"发送成功");
                myProgressDialog.dismiss();
            }

            @Override
            public void error(int code, String Msg) {
                // Error display is left to HttpInterface's own error handling; fail on the
                // presenter is not called.
                super.error(code, Msg);
                myProgressDialog.dismiss();
            }
        });
    }
    /**
     * 获取车场信息并保存收费规则
     */
    public void getGarageInfo(){
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("parkId",MySharedPreferences.Read(context,Atteribute.PID,Atteribute.PID));
        //向后台发送获取车场信息
        httpask.getGarageInfo(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), GarageInfoBean.class);
                if(httpJsonBean.getBean()!=null){
                    GarageInfoBean garageInfoBean= (GarageInfoBean) httpJsonBean.getBean();
                    // The fee rule is persisted under Atteribute.feeRule for later reads; an
                    // unparsable body is ignored without any message.
                    MySharedPreferences.Writ(context,Atteribute.feeRule,Atteribute.feeRule,garageInfoBean.getFeeRule());
                }
            }
            @Override
            public void error(int code, String Msg) {
                super.error(code, Msg);
            }
        });
    }
    /**
     * 获取首页统计信息
     * @param PID 车场ID
     */
    public void getParkingReport(String PID){
        myProgressDialog.setMessage("正在加载中");
        myProgressDialog.show();
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("parkId",PID);
        //获取车场统计报表
        httpask.getParkingReport(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                myProgressDialog.dismiss();
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), HomeDataBean.class);
                // Passed on unchecked, so setParkingReport can receive null when parsing fails.
                homePagePresenter.setParkingReport((HomeDataBean) httpJsonBean.getBean());
            }

            @Override
            public void error(int code, String Msg) {
                super.error(code, Msg);
                myProgressDialog.dismiss();
            }
        });
        //请求参数
        HashMap<String,String> billMap=new HashMap<>();
        // The bill endpoint takes the park id under the key pid, not parkId.
        billMap.put("pid",PID);
        //获取车场账单统计
        httpask.findParkBil( billMap, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                myProgressDialog.dismiss();
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), HomeDataBean.class);
                // Like setParkingReport, setParkBill may receive null.
                homePagePresenter.setParkBill((HomeDataBean) httpJsonBean.getBean());
            }

            @Override
            public void error(int code, String Msg) {
                super.error(code, Msg);
                myProgressDialog.dismiss();
            }
        });
    }
    /**
     * fail carries either the server's error code or -1 when a lookup response could not be
     * parsed.
     */
    public interface HomePagePresenter {
        void setLeavParkBean(LeavParkBean leavParkBean);
        void setParkingReport(HomeDataBean data);
        void setParkBill(HomeDataBean data);
        void fail(int code,String msg);
        void RecorDetails(int code, String carNumber);
        void scan(int code,String msg);
    }

}
