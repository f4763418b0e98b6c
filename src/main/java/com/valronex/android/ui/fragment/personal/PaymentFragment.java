/*
 * Shows the payment records of one parking lot, chosen from the logged-in user's parks, and lets
 * the user filter them by typed text. Every request goes through
 * PaymentFragmentImp.getPayList(load, parkId, search), and the presenter answers through
 * setData(load, list) to replace or append rows and through close to stop the list indicators. The
 * park changes from the popup list or from setData(listBean), which PersonalFragment calls when a
 * revenue row is tapped. parkId and search are shared state that paging reuses, and init needs the
 * views that onCreateView binds.
 */
package com.valronex.android.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.UserBean;
import com.valronex.android.mode.personal.PaymentBean;
import com.valronex.android.mode.personal.RevenueBean;
import com.valronex.android.myview.smoothlistview.SmoothListView;
import com.valronex.android.ui.adapter.personal.PaymentAdapter;
import com.valronex.android.ui.presenter.personal.PaymentFragmentImp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;

public class PaymentFragment extends BaseFragment implements PaymentFragmentImp.PaymentFragmentPresenter, SmoothListView.ISmoothListViewListener, View.OnClickListener {
    private SmoothListView smoothListView;
    private PaymentAdapter paymentAdapter;
    private ArrayList<PaymentBean.ListBean> beanArrayList;
    private PaymentFragmentImp paymentFragmentImp;
    /**
     * The user's parks, in the same order as parkList, so a popup position picks the matching pid
     * here.
     */
    private ArrayList<UserBean.ParksBean> arrayList = new ArrayList<>();
    private TextView tv_parking, btn_search;
    /**
     * Names shown in the park popup, built in init from arrayList one for one.
     */
    private String[] parkList;
    /**
     * Stays null until init finds at least one park, so a user with no parks sends a null park id.
     */
    private String parkId = null;
    private EditText edit_Number;
    // The text of the last search; load-more asks for the next page with it.
    private String search;
    private LinearLayout listview_EmptyView;

    public PaymentFragment() {
        // Required empty public constructor
    }

    public static PaymentFragment newInstance(Bundle args) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, null);
        //绑定布局
        smoothListView = view.findViewById(R.id.smoothlistview);
        tv_parking = view.findViewById(R.id.tv_parking);
        btn_search = view.findViewById(R.id.btn_search);
        edit_Number = view.findViewById(R.id.edit_Number);
        listview_EmptyView = view.findViewById(R.id.listview_EmptyView);
        // A clickable root consumes touches, so taps on empty space do not fall through to views
        // beneath this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The park list is read before the popup can open, and the list and adapter exist before the
     * first request so its callback has somewhere to put rows.
     */
    private void init() {
        //解析userBean的数据
        arrayList = (ArrayList<UserBean.ParksBean>) UserBean.getUserInfo(getActivity()).getParks();
        // With no parks, tv_parking keeps the text from the layout and parkId stays null.
        if (arrayList.size() != 0) {
            parkId = arrayList.get(0).getPid();
            tv_parking.setText(arrayList.get(0).getPname());
        }
        // For parks [A, B] this gives {"A", "B"}, and choosing position 1 later reads
        // arrayList.get(1).
        parkList = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            parkList[i] = arrayList.get(i).getPname();
        }
        //初始化presenter
        paymentFragmentImp = new PaymentFragmentImp(getActivity(), this);
        //创建集合
        beanArrayList = new ArrayList<>();
        //设置刷新不能加载更多，只能刷新
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setRefreshEnable(true);
        //设置监听
        smoothListView.setSmoothListViewListener(this);
        //搜索点击事件
        btn_search.setOnClickListener(this::onClick);
        //创建适配器
        paymentAdapter = new PaymentAdapter(getActivity(), beanArrayList);
        smoothListView.setAdapter(paymentAdapter);
        paymentAdapter.notifyDataSetChanged();
        //设置点击事件
        tv_parking.setOnClickListener(this);
        // The first request replaces the list (load true) for the first park, or null, with no
        // search text.
        paymentFragmentImp.getPayList(true, parkId, null);
    }

    /**
     * Entry point used by PersonalFragment.toJump: it empties the rows at once so the old park's
     * records do not stay on screen while the new ones load. It then switches to the tapped row's
     * park and clears the stored search.
     */
    public void setData(RevenueBean.PageBean.ListBean listBean) {
        if (beanArrayList != null) {
            beanArrayList.clear();
            paymentAdapter.notifyDataSetChanged();
        }
        this.parkId = listBean.getPid();
        tv_parking.setText(listBean.getParkName());
        // The assignment both resets the stored search and passes null, so later load-more pages
        // are not filtered.
        paymentFragmentImp.getPayList(true, parkId, search = null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //停车场的选择
            case R.id.tv_parking:
                // Opens a list of parkList under tv_parking; the chosen index maps back into
                // arrayList.
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .popupPosition(PopupPosition.Bottom) //手动指定位置，有可能被遮盖
                        .atView(tv_parking)
                        .asAttachList(parkList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        parkId = arrayList.get(position).getPid();
                                        tv_parking.setText(arrayList.get(position).getPname());
                                        // Empties the box so the text shown matches the null
                                        // search that is sent.
                                        edit_Number.setText("");
                                        paymentFragmentImp.getPayList(true, parkId, search = null);
                                    }
                                }, 0, 0)
                        .show();
                break;

            //搜索的点击
            case R.id.btn_search:
                // The search button sends the typed text, and load-more keeps it. Refresh and park
                // selection both send null.
                paymentFragmentImp.getPayList(true, parkId, search = edit_Number.getText().toString());
        }
    }

    /**
     * Presenter callback. With load true the list is replaced, otherwise the page is appended. For
     * example, 10 rows plus a load-false page of 10 gives 20, while a load-true page of 5 leaves
     * 5. The filled list and the list view then go to the presenter's isMoreEnable, and the empty
     * view follows the final count.
     */
    @Override
    public void setData(Boolean load, ArrayList<PaymentBean.ListBean> listBeans) {
        //下拉刷新时，清空数据
        if (load) {
            if (beanArrayList != null) {
                beanArrayList.clear();
                paymentAdapter.notifyDataSetChanged();
            }
        }
        for (PaymentBean.ListBean bean : listBeans) {
            beanArrayList.add(bean);
            paymentAdapter.notifyDataSetChanged();
        }
        //判断是否还需要继续加载
        paymentFragmentImp.isMoreEnable(beanArrayList, smoothListView);
        //判断是否显示空视图
        setEmptyView(listview_EmptyView, beanArrayList.size());
    }

    /**
     * Stops both the load-more and the refresh indicator whatever load is, and rechecks the empty
     * view against the rows already held, so an empty list still shows listview_EmptyView.
     */
    @Override
    public void close(Boolean load) {
        setEmptyView(listview_EmptyView, beanArrayList.size());
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }

    /**
     * Pull-to-refresh drops any search, both in the box and in the stored field, and reloads the
     * current park from the start.
     */
    @Override
    public void onRefresh() {
        edit_Number.setText("");
        paymentFragmentImp.getPayList(true, parkId, search = null);
    }

    @Override
    public void onLoadMore() {
        // Paging keeps the current park and the last search sent.
        paymentFragmentImp.getPayList(false, parkId, search);
    }
}
