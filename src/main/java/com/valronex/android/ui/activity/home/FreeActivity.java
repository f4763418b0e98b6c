/*
 * Shows a parking lot's floors as tabs over a pager, with one FreeFragment page per floor, reusing
 * the activity_appointment layout. init asks FreeListImp for the floors of the "parkId" intent
 * extra. The answer arrives in FloorData, which builds the fragments, sets the pager adapter and
 * then creates the tab strip. Tab, floor and page share the same index in mDataList and
 * fragmentContainter.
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
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.home.FreeBean;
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
import com.valronex.android.ui.fragment.parking.FreeFragment;
import com.valronex.android.ui.presenter.home.FreeListImp;

import java.util.ArrayList;
import java.util.List;

public class FreeActivity extends TitleBackActivity implements FreeListImp.FreeListPresenter {


    private BasePagerAdapter adapter;
    /**
     * Pages in the same order as mDataList, one per floor.
     */
    private ArrayList<Fragment> fragmentContainter;
    /**
     * Starts empty, so the tab adapter reports 0 until FloorData adds floors.
     */
    private List<FloorBean> mDataList;
    private FreeListImp freeListImp;
    @BindView(R.id.magic_indicator8)
    MagicIndicator magicIndicator8;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with AppointmentActivity, so the magic_indicator8 and view_pager
        // ids must exist in it.
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setBack();
        setTitle("空闲车位");
        mDataList = new ArrayList<>();
        fragmentContainter = new ArrayList<>();
        freeListImp = new FreeListImp(this, this);
        // The floor request is the only work at start-up; pages and tabs are built when FloorData
        // runs.
        freeListImp.getFloorList(getIntent().getStringExtra("parkId"));
    }

    /**
     * Must run after the pager has its adapter, since title clicks call viewPager.setCurrentItem
     * with the tab's index.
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

            // With floors B1 and 1F, index 1 shows 1F's floor text, and a click on it selects page
            // 1.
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
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setData(Boolean aBoolean, ArrayList<FreeBean.ListBean> list) {

    }

    /**
     * Each floor gets a Bundle with its floor text and the parkId extra, passed to
     * FreeFragment.newInstance; three floors give three fragments at indices 0, 1 and 2.
     */
    @Override
    public void FloorData(ArrayList<FloorBean> list) {
        mDataList.addAll(list);
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle arg = new Bundle();
            arg.putString("floor", mDataList.get(i).getFloor());
            arg.putString("parkId", getIntent().getStringExtra("parkId"));
            fragmentContainter.add(FreeFragment.newInstance(arg));
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown floor's fragment resumed,
        // while the offscreen limit set below, equal to the page count, keeps every page
        // instantiated.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentContainter, mDataList);
        viewPager.setAdapter(adapter);
        //刷新页面
        adapter.notifyDataSetChanged();
        //缓存全部楼层页
        viewPager.setOffscreenPageLimit(fragmentContainter.size());
        // Built last so the tab count and titles come from the filled mDataList.
        initMagicIndicator();
    }

    @Override
    public void close(Boolean aBoolean) {

    }

    @Override
    public void error(String msg) {

    }

}
