package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports how far the page has scrolled down its first 200dp as an alpha from
 * 0 (at the top) to 1, for a toolbar that fades in over the header image.
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentListener {
        void onTranslucent(float alpha);
    }

    private TranslucentListener translucentListener;
    private final int fadeDistance;

    public TranslucentScrollView(Context context) {
        this(context, null);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeDistance = (int) (200 * getResources().getDisplayMetrics().density);
    }

    /** Also reports the current alpha at once. */
    public void setTranslucentListener(TranslucentListener listener) {
        translucentListener = listener;
        notifyAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyAlpha(t);
    }

    private void notifyAlpha(int scrollY) {
        if (translucentListener != null) {
            translucentListener.onTranslucent(Math.max(0f, Math.min(1f, scrollY / (float) fadeDistance)));
        }
    }
}
