/*
 * Lists revenue entries and shows the totals returned with them in three text views. Data comes
 * from RevenueFragmentImp.getPayBillList(load, null, null). The presenter answers through setData
 * with a page of rows, setRevenueBean with the totals, and close to stop the list indicators. A
 * tapped row goes to personalFragmentPresenter, which PersonalFragment sets so it can open payment
 * records for that row.
 */
package com.valronex.android.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.personal.RevenueBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.personal.RevenueAdapter;
import com.valronex.android.ui.presenter.personal.PersonalFragmentImp;
import com.valronex.android.ui.presenter.personal.RevenueFragmentImp;

import java.util.ArrayList;

public class RevenueFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, RevenueFragmentImp.RevenueFragmentPresenter {
    private RevenueAdapter revenueAdapter;
    private ArrayList<RevenueBean.PageBean.ListBean> beanArrayList;
    private SmoothListView smoothListView;
    private RevenueFragmentImp revenueFragmentImp;
    /**
     * Null until setPersonalFragmentPresenter is called, and taps on rows are ignored while it is
     * null.
     */
    private PersonalFragmentImp.PersonalFragmentPresenter personalFragmentPresenter;
    private TextView tv_todayTotal, tv_total, tv_td;
    private LinearLayout listview_EmptyView;

    public RevenueFragment() {
        // Required empty public constructor
    }

    public static RevenueFragment newInstance(Bundle args) {
        RevenueFragment fragment = new RevenueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_revenue, null);
        smoothListView = view.findViewById(R.id.smoothlistview);

        tv_todayTotal = view.findViewById(R.id.tv_todayTotal);
        tv_total = view.findViewById(R.id.tv_total);
        tv_td = view.findViewById(R.id.tv_td);
        listview_EmptyView = view.findViewById(R.id.listview_EmptyView);

        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * beanArrayList is created first because both the adapter and the setData callback write into
     * it.
     */
    private void init() {
        //创建集合
        beanArrayList = new ArrayList<>();
        //设置刷新不可以加载更多，只可以下拉
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setRefreshEnable(true);
        //设置监听
        smoothListView.setSmoothListViewListener(this);

        //初始化P
        revenueFragmentImp = new RevenueFragmentImp(getActivity(), this);
        // The first request replaces the list (load true) and sends no filters.
        revenueFragmentImp.getPayBillList(true, null, null);

        //创建adapter适配器
        revenueAdapter = new RevenueAdapter(getActivity(), beanArrayList);
        smoothListView.setAdapter(revenueAdapter);
        revenueAdapter.notifyDataSetChanged();

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到缴费记录
                if (personalFragmentPresenter != null) {
                    // Subtracting one turns the list position into an index in beanArrayList, so
                    // the row at position 1 passes the first item.
                    personalFragmentPresenter.toJump(beanArrayList.get(position - 1));
                }

            }
        });
    }

    public void setPersonalFragmentPresenter(PersonalFragmentImp.PersonalFragmentPresenter personalFragmentPresenter) {
        this.personalFragmentPresenter = personalFragmentPresenter;
    }

    @Override
    public void onRefresh() {
        revenueFragmentImp.getPayBillList(true, null, null);
    }

    @Override
    public void onLoadMore() {
        // load false makes setData append the next page instead of replacing the list.
        revenueFragmentImp.getPayBillList(false, null, null);
    }

    /**
     * Same merge as the payment list: a refresh page of 5 leaves 5 rows, while a further page of
     * 10 added to 10 gives 20. isMoreEnable then gets the whole list, and the empty view follows
     * its size.
     */
    @Override
    public void setData(Boolean load, ArrayList<RevenueBean.PageBean.ListBean> listBeans) {

        //下拉刷新时，清空数据
        if(load){
            if (beanArrayList != null) {
                beanArrayList.clear();
                revenueAdapter.notifyDataSetChanged();
            }
        }
        for (RevenueBean.PageBean.ListBean bean : listBeans) {
            beanArrayList.add(bean);
            revenueAdapter.notifyDataSetChanged();
        }
        revenueFragmentImp.isMoreEnable(beanArrayList, smoothListView);
        //判断是否显示空视图
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    /**
     * Both indicators are stopped, since either action may have started the request, and the empty
     * view is checked against the rows already held.
     */
    @Override
    public void close(Boolean load) {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void setRevenueBean(RevenueBean bean) {
        tv_todayTotal.setText(bean.getTodayTotal());
        // Only the overall total gets the "元" suffix, so a total of 120.5 shows as "120.5元". The
        // other two values are shown as returned.
        tv_total.setText(bean.getTotal()+"元");
        tv_td.setText(bean.getEscaTotal());
    }
}
