/*
 * Loads the black list page by page for a list screen with refresh and load-more. getBlackList
 * takes the page number from SimplePageHlep, requests ten rows, optionally filtered by plate, and
 * passes the rows to BlackListPresenter. isMoreEnable then decides from a list's size whether
 * load-more stays on.
 */
package com.valronex.android.ui.presenter.black;

import android.content.Context;
import android.text.TextUtils;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.black.BlackBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class BlackListImp {

    private Context context;
    private BlackListPresenter blackListPresenter;
    private SimplePageHlep simplePageHlep;
    private Httpask httpask;

    public BlackListImp(Context context, BlackListPresenter blackListPresenter) {
        this.context = context;
        this.blackListPresenter = blackListPresenter;
        simplePageHlep = new SimplePageHlep();
        httpask = new Httpask(context);
    }

    public void getBlackList(final Boolean isRefresh, String carNumber) {
        // Final so the anonymous callback can capture it and report the same page number back to
        // the helper.
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");
        // A null or empty plate omits the filter, so the request covers the whole list.
        if (!TextUtils.isEmpty(carNumber)) {
            map.put("carNumber", carNumber);
        }
        httpask.getBlackList(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean bean) {
                // close runs on both success and error, so the refresh or load-more indicator
                // always stops.
                blackListPresenter.close(isRefresh);
                HttpJsonBean<BlackBean> jsonBean = new HttpJsonBean<>(bean.getData(), BlackBean.class);
                // Only a non-empty page is reported to the helper through loadOk; an empty page is
                // not.
                if (jsonBean.getBean().getList().size() != 0) {
                    simplePageHlep.loadOk(page, isRefresh);
                }
                blackListPresenter.setData(isRefresh, (ArrayList<BlackBean.ListBean>) jsonBean.getBean().getList());
            }

            @Override
            public void error(int code, String msg) {
                blackListPresenter.close(isRefresh);
            }
        });
    }

    public void isMoreEnable(ArrayList<BlackBean.ListBean> beanList, SmoothListView smoothListView) {
        // Ten matches the limit sent in getBlackList: a list of 10 keeps load-more on, and a list
        // of 7 turns it off.
        if (beanList.size() >= 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }

    public interface BlackListPresenter {
        void setData(Boolean isRefresh, ArrayList<BlackBean.ListBean> beanList);

        void close(Boolean isRefresh);
    }

}
