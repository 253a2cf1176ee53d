/*
 * Draws a row of dots for a pager, one per page, with the current page's dot in opaque white.
 * setCount and setSelectPosition store their values and request a redraw, and onDraw lays the dots
 * out from those values.
 */
package com.landetia.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.landetia.home.utils.DisplayUtils;

/**
 * Page indicator: one dot per page, centred, the selected one solid white and the others faded.
 */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selectPosition;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DisplayUtils.dp2px(getContext(), 3);
        float spacing = DisplayUtils.dp2px(getContext(), 12);
        // The row starts at half of the width left over after the spans between dot centres. For
        // example, 3 dots 12 px apart in a 100 px view start at (100 - 24) / 2 = 38.
        float x = (getWidth() - (count - 1) * spacing) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A select position outside 0..count-1 leaves every dot faded; 0x80FFFFFF is white at
            // half alpha.
            paint.setColor(i == selectPosition ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * spacing, cy, radius, paint);
        }
    }
}
