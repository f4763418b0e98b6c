/*
 * Loads a park's floor list and a paged, optionally searched list of cars currently parked, and
 * passes both to a ParkInListPresenter. getParkList takes its page from SimplePageHlep and always
 * asks for 10 rows with carStatus set to in. Its callbacks close the refresh or load-more state,
 * deliver the rows, and confirm the page through loadOk only when rows came back. isMoreEnable
 * applies the same 10-row size to switch load-more.
 */
package com.valronex.android.ui.presenter.home;

import android.content.Context;
import android.text.TextUtils;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class ParkInListImp{
    private Context context;
    private ParkInListPresenter parkInListPresenter;
    private Httpask httpask;
    /**
     * Page counter shared by all getParkList calls, so a search or floor change should go through
     * a refresh on this same instance.
     */
    private SimplePageHlep simplePageHlep;

    public ParkInListImp(Context context, ParkInListPresenter parkInListPresenter) {
        this.context = context;
        this.parkInListPresenter = parkInListPresenter;
        simplePageHlep=new SimplePageHlep();
        httpask=new Httpask(context);
    }
    /**
     * 获取楼层
     */
    public void getFloorList(String PID){
        HashMap<String,String> map=new HashMap<>();
        map.put("parkId",PID);
        // Success only; a null parsed list means FloorData is not called.
        httpask.getFloorList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), FloorBean.class);
                if(httpJsonBean.getBeanList()!=null){
                    parkInListPresenter.FloorData((ArrayList<FloorBean>) httpJsonBean.getBeanList());
                }
            }
        });
    }
    /**
     * 获取入场车列表
     */
    public void getParkList(final Boolean isRefresh, String PID, String floor, String search){
        // Kept final so the callback reports the page this request actually used.
        final int page=simplePageHlep.getPage(isRefresh);
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("limit","10");
        map.put("parkId",PID);
        map.put("floor",floor);
        // Fixes the query to cars that are in the park; callers cannot change it.
        map.put("carStatus","in");
        // A null or empty search is left out of the map entirely, so the server gets no search key
        // rather than an empty one.
        if(!TextUtils.isEmpty(search)){
            map.put("search",search);
        }
        //向后台发送获取入场车信息
        httpask.getParkList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                // Closes before parsing so the indicator stops even when the body yields no list.
                parkInListPresenter.close(isRefresh);
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(),QueryBean.class);
                if(httpJsonBean.getBean()!=null&&((QueryBean)httpJsonBean.getBean()).getList()!=null){
                    parkInListPresenter.setData(isRefresh,(ArrayList<QueryBean.ListBean>) ((QueryBean)httpJsonBean.getBean()).getList());
                    // Empty results still go to setData but are not confirmed through loadOk.
                    if(((QueryBean)httpJsonBean.getBean()).getList().size()!=0){
                        simplePageHlep.loadOk(page,isRefresh);
                    }
                }
            }
            @Override
            public void error(int code, String Msg) {
                parkInListPresenter.close(isRefresh);
            }
        });

    }

    public void isMoreEnable(ArrayList<QueryBean.ListBean> list, SmoothListView smoothListView){
        // Matches the limit of 10: exactly 10 rows keeps load-more on, while 9 or fewer means the
        // final page and it is turned off.
        if(list.size()>=10){
            smoothListView.setLoadMoreEnable(true);
        }else{
            smoothListView.setLoadMoreEnable(false);
        }
    }
    /**
     * close is given the request's own isRefresh flag so the screen ends the right indicator.
     */
    public interface ParkInListPresenter {
        void close(Boolean isRefresh);
        void error(String e);
        void FloorData(ArrayList<FloorBean>data);
        void setData(Boolean isRefresh,ArrayList<QueryBean.ListBean>data);
    }

}
