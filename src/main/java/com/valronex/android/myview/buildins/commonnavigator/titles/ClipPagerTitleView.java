/*
 * Measures and draws one line of text centred in padded bounds, using the clip colour while
 * selected and the text colour otherwise.
 */
package com.valronex.android.myview.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A drawn text title: the text colour normally, the clip colour while its page is current.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Both colours are 0 until set, which is fully transparent, so the text is invisible until
     * they are given.
     */
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        // Ten density-independent pixels on each side; at density 2 this is 20 pixels.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    // In pixels.
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        // Text size changes the measured size, so a new layout is requested, while the colour
        // setters only redraw.
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // resolveSize keeps the text size under AT_MOST and takes the parent's size under EXACTLY.
        // Height is descent minus ascent because ascent is negative.
        setMeasuredDimension(
                resolveSize((int) paint.measureText(text) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? clipColor : textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A baseline of (h - descent - ascent) / 2 centres the glyph box; h 100, ascent -30 and
        // descent 10 give 60, so the box runs from 30 to 70.
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2,
                (getHeight() - fm.descent - fm.ascent) / 2, paint);
    }

    @Override
    public void onSelected() {
        // setSelected redraws the view when the state changes, so onDraw picks up the new colour.
        setSelected(true);
    }

    @Override
    public void onDeselected() {
        setSelected(false);
    }
}
