package com.landetia.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-down header over the home screen's ad picture. It draws nothing itself: while the content
 * is pulled down, the ad view (lying behind the content) is stretched down with it and the hide
 * view (the top bar) fades out; both are back to normal when the content returns.
 */
public class AdRefreshHeader extends SimpleComponent implements RefreshHeader {

    private View adView;
    private View hindView;

    public AdRefreshHeader(Context context) {
        this(context, null);
    }

    public AdRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setHindView(View hindView) {
        this.hindView = hindView;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (adView != null && adView.getHeight() > 0) {
            // Grows from the top edge, e.g. a 200 px picture pulled 100 px is drawn 1.5 times as
            // large.
            float scale = 1 + (float) offset / adView.getHeight();
            adView.setPivotX(adView.getWidth() / 2f);
            adView.setPivotY(0);
            adView.setScaleX(scale);
            adView.setScaleY(scale);
        }
        if (hindView != null) {
            hindView.setAlpha(Math.max(0, 1 - percent));
        }
    }
}
