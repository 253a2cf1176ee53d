/*
 * Stand-in for PhotoView's OnViewTapListener (com.github.chrisbanes.photoview), which no
 * registry serves.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    /** A single tap anywhere on the view, at x, y in view pixels. */
    void onViewTap(View view, float x, float y);
}
