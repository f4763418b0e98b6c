/*
 * Feeds a ViewPager with the caller's fragments and takes each tab title from the floor at the
 * same index; behavior is passed straight to FragmentPagerAdapter.
 */
package com.valronex.android.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valronex.android.mode.home.FloorBean;

import java.util.List;

/**
 * Pager over the caller's fragments; page i is titled by titles.get(i).getFloor().
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<FloorBean> titles;

    public BasePagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<FloorBean> titles) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // FragmentManager, so handing back the stored instance is enough.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getFloor();
    }
}
