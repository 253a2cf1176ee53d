/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves. An image
 * view fitting its picture, that reports single taps.
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the library, there is no pinch, pan or double-tap zoom, and every tap-up reports a tap,
 * even within a double tap.
 */
public class PhotoView extends AppCompatImageView {

    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
