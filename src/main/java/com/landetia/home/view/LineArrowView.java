package com.landetia.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.landetia.home.utils.DisplayUtils;

/**
 * Handle of the bottom sheet: a short bar bent into an arrow. At height 0 (sheet collapsed) it
 * points up, at 0.5 it is flat and at 1 (sheet expanded) it points down.
 */
public class LineArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float arrowHeight;

    public LineArrowView(Context context) {
        this(context, null);
    }

    public LineArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(DisplayUtils.dp2px(context, 4));
        paint.setColor(Color.parseColor("#CCCCCC"));
    }

    /**
     * Takes the sheet's slide offset, from 0 to 1.
     */
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float halfWidth = DisplayUtils.dp2px(getContext(), 18);
        // The ends sit d below the centre line and the tip d above it; d changes sign at 0.5.
        float d = (1 - 2 * arrowHeight) * DisplayUtils.dp2px(getContext(), 3);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        path.moveTo(cx - halfWidth, cy + d);
        path.lineTo(cx, cy - d);
        path.lineTo(cx + halfWidth, cy + d);
        canvas.drawPath(path, paint);
    }
}
