/*
 * Shows a list of FreeBean rows for one parkId and floor, with pull-to-refresh. init takes parkId
 * and floor from the arguments, creates the presenter and adapter, and asks for the first page.
 * The presenter returns rows through setData and ends loading through close. Refresh and load-more
 * send the same parkId and floor and differ only in the true or false flag, which makes setData
 * replace the rows or append to them.
 */
package com.valronex.android.ui.fragment.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.home.FreeBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.home.FreeAdapter;
import com.valronex.android.ui.presenter.home.FreeListImp;

import java.util.ArrayList;

public class FreeFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, FreeListImp.FreeListPresenter {
    private SmoothListView smoothListView;
    private ArrayList<FreeBean.ListBean> beanArrayList;
    private FreeAdapter freeAdapter;
    private FreeListImp freeListImp;
    private String parkId,floor;
    private LinearLayout listview_EmptyView;
    public static FreeFragment newInstance(Bundle args) {
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_free,null);
        smoothListView=(SmoothListView) rootView.findViewById(R.id.smoothlistview);
        listview_EmptyView =(LinearLayout) rootView. findViewById(R.id.listview_EmptyView);
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The arguments must be present, as newInstance sets them. Bundle.getString returns null
        // for a missing key, and that null is then sent with every request.
        Bundle args = getArguments() ;
        parkId = args.getString("parkId");
        floor = args.getString("floor");
        freeListImp =new FreeListImp(getActivity(),this);
        // true asks for the first page as a refresh, so the first setData call clears the list
        // before adding rows.
        freeListImp.getFreeList(true,parkId,floor);
        beanArrayList =new ArrayList<>();
        smoothListView.setLoadMoreEnable(false);//上拉加载更多功能
        smoothListView.setRefreshEnable(true);//下拉刷新功能
        smoothListView.setSmoothListViewListener(this);
        freeAdapter =new FreeAdapter(getActivity(),beanArrayList);
        smoothListView.setAdapter(freeAdapter);
        freeAdapter.notifyDataSetChanged();
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    public void onRefresh() {
        freeListImp.getFreeList(true,parkId,floor);
    }

    @Override
    public void onLoadMore() {
        freeListImp.getFreeList(false,parkId,floor);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<FreeBean.ListBean> topArrayList) {
        if (isRefresh) {
            if (beanArrayList!=null){
                beanArrayList.clear();
                freeAdapter.notifyDataSetChanged();
            }
        }
        for (FreeBean.ListBean bean : topArrayList) {
            beanArrayList.add(bean);
            freeAdapter.notifyDataSetChanged();
        }
        freeListImp.isMoreEnable(beanArrayList,smoothListView);
        setEmptyView(listview_EmptyView,beanArrayList.size());

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void close(Boolean isRefresh) {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void FloorData(ArrayList<FloorBean> topArrayList) {

    }
}
