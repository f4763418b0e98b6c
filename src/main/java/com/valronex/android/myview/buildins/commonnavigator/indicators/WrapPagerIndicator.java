/*
 * Draws a rounded rectangle in the fill colour over the bounds of the title it was last given, and
 * draws nothing until a title is set.
 */
package com.valronex.android.myview.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.valronex.android.myview.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded fill that wraps the selected title.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Zero until set, which gives square corners.
     */
    private float roundRadius;
    private View title;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        // Each setter invalidates, so the next frame uses the new value.
        invalidate();
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPageSelected(View title) {
        this.title = title;
        // Only the title reference is kept; its bounds are read at draw time.
        invalidate();
    }

    // The title lies in a sibling at the same origin, so its bounds are the fill's bounds.
    @Override
    protected void onDraw(Canvas canvas) {
        if (title != null) {
            rect.set(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
    }
}
