/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: the SDK's
 * server session (base URL, account, cookies). The simulated SDK computes everything locally, so it
 * only keeps what the app hands it.
 */
package com.landetia.qmkeysdk.http;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UidtUrlHttp {

    /**
     * The date form of every key date and open time. Shared; use it on the main thread only.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static String baseUrl;
    static String userAccount;
    static final Map<String, String> COOKIES = new HashMap<>();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setUserAccount(String account) {
        userAccount = account;
    }

    public static void addCookie(String name, String value) {
        COOKIES.put(name, value);
    }
}
