/*
 * Shows a parking lot's floors as tabs over a pager, with one AppointmentFragment page per floor.
 * onCreate binds the views and calls init, which asks AppointListImp for the floor list of the
 * "parkId" intent extra. The presenter answers through FloorData, which fills the floor and
 * fragment lists, installs the pager adapter and only then builds the tab strip. mDataList and
 * fragmentContainter are filled in the same index order, so tab i, floor i and page i always
 * match.
 */
package com.valronex.android.ui.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.mode.home.AppointmentBean;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.ViewPagerHelper;
import com.valronex.android.myview.buildins.commonnavigator.CommonNavigator;
import com.valronex.android.myview.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerIndicator;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerTitleView;
import com.valronex.android.myview.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.valronex.android.myview.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.valronex.android.myview.viewpager.NoScrollViewPager;
import com.valronex.android.ui.adapter.BasePagerAdapter;
import com.valronex.android.ui.fragment.parking.AppointmentFragment;
import com.valronex.android.ui.presenter.home.AppointListImp;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends TitleBackActivity implements AppointListImp.AppointListPresenter {


    @BindView(R.id.magic_indicator8)
    MagicIndicator magicIndicator8;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    private AppointListImp appointListImp;
    /**
     * Floors from the presenter, shared by FloorData, the pager adapter and the tab adapter; it
     * starts empty, so the tab count stays 0 until data arrives.
     */
    private List<FloorBean> mDataList;
    private BasePagerAdapter adapter;
    /**
     * One fragment per entry of mDataList, kept at the same index.
     */
    private ArrayList<Fragment> fragmentContainter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // Views must be bound before init, because the presenter callback later uses viewPager.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setBack();
        setTitle("已预约车位");

        fragmentContainter = new ArrayList<>();
        mDataList = new ArrayList<>();

        appointListImp = new AppointListImp(this, this);
        // The parking lot id comes only from the launching intent; FloorData reads the same extra
        // again for each fragment.
        appointListImp.getFloorList(getIntent().getStringExtra("parkId"));


    }

    /**
     * Built only after the floors are known: getCount reads mDataList, and each title click moves
     * viewPager, so both must already be set.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            // index is final so each click listener keeps its own tab; for example the third title
            // (index 2) shows mDataList.get(2).getFloor() and selects page 2.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).getFloor());
                simplePagerTitleView.setNormalColor(Color.parseColor("#262626"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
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
        // Linked to the pager last, after the navigator already has its adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * For each floor a Bundle carries its floor name and the park id into
     * AppointmentFragment.newInstance; with floors B1, 1F and 2F this yields three fragments at
     * indices 0 to 2.
     */
    @Override
    public void FloorData(ArrayList<FloorBean> list) {
        mDataList.addAll(list);
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle arg = new Bundle();
            arg.putString("floor", mDataList.get(i).getFloor());
            arg.putString("parkId", getIntent().getStringExtra("parkId"));
            fragmentContainter.add(AppointmentFragment.newInstance(arg));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible floor's fragment is resumed;
        // the others stay at most started.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentContainter, mDataList);
        viewPager.setAdapter(adapter);
        //刷新页面
        adapter.notifyDataSetChanged();
        //缓存全部楼层页
        viewPager.setOffscreenPageLimit(fragmentContainter.size());
        // The tab strip is built after the adapter so its count and titles match the pages now
        // present.
        initMagicIndicator();

    }

    @Override
    public void setData(Boolean aBoolean, ArrayList<AppointmentBean.ListBean> list) {

    }

    @Override
    public void close(Boolean aBoolean) {

    }

    @Override
    public void error(String msg) {

    }
}
