/*
 * Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    /** Keeps the application context; BitmapDescriptorFactory.fromResource reads resources through it. */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
