/*
 * Shows a blacklist that can be searched and pulled to refresh, and opens BlackDetailsActivity
 * from the record button. init sets up the presenter, adapter and listeners and asks for the first
 * page. The presenter answers through setData and close. The search field holds the last filter:
 * an empty string means no filter, refresh and the details result reset it, and load-more reuses
 * it.
 */
package com.valronex.android.ui.fragment.news;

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
import com.valronex.android.mode.black.BlackBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.activity.home.BlackDetailsActivity;
import com.valronex.android.ui.adapter.black.BlackAdapter;
import com.valronex.android.ui.presenter.black.BlackListImp;

import java.util.ArrayList;

public class BlackFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener, BlackListImp.BlackListPresenter {
    private SmoothListView smoothListView;
    private TextView title_txt_id;
    private ArrayList<BlackBean.ListBean> beanArrayList;
    private BlackAdapter blackAdapter;
    private BlackListImp blackListImp;
    private EditText editText;
    // The text of the last search; load-more asks for the next page with it.
    private String search = "";
    private TextView tv_record;
    private LinearLayout listview_EmptyView;
    public static BlackFragment newInstance(Bundle args) {
        BlackFragment fragment =new BlackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BlackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_black,null);
        smoothListView=(SmoothListView) rootView.findViewById(R.id.smoothlistview);
        title_txt_id =(TextView) rootView.findViewById(R.id.title_txt_id);
        tv_record =(TextView) rootView.findViewById(R.id.tv_record);
        editText =(EditText) rootView.findViewById(R.id.edit_text);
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
        title_txt_id.setText("黑名单");
        blackListImp = new BlackListImp(getActivity(),this);
        // The first page is asked for with an empty filter, which matches the starting value of
        // search.
        blackListImp.getBlackList(true,"");
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult checks for request code 200 before it reloads the list.
                startActivityForResult(new Intent(getActivity(),BlackDetailsActivity.class),200);;
            }
        });
        beanArrayList =new ArrayList<>();
        smoothListView.setLoadMoreEnable(false);//上拉加载更多功能
        smoothListView.setRefreshEnable(true);//下拉刷新功能
        smoothListView.setSmoothListViewListener(this);
        blackAdapter=new BlackAdapter(getActivity(),beanArrayList);
        smoothListView.setAdapter(blackAdapter);
        blackAdapter.notifyDataSetChanged();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on Send, Done, or the ACTION_DOWN of a hardware Enter key, so one press
                // starts a single search. keyEvent is null for plain IME actions, which is why it
                // is checked first.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                        // The typed text becomes the filter before the request, so later load-more
                        // pages stay filtered. For example, "B7" followed by Done loads the first
                        // "B7" page, and load-more then asks for the next "B7" page.
                        blackListImp.getBlackList(true,search = editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<BlackBean.ListBean> topArrayList) {
        if (isRefresh) {
            if (beanArrayList!=null){
                beanArrayList.clear();
                blackAdapter.notifyDataSetChanged();
            }
        }
        for (BlackBean.ListBean bean : topArrayList) {
            beanArrayList.add(bean);
            blackAdapter.notifyDataSetChanged();
        }
        blackListImp.isMoreEnable(beanArrayList,smoothListView);
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void close(Boolean isRefresh) {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
        setEmptyView(listview_EmptyView,beanArrayList.size());
    }

    @Override
    public void onRefresh() {
        // Clearing the box and setting search to "" together keep the visible text and the
        // load-more filter in step.
        editText.setText("");
        blackListImp.getBlackList(true,search = "");
    }

    @Override
    public void onLoadMore() {
        // Sends the stored search, not the box's current text, so edits that were not yet
        // submitted do not change paging.
        blackListImp.getBlackList(false,search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the details activity returns 200, the list reloads from the first page without a
        // filter. Unlike onRefresh, this does not clear the search box, but load-more pages the
        // unfiltered list.
        if (requestCode==200&&resultCode==200){
            blackListImp.getBlackList(true,search = "");
        }
    }
}
