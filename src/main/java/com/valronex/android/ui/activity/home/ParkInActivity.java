/*
 * Shows the parked spaces of one park as floor tabs, with one ParkInFragment page per floor and a
 * plate search box that reaches every page. init asks the ParkInListImp presenter, which gets this
 * activity as its callback, for the floors of the intent's parkId. FloorData then builds the
 * fragments and the pager adapter, and only after that the tab navigator, which reads the same
 * mDataList.
 */
package com.valronex.android.ui.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;
import com.valronex.android.mode.home.FloorBean;
import com.valronex.android.mode.query.QueryBean;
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
import com.valronex.android.ui.fragment.parking.ParkInFragment;
import com.valronex.android.ui.presenter.home.ParkInListImp;

import java.util.ArrayList;
import java.util.List;

public class ParkInActivity extends TitleBackActivity implements ParkInListImp.ParkInListPresenter {


    /**
     * Plate search box, looked up by id in init rather than bound by ButterKnife.
     */
    private EditText edit_CarNumber;
    @BindView(R.id.magic_indicator8)
    MagicIndicator magicIndicator8;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;


    private ParkInListImp parkInListImp;

    /**
     * Floors shown as tabs; the pager adapter and the navigator adapter both read it, so they
     * count the same pages.
     */
    private List<FloorBean> mDataList;
    private BasePagerAdapter adapter;
    /**
     * One ParkInFragment per floor, in mDataList order; the search listener casts each entry to
     * ParkInFragment.
     */
    private ArrayList<Fragment> fragmentContainter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkin);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setBack();
        setTitle("停车中车位");
        edit_CarNumber = findViewById(R.id.edit_CarNumber);
        edit_CarNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send an IME action and others only an Enter key event; for key
                // events only ACTION_DOWN counts, so one Enter press runs one search, not one for
                // the down and one for the up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    for (Fragment fragment : fragmentContainter) {
                        ((ParkInFragment)fragment).onSearch(edit_CarNumber);
                    }
                    return true;
                }
                return false;
            }
        });

        // Created after the listener is attached but before the floor request, so a search before
        // floors arrive loops over an empty list instead of hitting null.
        fragmentContainter = new ArrayList<>();
        mDataList = new ArrayList<>();
        parkInListImp = new ParkInListImp(this, this);
        parkInListImp.getFloorList(getIntent().getStringExtra("parkId"));

    }


    @Override
    public void error(String error) {

    }

    @Override
    public void close(Boolean isRefresh) {

    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<QueryBean.ListBean> list) {

    }

    private void initMagicIndicator() {
        // Only called from FloorData once the adapter is set, so getCount already sees the loaded
        // floors.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The tab index matches both the floor entry and the fragment page, because both
                // were built from mDataList in the same loop.
                simplePagerTitleView.setText(mDataList.get(index).getFloor());
                simplePagerTitleView.setNormalColor(Color.parseColor("#262626"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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


    @Override
    public void FloorData(ArrayList<FloorBean> floorBeans) {
        // Adds the received floors, then creates a page for every entry, passing each its floor
        // name and the intent's parkId so the fragment can load its own list.
        mDataList.addAll(floorBeans);
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("floor", mDataList.get(i).getFloor());
            bundle.putString("parkId", getIntent().getStringExtra("parkId"));
            fragmentContainter.add(ParkInFragment.newInstance(bundle));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // others stop at STARTED.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentContainter, mDataList);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so with 4 floors all 4 fragments stay
        // attached and the search loop reaches live pages.
        viewPager.setOffscreenPageLimit(fragmentContainter.size());
        initMagicIndicator();
    }

}
