/*
 * Shows a tab strip and a no-scroll pager of ParkFragment pages, one per entry in mDataList, each
 * given the intent's order type. init builds the pages and adapter first, then initMagicIndicator
 * creates tabs from the same list, so tab i opens page i.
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
import com.valronex.android.ui.fragment.parking.ParkFragment;

import java.util.ArrayList;
import java.util.List;

public class ParkingActivity extends TitleBackActivity {


    @BindView(R.id.magic_indicator8)
    MagicIndicator magicIndicator8;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;


    /**
     * Entries that drive both the page count and the tab titles; init creates it when it is null.
     */
    private List<FloorBean> mDataList;
    private BasePagerAdapter adapter;
    private ArrayList<Fragment> fragmentContainter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        fragmentContainter = new ArrayList<>();
        // Null guard so the page loop and the adapter get an empty list instead of failing.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle bundle = new Bundle();
            // The ordertype extra defaults to 0 when the intent lacks it, and every page gets the
            // same value.
            bundle.putInt("ordertype", getIntent().getIntExtra("ordertype", 0));
            fragmentContainter.add(ParkFragment.newInstance(bundle));
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the rest are held
        // at STARTED.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentContainter, mDataList);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //设置问你加载的默认数目
        viewPager.setOffscreenPageLimit(fragmentContainter.size());
        // Tabs are built after the adapter is set, so the indicator is bound to a pager that
        // already has its pages.
        initMagicIndicator();
    }


    private void initMagicIndicator() {
        // Builds the tab navigator: white background, titles from each entry's floor, a rounded
        // blue fill under the selected tab, and a click handler that moves the pager.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mDataList on each call, so the tab count follows the list the pages were
                // built from.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).getFloor());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Unselected titles are dark grey and the selected one is red-orange.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tab keeps its own final index, so tapping it selects the page at
                        // that position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setRoundRadius(10.0f);
                indicator.setFillColor(Color.parseColor("#2667FF"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
