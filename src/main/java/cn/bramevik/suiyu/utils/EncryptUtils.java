package cn.bramevik.suiyu.utils;

import com.pridavio.common.util.MD5Utils;

public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return MD5Utils.getMD5(text);
    }
}
