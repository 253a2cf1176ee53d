package com.pridavio.common.util;

import android.net.Uri;

public final class StringFormatUtils {

    private StringFormatUtils() {
    }

    /** The URL's decoded query string ("a=1&b=2"), empty when it has none; signed by the API client. */
    public static String getParamsStr(String url) {
        String query = Uri.parse(url).getQuery();
        return query == null ? "" : query;
    }
}
