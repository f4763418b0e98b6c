/*
 * Fetches revenue bills for the stored pid between a start and end time, ten per page. Each reply
 * first closes the presenter's loading state. It then passes the whole parsed RevenueBean through
 * setRevenueBean, then the list inside its page section through setData. SimplePageHlep supplies
 * the page number and is told of a loaded page whenever that list is non-null. isMoreEnable uses
 * the same ten-item threshold as the page limit.
 */
package com.valronex.android.ui.presenter.personal;

import android.content.Context;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.personal.RevenueBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.page.SimplePageHlep;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class RevenueFragmentImp {
    private Context context;
    private Httpask httpask;
    private RevenueFragmentPresenter revenueFragmentPresenter;
    private SimplePageHlep simplePageHlep;

    public RevenueFragmentImp(Context context, RevenueFragmentPresenter revenueFragmentPresenter) {
        this.context = context;
        this.revenueFragmentPresenter = revenueFragmentPresenter;
        simplePageHlep = new SimplePageHlep();
        httpask = new Httpask(context);

    }

    public void getPayBillList(final boolean isRefresh, String startTime, String endTime) {
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "10");
        // The pid is read from shared preferences under Atteribute.PID, with that same constant as
        // the fallback when nothing is stored.
        map.put("pid", MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        httpask.getPayBillList(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                revenueFragmentPresenter.close(isRefresh);
                HttpJsonBean jsonBean=new HttpJsonBean(bean.getData(), RevenueBean.class);
                if (jsonBean.getBean() != null) {
                    // The whole bean is passed before the page section is checked, so the
                    // presenter gets it even when the reply has no page section.
                    revenueFragmentPresenter.setRevenueBean((RevenueBean) jsonBean.getBean());
                    if(((RevenueBean) jsonBean.getBean()).getPage()!=null){
                        // Only the page object is checked before this call, so unlike the payment
                        // and query lists, setData can receive a null list here.
                        revenueFragmentPresenter.setData(isRefresh, (ArrayList) ((RevenueBean) jsonBean.getBean()).getPage().getList());
                        // Only a null list is excluded, so an empty list still counts as a loaded
                        // page, unlike the payment and query lists, which need at least one row.
                        if (((RevenueBean) jsonBean.getBean()).getPage().getList() != null) {
                            simplePageHlep.loadOk(page, isRefresh);
                        }
                    }

                }
            }

            @Override
            public void error(int code, String msg) {
                revenueFragmentPresenter.close(isRefresh);
            }
        });
    }

    public void isMoreEnable(ArrayList<RevenueBean.PageBean.ListBean> list, SmoothListView listView) {
        // Ten items, the page limit, enable load-more; nine or fewer disable it.
        if (list.size() >= 10) {
            listView.setLoadMoreEnable(true);
        } else {
            listView.setLoadMoreEnable(false);
        }
    }


    public interface RevenueFragmentPresenter {
        void close(Boolean isRefresh);

        void setData(Boolean isRefresh, ArrayList<RevenueBean.PageBean.ListBean> list);

        void setRevenueBean(RevenueBean revenueBean);



    }
}
