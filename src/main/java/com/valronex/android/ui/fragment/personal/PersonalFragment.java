/*
 * Hosts two tabs, revenue and payment records, in a pager that cannot be swiped, driven by a
 * MagicIndicator tab strip. The tab titles come from CHANNELS through mDataList, which both the
 * strip's adapter and BasePagerAdapter read, so the number of tabs equals CHANNELS.length. It also
 * implements toJump: RevenueFragment calls it when a row is tapped, and it switches to the second
 * tab and hands that row to PaymentFragment.setData. In onActivityCreated, mDataList must be
 * filled before the strip is built, and both fragments must exist before the pager adapter is
 * created.
 */
package com.valronex.android.ui.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.utils.ConvertUtils;
import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.personal.RevenueBean;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.ViewPagerHelper;
import com.valronex.android.myview.buildins.commonnavigator.CommonNavigator;
import com.valronex.android.myview.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerIndicator;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerTitleView;
import com.valronex.android.myview.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.valronex.android.myview.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.valronex.android.myview.viewpager.NoScrollViewPager;
import com.valronex.android.ui.adapter.BasePagerAdapter;
import com.valronex.android.ui.presenter.personal.PersonalFragmentImp;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment implements PersonalFragmentImp.PersonalFragmentPresenter {

    MagicIndicator magicIndicator;
    /**
     * The order sets the tab indexes: 0 is revenue and 1 is payment records, and toJump relies on
     * index 1.
     */
    private static final String[] CHANNELS = new String[]{"今日营收", "缴费记录"};
    private List<FloorBean> mDataList;
    NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragmentContainter;
    private BasePagerAdapter adapter;
    private TextView title_txt_id;

    //创建Fragment
    private RevenueFragment revenueFragment;
    private PaymentFragment paymentFragment;

    public PersonalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, null);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator3);
        title_txt_id = view.findViewById(R.id.title_txt_id);
        viewPager = view.findViewById(R.id.view_pager);
        // With swiping off, only taps on the tab titles and toJump change the page.
        viewPager.setCanScroll(false);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists are rebuilt each time the host activity is created, so they never hold
        // entries from an earlier view.
        mDataList = new ArrayList<>();
        fragmentContainter = new ArrayList<>(); //创建集合
        //添加数据
        for (String channel : CHANNELS) {
            FloorBean bean = new FloorBean();
            bean.setFloor(channel);
            mDataList.add(bean);
        }
        title_txt_id.setText("收费统计");
        initMagicIndicator3();

        // After a restore the manager already holds the two pages, and the pager shows those, so
        // they are the ones wired up here rather than new ones.
        for (Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof RevenueFragment) revenueFragment = (RevenueFragment) f;
            if (f instanceof PaymentFragment) paymentFragment = (PaymentFragment) f;
        }
        // Index 0 gets the revenue fragment and every other index the payment fragment, so the two
        // channels give one of each.
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle bundle = new Bundle();
            if (i == 0) {
                //实例化
                if (revenueFragment == null) {
                    revenueFragment = RevenueFragment.newInstance(bundle);
                }
                // A fragment restored by the manager comes back with a null listener field, so the
                // callback is set on a found instance as well as on a new one.
                revenueFragment.setPersonalFragmentPresenter(this::toJump);
                //把fragment添加到集合中
                fragmentContainter.add(revenueFragment);
            } else {
                if (paymentFragment == null) {
                    paymentFragment = PaymentFragment.newInstance(bundle);
                }
                //把fragment添加到集合中
                fragmentContainter.add(paymentFragment);
            }
        }
        // The pager uses the activity's fragment manager, the same one searched above for restored
        // pages. With this behaviour only the visible page reaches the resumed state.
        adapter = new BasePagerAdapter(getActivity().getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentContainter, mDataList);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the tab strip. Its adapter reads mDataList when asked, and getCount reports 0 while
     * the list is null.
     */
    private void initMagicIndicator3() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index).getFloor());
                // 15 sp is converted to pixels for the current screen density.
                clipPagerTitleView.setTextSize(ConvertUtils.sp2px(getActivity(), 15));
                clipPagerTitleView.setTextColor(Color.parseColor("#262626"));
                clipPagerTitleView.setClipColor(Color.parseColor("#FFFFFF"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured for this title, so each title
                        // opens its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setFillColor(Color.parseColor("#2667FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip's selection in step with page changes made through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Shows the payment tab first, then passes the row on. paymentFragment is set in
     * onActivityCreated, so this relies on that having run.
     */
    @Override
    public void toJump(RevenueBean.PageBean.ListBean listBean) {
        viewPager.setCurrentItem(1);
        paymentFragment.setData(listBean);
    }
}
