/*
 * Loads payment records for a given pid, ten per page, optionally filtered by car number.
 * SimplePageHlep picks the page number for a refresh or a load-more request. It is told a page
 * loaded only when that page returned rows. On every reply the presenter closes its loading state,
 * and on a parsed list it receives the rows through setData. isMoreEnable turns load-more on for
 * lists of ten or more, matching the page limit.
 */
package com.valronex.android.ui.presenter.personal;

import android.content.Context;
import android.text.TextUtils;

import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.personal.PaymentBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentFragmentImp {
    private Context context;
    private Httpask httpask;
    private PaymentFragmentPresenter paymentFragmentPresenter;
    private SimplePageHlep simplePageHlep;

    public PaymentFragmentImp(Context context, PaymentFragmentPresenter paymentFragmentPresenter) {
        this.context = context;
        this.paymentFragmentPresenter = paymentFragmentPresenter;
        simplePageHlep = new SimplePageHlep();
        httpask = new Httpask(context);

    }

    public void getPayList(final boolean isRefresh,String pid,String carNumber) {
        // Captured as final so the callback reports the exact page that was requested, even if
        // another request asks for a different page before this reply arrives.
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "10");
        map.put("pid", pid);
        // An empty or null car number leaves the filter out entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(carNumber)) {
            map.put("carNumber", carNumber);
        }
        httpask.getPayList(map, new HttpInterface() {
            @Override
            public void ok(String value, HttpBean bean) {
                // Runs before parsing, so the loading state closes even when the data cannot be
                // parsed.
                paymentFragmentPresenter.close(isRefresh);
                HttpJsonBean jsonBean=new HttpJsonBean(bean.getData(), PaymentBean.class);
                if (jsonBean.getBean() != null && ((PaymentBean) jsonBean.getBean()).getList() != null) {
                    paymentFragmentPresenter.setData(isRefresh, (ArrayList) ((PaymentBean) jsonBean.getBean()).getList());
                    // An empty page is still passed to setData, but SimplePageHlep is not told
                    // about a page that returned no rows.
                    if (((PaymentBean) jsonBean.getBean()).getList().size() != 0) {
                        simplePageHlep.loadOk(page, isRefresh);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                paymentFragmentPresenter.close(isRefresh);
            }
        });
    }

    public void isMoreEnable(ArrayList<PaymentBean.ListBean> list, SmoothListView listView) {
        // Mirrors the limit of 10: a full page of 10 may have more behind it, while 9 or fewer
        // cannot, so 10 enables load-more and 9 disables it.
        if (list.size() >= 10) {
            listView.setLoadMoreEnable(true);
        } else {
            listView.setLoadMoreEnable(false);
        }
    }


    public interface PaymentFragmentPresenter {
        void close(Boolean isRefresh);

        void setData(Boolean isRefresh, ArrayList<PaymentBean.ListBean> list);



    }
}
