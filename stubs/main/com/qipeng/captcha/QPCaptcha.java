/*
 * Stand-in for QPCaptcha (com.qipeng.captcha), which no registry serves. The captcha is a
 * verification service: this package is a plain stand-in that lets the sign-in flow run. Its
 * check is a dialog on which the user picks the outcome: 验证通过 (passed), 验证失败 (failed) or
 * 取消 (cancel, also the back key).
 */
package com.qipeng.captcha;

import android.app.AlertDialog;

import java.util.UUID;

public class QPCaptcha {

    private static final QPCaptcha INSTANCE = new QPCaptcha();

    private QPCaptcha() {
    }

    public static QPCaptcha getInstance() {
        return INSTANCE;
    }

    /** Shows the check and reports the pick to the config's callback. */
    public void verify(QPCaptchaConfig config) {
        QPCaptchaListener listener = config.callback;
        AlertDialog dialog = new AlertDialog.Builder(config.context)
                .setTitle("安全验证")
                .setMessage("请确认是本人操作")
                .setPositiveButton("验证通过", (d, which) -> listener.onSuccess(UUID.randomUUID().toString()))
                .setNeutralButton("验证失败", (d, which) -> listener.onFail("验证失败"))
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.show();
        dialog.getWindow().setDimAmount(config.alpha);
        listener.onLoaded();
    }
}
