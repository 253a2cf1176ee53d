/*
 * Static shortcuts to the global Logger at debug and error level; String.valueOf turns a null
 * message into the text "null".
 */
package com.landetia.home.utils.logger;

import com.orhanobut.logger.Logger;

/**
 * 日志入口，写入 UidtApp.initLogger 注册的 Logger（磁盘日志）
 */
public class LogHelper {

    public static void d(String msg) {
        Logger.d(String.valueOf(msg));
    }

    public static void e(String msg) {
        Logger.e(String.valueOf(msg));
    }
}
