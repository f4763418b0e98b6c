/*
 * Shows a vehicle list that can be searched and pulled to refresh. onActivityCreated runs init,
 * which builds the presenter and adapter and asks for the first page. The presenter answers
 * through setData and close. A refresh or a search replaces the shown rows, load-more appends to
 * them, and every request carries the current search text.
 */
package com.valronex.android.ui.fragment.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.query.QueryAdapter;
import com.valronex.android.ui.presenter.query.QueryListImp;

import java.util.ArrayList;

public class QueryFragment  extends BaseFragment implements SmoothListView.ISmoothListViewListener, QueryListImp.QueryListPresenter {
    private SmoothListView smoothListView;
    private TextView title_txt_id;
    private ArrayList<QueryBean.ListBean> beanArrayList;
    private QueryAdapter queryAdapter;
    private QueryListImp queryListImp;
    private EditText edit_card;
    // The text of the last search; load-more asks for the next page with it.
    private String search;
    private LinearLayout listview_EmptyView;
    public static QueryFragment newInstance(Bundle args) {
        QueryFragment fragment =new QueryFragment();
         fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_query,null);
        smoothListView=(SmoothListView) rootView.findViewById(R.id.smoothlistview);
        title_txt_id =(TextView) rootView.findViewById(R.id.title_txt_id);
        edit_card = (EditText) rootView.findViewById(R.id.edit_card);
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
        title_txt_id.setText("车辆查询");
        beanArrayList =new ArrayList<>();
        queryListImp = new QueryListImp(getActivity(),this);
        // The first page is asked for without a filter. The flag true marks it as a refresh, so
        // setData clears the list before adding rows.
        queryListImp.getParkList(true,null,null,null);
        smoothListView.setLoadMoreEnable(false);//上拉加载更多功能
        smoothListView.setRefreshEnable(true);//下拉刷新功能
        smoothListView.setSmoothListViewListener(this);
        queryAdapter =new QueryAdapter(getActivity(),beanArrayList,this);
        smoothListView.setAdapter(queryAdapter);
        queryAdapter.notifyDataSetChanged();
        edit_card.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Reacts to the keyboard's Send or Done action, or to a hardware Enter press. Only
                // ACTION_DOWN counts, so one press starts one search. keyEvent is null for plain
                // IME actions, which is why it is checked first.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    // The assignment stores the typed text before the call, so load-more keeps the
                    // same filter. For example, typing "A1" and pressing Done asks for a first
                    // page of "A1", and onLoadMore then sends "A1" with false.
                    queryListImp.getParkList(true, null,null, search = edit_card.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 for request 200 reloads through onRefresh, which also drops the search text.
        if     (requestCode==200&&resultCode==200){      onRefresh();    }

    }

    @Override
    public void onRefresh() {
        // The box and the filter are cleared together, so the text shown matches what load-more
        // sends.
        edit_card.setText("");
        queryListImp.getParkList(true,null,null,search = null);
    }

    @Override
    public void onLoadMore() {
        queryListImp.getParkList(false,null,null,search);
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
        queryListImp.isMoreEnable(beanArrayList,smoothListView);
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void close(Boolean isRefresh) {
        setEmptyView(listview_EmptyView,beanArrayList.size());
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }
}
