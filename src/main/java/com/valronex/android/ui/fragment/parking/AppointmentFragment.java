/*
 * Shows a list of AppointmentBean rows for one parkId and floor, with pull-to-refresh. init reads
 * parkId and floor from the arguments set by newInstance, creates the presenter and adapter, and
 * asks for the first page. The presenter answers through setData and close. Every request sends
 * the same parkId and floor, and the flag true or false tells setData whether to replace the rows
 * or append to them.
 */
package com.valronex.android.ui.fragment.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.home.AppointmentBean;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.home.AppointmentAdapter;
import com.valronex.android.ui.presenter.home.AppointListImp;

import java.util.ArrayList;

public class AppointmentFragment  extends BaseFragment implements SmoothListView.ISmoothListViewListener, AppointListImp.AppointListPresenter {
    private SmoothListView smoothListView;
    private ArrayList<AppointmentBean.ListBean> beanArrayList;
    private AppointmentAdapter appointmentAdapter;
    private AppointListImp appointListImp;
    private String parkId,floor;
    private LinearLayout listview_EmptyView;
    public static AppointmentFragment newInstance(Bundle args) {
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_appointment,null);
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
        // getArguments must not be null here, so create the fragment through newInstance. A
        // missing key gives a null parkId or floor, and that null is passed on as it is.
        Bundle args = getArguments() ;
        parkId = args.getString("parkId");
        floor = args.getString("floor");
        beanArrayList= new ArrayList<>();
        appointListImp = new AppointListImp(getActivity(),this);
        appointListImp.getAppointmentList(true,parkId,floor);
        smoothListView.setLoadMoreEnable(false);//上拉加载更多功能
        smoothListView.setRefreshEnable(true);//下拉刷新功能
        smoothListView.setSmoothListViewListener(this);
        appointmentAdapter = new AppointmentAdapter(getActivity(),beanArrayList);
        smoothListView.setAdapter(appointmentAdapter);
        appointmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        appointListImp.getAppointmentList(true,parkId,floor);
    }

    @Override
    public void onLoadMore() {
        appointListImp.getAppointmentList(false,parkId,floor);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<AppointmentBean.ListBean> topArrayList) {
        if (isRefresh) {
            if (beanArrayList!=null){
                beanArrayList.clear();
                appointmentAdapter.notifyDataSetChanged();
            }
        }
        for (AppointmentBean.ListBean bean : topArrayList) {
            beanArrayList.add(bean);
            appointmentAdapter.notifyDataSetChanged();
        }
        appointListImp.isMoreEnable(beanArrayList,smoothListView);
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
