/*
 * Builds paged list requests for paid, unpaid and temporary-vehicle payment records and hands the
 * parsed rows to a QueryListPresenter. Each request method gets its page number from one
 * SimplePageHlep shared by all three methods. It sends page, a limit of 10, the stored park id and
 * an optional plate. On any reply it first calls close and then, if the reply parses into a
 * non-null list, calls setData. The page is confirmed with loadOk only when that list is
 * non-empty. isMoreEnable lets the screen turn load-more on or off depending on how many rows it
 * holds.
 */
package com.valronex.android.paylist;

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

public class PayQueryListImp {

    private QueryListPresenter queryListPresenter;
    private Context context;
    private SimplePageHlep simplePageHlep;
    private Httpask httpask;

    /**
     * Each instance owns its own page helper, so screens with separate instances page
     * independently.
     */
    public PayQueryListImp(Context context, QueryListPresenter queryListPresenter) {
        this.context = context;
        this.queryListPresenter = queryListPresenter;
        simplePageHlep = new SimplePageHlep();
        httpask = new Httpask(context);
    }

    //已交费记录
    public void getPayYesList(final Boolean isRefresh, String carNumber) {
        // isRefresh decides whether the helper hands back a first page or the next one; it is
        // final so the callback can read it.
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");
        map.put("pid",
                MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        // A null or empty plate sends no carNumber key at all.
        if (!TextUtils.isEmpty(carNumber)) {
            map.put("carNumber", carNumber);
        }
        httpask.getPayYesList(map, new HttpInterface() {
            @Override
            public void error(int code, String msg) {
                // A failure only stops the spinners; the rows already shown stay.
                queryListPresenter.close(isRefresh);

            }

            @Override
            public void ok(String json, HttpBean httpBean) {
                // close runs before the data check, so the spinners stop even when the body has no
                // list.
                queryListPresenter.close(isRefresh);

                HttpJsonBean<QueryBean> httpJsonBean = new HttpJsonBean<>(httpBean.getData(), QueryBean.class);
                if (httpJsonBean.getBean() != null) {
                    if (httpJsonBean.getBean().getList() != null) {
                        // The cast assumes the parsed list is an ArrayList; any other List type
                        // would throw ClassCastException here.
                        queryListPresenter.setData(isRefresh, (ArrayList<QueryBean.ListBean>) httpJsonBean.getBean().getList());
                        // An empty page is still passed to setData, so a refresh can clear the
                        // screen, but loadOk is skipped for it.
                        if (httpJsonBean.getBean().getList().size() != 0) {
                            simplePageHlep.loadOk(page, isRefresh);
                        }
                    }
                }

            }
        });
    }

    //未交费记录
    public void getPayNoList(final Boolean isRefresh, String carNumber) {
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");
        map.put("pid",
                MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        if (!TextUtils.isEmpty(carNumber)) {
            map.put("carNumber", carNumber);
        }
        httpask.getPayNoList(map, new HttpInterface() {
            @Override
            public void error(int code, String msg) {
                queryListPresenter.close(isRefresh);

            }

            @Override
            public void ok(String json, HttpBean httpBean) {
                queryListPresenter.close(isRefresh);

                HttpJsonBean<QueryBean> httpJsonBean = new HttpJsonBean<>(httpBean.getData(), QueryBean.class);
                if (httpJsonBean.getBean() != null) {
                    if (httpJsonBean.getBean().getList() != null) {
                        queryListPresenter.setData(isRefresh, (ArrayList<QueryBean.ListBean>) httpJsonBean.getBean().getList());
                        if (httpJsonBean.getBean().getList().size() != 0) {
                            simplePageHlep.loadOk(page, isRefresh);
                        }
                    }
                }

            }
        });
    }


    //临时车支付记录
    public void getPayTiveList(final Boolean isRefresh, String carNumber) {
        final int page = simplePageHlep.getPage(isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");
        // This endpoint gets the same stored id under the key parkId instead of pid.
        map.put("parkId",
                MySharedPreferences.Read(context, Atteribute.PID, Atteribute.PID));
        if (!TextUtils.isEmpty(carNumber)) {
            map.put("carNumber", carNumber);
        }
        httpask.getPayTiveList(map, new HttpInterface() {
            @Override
            public void error(int code, String msg) {
                queryListPresenter.close(isRefresh);

            }

            @Override
            public void ok(String json, HttpBean httpBean) {
                queryListPresenter.close(isRefresh);

                HttpJsonBean<QueryBean> httpJsonBean = new HttpJsonBean<>(httpBean.getData(), QueryBean.class);
                if (httpJsonBean.getBean() != null) {
                    if (httpJsonBean.getBean().getList() != null) {
                        queryListPresenter.setData(isRefresh, (ArrayList<QueryBean.ListBean>) httpJsonBean.getBean().getList());
                        if (httpJsonBean.getBean().getList().size() != 0) {
                            simplePageHlep.loadOk(page, isRefresh);
                        }
                    }
                }

            }
        });
    }

    public void isMoreEnable(ArrayList<QueryBean.ListBean> beans, SmoothListView smoothListView) {
        // Counts all accumulated rows, not just the last page: a first page of 7 turns load-more
        // off, a first page of 10 turns it on, and 10 rows followed by 3 more still leaves it on.
        if (beans.size() >= 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }


    /**
     * Callbacks that the request methods report into; on every successful reply close comes before
     * setData.
     */
    public interface QueryListPresenter {
        void setData(Boolean isRefresh, ArrayList<QueryBean.ListBean> data);

        void close(Boolean isRefresh);

        void error(String erros);

    }


}
