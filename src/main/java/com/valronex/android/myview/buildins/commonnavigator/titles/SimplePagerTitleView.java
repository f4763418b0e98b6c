/*
 * A centred text tab title that switches between two colours as its page becomes current or stops
 * being current. The navigator calls onSelected and onDeselected, and both also set the view's
 * selected state. Both colours are 0 until the setters run, which as a colour int is fully
 * transparent, so set them before the first selection call.
 */
package com.valronex.android.myview.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title in the normal colour, or the selected colour while its page is current.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // This is 10 dp of horizontal padding in pixels, with none vertically. At density 2.0 it
        // gives 20 px on each side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected() {
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected() {
        setSelected(false);
        setTextColor(normalColor);
    }
}
