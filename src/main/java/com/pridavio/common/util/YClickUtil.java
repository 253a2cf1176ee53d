package com.pridavio.common.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a repeated click on the same view within an interval from a fresh one.
 */
public final class YClickUtil {

    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    private YClickUtil() {
    }

    /** True when the view was clicked less than intervalMs ago; every call records the click time. */
    public static synchronized boolean isFastDoubleClick(View view, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.put(view, now);
        return last != null && now - last < intervalMs;
    }
}
