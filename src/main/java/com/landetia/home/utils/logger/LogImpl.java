/*
 * Forwards each d or e call from YLog.LogInterface to Logger, using Logger.t to attach the
 * caller's tag to that one line only.
 */
package com.landetia.home.utils.logger;

import com.landetia.qmkeysdk.log.YLog;
import com.orhanobut.logger.Logger;

/**
 * 把门锁 SDK 的日志转入本模块的 Logger（与 APP 日志写在同一个文件里）
 */
public class LogImpl implements YLog.LogInterface {

    @Override
    public void d(String tag, String msg) {
        Logger.t(tag).d(String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Logger.t(tag).e(String.valueOf(msg));
    }
}
