package com.valronex.android.myview.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the navigator with its titles, one per page, and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * Must return a View, one per index from 0 to getCount() - 1.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Null means no indicator; otherwise it must be a View.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
