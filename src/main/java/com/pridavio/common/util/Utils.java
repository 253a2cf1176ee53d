package com.pridavio.common.util;

import android.app.Application;

/**
 * Holds the application for the library's helpers; the host calls init from its Application.
 */
public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
