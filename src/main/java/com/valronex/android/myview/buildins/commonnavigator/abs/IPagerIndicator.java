package com.valronex.android.myview.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark (a View) drawn behind the selected title; the navigator hands it that title.
 */
public interface IPagerIndicator {

    /**
     * Called on every selection with the chosen title's view.
     */
    void onPageSelected(View title);
}
