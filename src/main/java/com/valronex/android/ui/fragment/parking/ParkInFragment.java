/*
 * Shows a list of QueryBean rows for one parkId and floor, filtered by search text that an outside
 * EditText supplies through onSearch. init reads parkId and floor from the arguments, creates the
 * presenter and adapter, and asks for the first page. The presenter replies through setData and
 * close. Pull-to-refresh is turned off, so within this class a reload comes from onActivityResult,
 * and each request carries the current search value.
 */
package com.valronex.android.ui.fragment.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.query.QueryAdapter;
import com.valronex.android.ui.presenter.home.ParkInListImp;

import java.util.ArrayList;

public class ParkInFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, ParkInListImp.ParkInListPresenter {

    private SmoothListView smoothListView;
    private ArrayList<QueryBean.ListBean> beanArrayList;
    private QueryAdapter queryAdapter;
    private ParkInListImp parkInListImp;
    private String parkId,floor;
    private LinearLayout listview_EmptyView;
    /**
     * Not part of this fragment's layout: onSearch sets it to the caller's box, and it stays null
     * until the first search.
     */
    private EditText editText;
    // The text of the last search; load-more asks for the next page with it.
    private String search;

    public static ParkInFragment newInstance(Bundle args) {
        ParkInFragment fragment = new ParkInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_parkin,null);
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
        Bundle args = getArguments() ;
        parkId = args.getString("parkId");
        floor = args.getString("floor");
        beanArrayList= new ArrayList<>();
        parkInListImp =new  ParkInListImp(getActivity(),this);
        parkInListImp.getParkList(true,parkId,floor,null);
        smoothListView.setLoadMoreEnable(false);//上拉加载更多功能
        smoothListView.setRefreshEnable(false);//下拉刷新功能
        smoothListView.setSmoothListViewListener(this);
        queryAdapter = new QueryAdapter(getActivity(),beanArrayList,this);
        smoothListView.setAdapter(queryAdapter);
        queryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        // The null check covers a refresh that happens before any onSearch call, when there is no
        // box to clear.
        if (editText!=null){editText.setText("");}
        parkInListImp.getParkList(true,parkId,floor,search = null);
    }

    /**
     * Keeps the box so that a refresh can clear it, and stores its text as the filter before
     * asking for the first page. For example, "C3" loads the first "C3" page, and load-more then
     * sends "C3" with false.
     */
    public void onSearch(EditText editText) {
        this.editText =editText;
        parkInListImp.getParkList(true,parkId,floor,search = editText.getText().toString());
    }

    @Override
    public void onLoadMore() {
        parkInListImp.getParkList(false,parkId,floor,search);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<QueryBean.ListBean> topArrayList) {
        if (isRefresh) {
            if (beanArrayList!=null){
                beanArrayList.clear();
                queryAdapter.notifyDataSetChanged();
            }
        }
        for (QueryBean.ListBean bean : topArrayList) {
            beanArrayList.add(bean);
            queryAdapter.notifyDataSetChanged();
        }
        parkInListImp.isMoreEnable(beanArrayList,smoothListView);
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void FloorData(ArrayList<FloorBean> topArrayList) {

    }

    @Override
    public void close(Boolean isRefresh) {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 for request 200 reloads through onRefresh, which clears both the box and the
        // filter.
        if     (requestCode==200&&resultCode==200){      onRefresh();    }

    }
}
