/*
 * Draws a ring of twelve rounded spokes and runs an endless one-second animator that moves which
 * spoke is brightest, redrawing only when that index changes. The animator exists only while the
 * view is attached and shown: attach, detach and visibility changes all go through
 * updateAnimation, which starts or drops it, and start ignores repeat calls.
 */
package cn.bramevik.suiyu.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "chrysanthemum" spinner: twelve spokes with fading opacity, turning one spoke at a time
 * while the view is shown.
 */
public class ChrysanthemumLoadingView extends View {

    private static final int SPOKES = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int step;

    public ChrysanthemumLoadingView(Context context) {
        this(context, null);
    }

    public ChrysanthemumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24 dp square; resolveSize keeps that under AT_MOST and gives way to an exact
        // size. At density 3 that is 72 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2;
        // Sizes follow the smaller padded side: at 72 px the stroke is 6 px and the radius 36, so
        // each spoke runs from 18 px to 33 px above the centre, its round cap reaching the edge.
        paint.setStrokeWidth(size / 12);
        canvas.save();
        canvas.translate(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
        for (int i = 0; i < SPOKES; i++) {
            // The spoke at the current step is opaque, the ones behind it fade out.
            int age = (step - i + SPOKES) % SPOKES;
            // Alpha drops from 255 at age 0 by 200/12 per step, with integer division: age 11
            // gives 255 - 183 = 72.
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.drawLine(0, -radius / 2, 0, -radius + paint.getStrokeWidth() / 2, paint);
            // Each spoke sits 30 degrees clockwise from the last, starting at the top, so as step
            // grows the bright spoke moves clockwise.
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        if (animator != null) {
            return;
        }
        // Counting to 12 over 1000 ms changes the step about every 83 ms; the final value 12 wraps
        // to 0 by the modulo below.
        animator = ValueAnimator.ofInt(0, SPOKES);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue() % SPOKES;
            if (value != step) {
                step = value;
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
