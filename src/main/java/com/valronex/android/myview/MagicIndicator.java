/*
 * Hosts a single CommonNavigator that fills the whole frame, and forwards page selections to it.
 */
package com.valronex.android.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valronex.android.myview.buildins.commonnavigator.CommonNavigator;

/**
 * Holder of a tab strip (the navigator) in a layout; ViewPagerHelper passes it the page changes.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Drops any earlier navigator first, so only one is shown and receives selections.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        // Selections made before setNavigator are not stored here, so they are lost.
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
