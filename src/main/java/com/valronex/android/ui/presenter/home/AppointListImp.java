/*
 * Loads a park's floor list and a paged appointment list through Httpask and passes the results to
 * an AppointListPresenter. Each appointment request takes its page number from this object's
 * SimplePageHlep and asks for 10 rows. Its callback first closes the refresh or load-more state,
 * then delivers the rows. It reports the page back to the helper only when rows came back.
 * isMoreEnable compares a list with that same 10-row size to switch load-more on or off.
 */
package com.valronex.android.ui.presenter.home;

import android.content.Context;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.home.AppointmentBean;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointListImp{
    private Context context;
    private AppointListPresenter appointListPresenter;
    private Httpask httpask;
    /**
     * Holds the paging state for every getAppointmentList call on this instance, so refresh and
     * load-more requests must go through the same object.
     */
    private SimplePageHlep simplePageHlep;

    public AppointListImp(Context context, AppointListPresenter appointListPresenter) {
        this.context = context;
        this.appointListPresenter = appointListPresenter;
        simplePageHlep=new SimplePageHlep();
        httpask=new Httpask(context);
    }
    /**
     * 获取楼层
     */
    public void getFloorList(String PID){
        HashMap<String,String> map=new HashMap<>();
        map.put("parkId",PID);
        // Only the success path is handled; when the parsed list is null the presenter is left
        // untouched, so FloorData never receives null.
        httpask.getFloorList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), FloorBean.class);
                if(httpJsonBean.getBeanList()!=null){
                    appointListPresenter.FloorData((ArrayList<FloorBean>) httpJsonBean.getBeanList());
                }
            }
        });
    }
    /**
     * 获取预约列表接口
     */
    public void getAppointmentList(final Boolean isRefresh, String PID, String floor){
        // The page is fixed before the request, and the callback hands this same captured number
        // to loadOk.
        final int page=simplePageHlep.getPage(isRefresh);
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("limit","10");
        map.put("parkId",PID);
        map.put("floor",floor);
        //向后台发送获取预约信息
        httpask.getAppointmentList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                // Closing comes before parsing so the indicator stops whatever the body holds,
                // even when it cannot be parsed.
                appointListPresenter.close(isRefresh);
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(),AppointmentBean.class);
                if(httpJsonBean.getBean()!=null&&((AppointmentBean)httpJsonBean.getBean()).getList()!=null){
                    appointListPresenter.setData(isRefresh,(ArrayList<AppointmentBean.ListBean>) ((AppointmentBean)httpJsonBean.getBean()).getList());
                    // An empty page still reaches setData, but loadOk is skipped, so only pages
                    // that returned rows are reported to the helper.
                    if(((AppointmentBean)httpJsonBean.getBean()).getList().size()!=0){
                        simplePageHlep.loadOk(page,isRefresh);
                    }
                }
            }
            @Override
            public void error(int code, String Msg) {
                appointListPresenter.close(isRefresh);
            }
        });
    }

    public void isMoreEnable(ArrayList<AppointmentBean.ListBean> list, SmoothListView smoothListView){
        // The threshold matches the limit of 10 sent with each request: 10 rows means more may
        // follow, so load-more is enabled, while 7 rows means the last page was reached and it is
        // switched off.
        if(list.size()>=10){
            smoothListView.setLoadMoreEnable(true);
        }else{
            smoothListView.setLoadMoreEnable(false);
        }
    }
    /**
     * close receives the same isRefresh flag as the request, so the screen can end the matching
     * refresh or load-more indicator.
     */
    public interface AppointListPresenter {
        void close(Boolean isRefresh);
        void error(String e);
        void FloorData(ArrayList<FloorBean>data);
        void setData(Boolean isRefresh,ArrayList<AppointmentBean.ListBean>data);
    }

}
