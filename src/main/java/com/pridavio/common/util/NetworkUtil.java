/*
 * Sorts the active network connection into one of four int constants: none, Wi-Fi, mobile or
 * other. It reads ConnectivityManager's active NetworkInfo and checks it in that order.
 */
package com.pridavio.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private NetworkUtil() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is handled the same way as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected still counts as none.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NETWORK_MOBILE;
        // Every other connected type, such as Ethernet, ends up here.
        return NETWORK_OTHER;
    }
}
