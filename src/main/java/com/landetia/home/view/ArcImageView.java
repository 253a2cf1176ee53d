package com.landetia.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landetia.home.utils.DisplayUtils;

/**
 * ImageView whose bottom edge is an arc bulging downwards; picture and background are clipped to
 * it.
 */
@SuppressLint("AppCompatCustomView")
public class ArcImageView extends ImageView {

    private final Path path = new Path();
    private final int arcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcHeight = DisplayUtils.dp2px(context, 20);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sides end arcHeight above the bottom; the curve reaches the bottom in the middle.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arcHeight);
        path.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
