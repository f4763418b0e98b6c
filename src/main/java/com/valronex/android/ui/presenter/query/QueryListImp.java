/*
 * Loads parking records for the stored park id within a time range, ten per page, optionally
 * filtered by search text. Every reply closes the presenter's loading state. A parsed, non-null
 * list goes to setData, and SimplePageHlep is told the page loaded only when that list has rows. A
 * failed request only closes the loading state. isMoreEnable enables load-more for lists of ten or
 * more.
 */
package com.valronex.android.ui.presenter.query;

import android.content.Context;
import android.text.TextUtils;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.page.SimplePageHlep;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryListImp {
    private Context context;
    private Httpask httpask;
    private QueryListPresenter queryListPresenter;
    private SimplePageHlep simplePageHlep;

    public QueryListImp(Context context, QueryListPresenter queryListPresenter) {
        this.context = context;
        this.queryListPresenter = queryListPresenter;
        simplePageHlep = new SimplePageHlep();
        httpask = new Httpask(context);
    }

    public void getParkList(final Boolean isRefresh,String startTime, String endTime,String search) {
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "10");
        // The stored pid is sent under the key parkId here, not pid as in the payment and revenue
        // requests.
        map.put("parkId", MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // Blank or null search text is left out, so the request carries no search filter.
        if (!TextUtils.isEmpty(search)) {
            map.put("search",search);
        }
        httpask.getParkList(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                queryListPresenter.close(isRefresh);
                HttpJsonBean jsonBean=new HttpJsonBean(bean.getData(),QueryBean.class);
                // Both the bean and its list must be present; otherwise this reply produces no
                // setData call, only the closed loading state.
                if (jsonBean.getBean()!=null&&((QueryBean)jsonBean.getBean()).getList() != null) {
                    queryListPresenter.setData(isRefresh, (ArrayList) ((QueryBean)jsonBean.getBean()).getList());
                    // An empty list is still shown, but the page is not reported to SimplePageHlep
                    // as loaded.
                    if (((QueryBean)jsonBean.getBean()).getList().size() != 0) {
                        simplePageHlep.loadOk(page, isRefresh);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                // Only the loading state is closed; the error code and message are not passed on.
                queryListPresenter.close(isRefresh);
            }
        });
    }

    public void isMoreEnable(ArrayList<QueryBean.ListBean> list, SmoothListView listView) {
        // Ten items, the page limit, enable load-more; nine or fewer disable it.
        if (list.size() >= 10) {
            listView.setLoadMoreEnable(true);
        } else {
            listView.setLoadMoreEnable(false);
        }
    }


    public interface QueryListPresenter {
        void close(Boolean isRefresh);

        void setData(Boolean isRefresh, ArrayList<QueryBean.ListBean> list);

        void error(String msg);
    }
}
