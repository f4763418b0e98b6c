/*
 * Shows a searchable, pull-to-refresh list of query rows titled "本月累计". init builds the row list
 * and adapter, hands the list view's refresh and load-more callbacks to this activity, and asks
 * PayQueryListImp for the first page. That object is given this activity as its presenter, and
 * this class implements the setData, error and close callbacks. The search field carries the
 * current filter from the keyboard action into later load-more calls, and a pull-to-refresh clears
 * it.
 */
package com.valronex.android.paylist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.mode.query.QueryBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;

import java.util.ArrayList;

public class PayTiveActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, PayQueryListImp.QueryListPresenter {

    @BindView(R.id.smoothlistview)
    SmoothListView smoothListView;
    @BindView(R.id.listview_EmptyView)
    LinearLayout listview_EmptyView;
    /**
     * The single list behind the adapter; setData clears and appends to this same instance, which
     * init handed to the adapter.
     */
    private ArrayList<QueryBean.ListBean> beanArrayList;
    private PayQueryWAdapter queryAdapter;

    private PayQueryListImp queryListImp;
    private EditText edit_card;
    // The text of the last search; load-more asks for the next page with it.
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_yes);
        // Binding must come before init, which reads smoothListView and listview_EmptyView; until
        // then those fields are null.
        ButterKnife.bind(this);
        init();
    }


    public void init() {
        setBack();
        setTitle("本月累计");
        edit_card = (EditText) findViewById(R.id.edit_card);
        beanArrayList = new ArrayList<>();
        queryListImp = new PayQueryListImp(PayTiveActivity.this, this);
        // The first request is a refresh (true) with no filter (null).
        queryListImp.getPayTiveList(true, null);
        // Load-more starts off; after each batch the list view goes to isMoreEnable together with
        // the merged rows.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setRefreshEnable(true);
        smoothListView.setSmoothListViewListener(this);
        queryAdapter = new PayQueryWAdapter(PayTiveActivity.this, beanArrayList);
        smoothListView.setAdapter(queryAdapter);
        queryAdapter.notifyDataSetChanged();

        edit_card.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the Send or Done IME action, or a hardware Enter on key-down only, so
                // one Enter press searches once rather than on both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // The assignment inside the argument stores the text for onLoadMore and also
                    // sends it as a refresh; empty input stores "" rather than null.
                    queryListImp.getPayTiveList(true, search = edit_card.getText().toString());
                    // True marks the action as consumed; any other action falls through with
                    // false.
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh drops the filter: the box is emptied and search is reset to null, so
        // later pages are unfiltered too.
        edit_card.setText("");
        queryListImp.getPayTiveList(true, search = null);
    }

    @Override
    public void onLoadMore() {
        // Paging passes the last search's text, so pages after a search stay filtered.
        queryListImp.getPayTiveList(false, search);
    }


    @Override
    public void setData(Boolean isRefresh, ArrayList<QueryBean.ListBean> listBeanArrayList) {
        // A refresh clears the old rows first, while a load-more appends after them; with 10 rows
        // shown, a batch of 10 gives 20 on load-more but 10 on refresh.
        if (isRefresh) {
            if (beanArrayList != null) {
                beanArrayList.clear();
                queryAdapter.notifyDataSetChanged();
            }
            for (QueryBean.ListBean bean : listBeanArrayList) {
                beanArrayList.add(bean);
                queryAdapter.notifyDataSetChanged();
            }
        } else {
            for (QueryBean.ListBean bean : listBeanArrayList) {
                beanArrayList.add(bean);
                queryAdapter.notifyDataSetChanged();
            }
        }
        queryListImp.isMoreEnable(beanArrayList, smoothListView);
        // The empty view follows the merged count, so a refresh that returns no rows shows it.
        setEmptyView(listview_EmptyView, beanArrayList.size());
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void close(Boolean type) {
        // Re-checks the empty view and stops both the load-more and refresh indicators, whatever
        // type holds.
        setEmptyView(listview_EmptyView, beanArrayList.size());
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }

    /**
     * Shows the view only when size is 0; any positive count, e.g. 3 rows, hides it with GONE so
     * it takes no layout space.
     */
    public void setEmptyView(View view, int size) {
        if (size != 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
