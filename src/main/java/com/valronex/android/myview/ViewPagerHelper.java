package com.valronex.android.myview;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a MagicIndicator on the pager's current page; title clicks are set by the callers.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Each call adds another listener, so binding twice delivers every change twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // The listener only reports later changes, so the current page is pushed once here to mark
        // the starting tab.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
