/*
 * Shows a pull-to-refresh, pageable list of unpaid parking records with a plate search box. init
 * asks PayQueryListImp for the first page, and every later request also goes through it: the
 * editor action and onRefresh start again from a first page, and onLoadMore asks for the next one.
 * Results come back through the QueryListPresenter callbacks. close stops the list's spinners, and
 * setData replaces or extends beanArrayList and then decides whether load-more and the empty view
 * are shown.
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

//欠费记录
public class PayNoActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, PayQueryListImp.QueryListPresenter {


    @BindView(R.id.smoothlistview)
    SmoothListView smoothListView;
    @BindView(R.id.listview_EmptyView)
    LinearLayout listview_EmptyView;
    private PayQueryListImp queryListImp;
    private ArrayList<QueryBean.ListBean> beanArrayList;
    private PayQueryAdapter queryAdapter;

    private EditText edit_card;
    // The text of the last search; load-more asks for the next page with it.
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_yes);
        // Binding must run before init, because init uses smoothListView and listview_EmptyView.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        setBack();
        setTitle("未交费记录");

        edit_card = findViewById(R.id.edit_card);

        // The list is created before the first request so setData always has a list to clear and
        // append to.
        beanArrayList = new ArrayList<>();
        queryListImp = new PayQueryListImp(this, this);
        queryListImp.getPayNoList(true, null);

        // Load-more stays off until setData sees at least 10 rows.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setRefreshEnable(true);
        smoothListView.setSmoothListViewListener(this);

        queryAdapter = new PayQueryAdapter(PayNoActivity.this, beanArrayList);
        smoothListView.setAdapter(queryAdapter);
        queryAdapter.notifyDataSetChanged();

        edit_card.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send or done action, or on the key-down of a hardware
                // Enter; the key-up is ignored, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // The assignment saves the typed plate in search for later load-more calls,
                    // and returning true consumes the action; an empty box sends no plate filter.
                    queryListImp.getPayNoList(true, search = edit_card.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing both the box and search makes the refresh and any later paging unfiltered
        // again.
        edit_card.setText("");
        queryListImp.getPayNoList(true, search = null);
    }

    @Override
    public void onLoadMore() {
        // Load-more carries the last search's plate, so paging after a search stays filtered.
        queryListImp.getPayNoList(false, search);
    }

    @Override
    public void setData(Boolean refresh, ArrayList<QueryBean.ListBean> data) {
        // A refresh empties the list first, so the new first page replaces the old rows instead of
        // joining them.
        if (refresh) {
            if (beanArrayList != null) {
                beanArrayList.clear();
                queryAdapter.notifyDataSetChanged();
            }
        }
        for (QueryBean.ListBean bean : data) {
            beanArrayList.add(bean);
            queryAdapter.notifyDataSetChanged();
        }
        queryListImp.isMoreEnable(beanArrayList, smoothListView);
        setEmptyView(listview_EmptyView, beanArrayList.size());
    }

    @Override
    public void close(Boolean refresh) {
        // On a successful reply this runs before setData, so the empty view first reflects the old
        // list until setData updates it.
        setEmptyView(listview_EmptyView, beanArrayList.size());
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }

    @Override
    public void error(String error) {

    }

    public void setEmptyView(View emptyView, int size) {
        // Zero rows show the placeholder, and any row hides it.
        if (size == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
