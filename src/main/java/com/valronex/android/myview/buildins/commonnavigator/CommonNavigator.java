/*
 * Builds a scrolling tab strip. setAdapter fills a row of title views and places the adapter's
 * indicator beneath them. onPageSelected marks one title selected, moves the indicator to it and
 * scrolls it into place. The selected index is stored first, so a selection made before setAdapter
 * or before layout is applied once titles exist and again after each layout.
 */
package com.valronex.android.myview.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valronex.android.myview.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerIndicator;
import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontal, scrollable strip of the adapter's titles with its indicator drawn behind the selected one.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private float scrollPivotX = 0.5f;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        // The content is as wide as the titles; fill viewport stretches it to the strip's width
        // when the titles are narrower.
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Where the selected title's centre is kept, as a fraction of the strip's width.
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        content.removeAllViews();
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each title must be a View, or this cast fails.
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added before the titles, so the FrameLayout draws it underneath them.
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Reapplies the stored selection to the new titles.
        onPageSelected(selected);
    }

    public void onPageSelected(int position) {
        // Stored even when the check below returns, so a later setAdapter applies it.
        selected = position;
        if (adapter == null || position >= titleContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(titleContainer.getChildAt(position));
        }
        scrollToSelected();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Titles have no positions until they are laid out, so the scroll is redone here.
        scrollToSelected();
    }

    private void scrollToSelected() {
        View title = titleContainer.getChildAt(selected);
        if (title != null) {
            // Puts the title's centre at scrollPivotX of the visible width. With left 300, width
            // 100, strip 400 and pivot 0.5, x is 300 + 50 - 200 = 150. HorizontalScrollView clamps
            // a result below 0 or past the end.
            scrollView.scrollTo((int) (title.getLeft() + title.getWidth() / 2f - scrollView.getWidth() * scrollPivotX), 0);
        }
    }
}
