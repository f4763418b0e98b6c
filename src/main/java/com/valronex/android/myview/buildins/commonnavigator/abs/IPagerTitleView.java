package com.valronex.android.myview.buildins.commonnavigator.abs;

/**
 * A tab title (a View) that the navigator marks as the current page or not.
 */
public interface IPagerTitleView {

    /**
     * At most one title gets onSelected per selection; all the others get onDeselected.
     */
    void onSelected();

    void onDeselected();
}
