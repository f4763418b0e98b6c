/*
 * Loads a park's floor list and a paged list of free spaces through Httpask and delivers both to a
 * FreeListPresenter. getFreeList asks SimplePageHlep for the page, requests 10 rows for the given
 * park and floor, and closes the indicator in both callbacks. It calls loadOk with that page only
 * after a non-empty list has been passed to setData. isMoreEnable uses the same 10-row size to
 * decide whether load-more stays enabled.
 */
package com.valronex.android.ui.presenter.home;

import android.content.Context;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.home.FreeBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class FreeListImp{
    private Context context;
    private FreeListPresenter freeListPresenter;
    private Httpask httpask;
    /**
     * Paging state shared by all getFreeList calls on this instance; refresh and load-more must
     * use the same object for the page numbers to follow on.
     */
    private SimplePageHlep simplePageHlep;

    public FreeListImp(Context context, FreeListPresenter freeListPresenter) {
        this.context = context;
        this.freeListPresenter = freeListPresenter;
        simplePageHlep=new SimplePageHlep();
        httpask=new Httpask(context);
    }
    /**
     * 获取楼层
     */
    public void getFloorList(String PID){
        HashMap<String,String> map=new HashMap<>();
        map.put("parkId",PID);
        // No error override is given here, and a null parsed list simply skips FloorData.
        httpask.getFloorList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(), FloorBean.class);
                if(httpJsonBean.getBeanList()!=null){
                    freeListPresenter.FloorData((ArrayList<FloorBean>) httpJsonBean.getBeanList());
                }
            }
        });
    }
    /**
     * 获取空闲列表接口
     */
    public void getFreeList(final Boolean isRefresh, String PID, String floor){
        // Captured as final so the callback reports exactly the page that was requested.
        final int page=simplePageHlep.getPage(isRefresh);
        //请求参数
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("limit","10");
        map.put("parkId",PID);
        map.put("floor",floor);
        //向后台发送获取空闲车位信息
        httpask.getFreeList(map, new HttpInterface() {
            @Override
            public void ok(String body, HttpBean httpBean) {
                // Runs before parsing so a refresh or load-more never stays open, even on an
                // unparsable body.
                freeListPresenter.close(isRefresh);
                HttpJsonBean httpJsonBean=new HttpJsonBean(httpBean.getData(),FreeBean.class);
                if(httpJsonBean.getBean()!=null&&((FreeBean)httpJsonBean.getBean()).getList()!=null){
                    freeListPresenter.setData(isRefresh,(ArrayList<FreeBean.ListBean>) ((FreeBean)httpJsonBean.getBean()).getList());
                    // An empty list is still handed to setData, but only a page with rows is
                    // confirmed through loadOk.
                    if(((FreeBean)httpJsonBean.getBean()).getList().size()!=0){
                        simplePageHlep.loadOk(page,isRefresh);
                    }
                }
            }
            @Override
            public void error(int code, String Msg) {
                freeListPresenter.close(isRefresh);
            }
        });

    }

    public void isMoreEnable(ArrayList<FreeBean.ListBean> list, SmoothListView smoothListView){
        // Ten is the page size sent as limit: a full page of 10 keeps load-more on, while 4 rows
        // turns it off because no further page is expected.
        if(list.size()>=10){
            smoothListView.setLoadMoreEnable(true);
        }else{
            smoothListView.setLoadMoreEnable(false);
        }
    }
    /**
     * The screen implements this; close gets the original isRefresh value so it can stop the right
     * indicator.
     */
    public interface FreeListPresenter {
        void close(Boolean isRefresh);
        void error(String e);
        void FloorData(ArrayList<FloorBean>data);
        void setData(Boolean isRefresh,ArrayList<FreeBean.ListBean>data);
    }

}
