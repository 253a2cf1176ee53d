/*
 * Stand-in for the Alibaba real-identity SDK's RPVerify (com.alibaba.security.realidentity), which
 * no registry serves. The real SDK is a face-verification service; this stand-in lets the flow run:
 * start() shows a dialog "实人认证" where the user picks the outcome (通过 / 不通过 / 取消), and the
 * listener gets AUDIT_PASS / AUDIT_NOT / AUDIT_EXCEPTION. Cancelling the dialog counts as 取消.
 */
package com.alibaba.security.realidentity;

import android.app.AlertDialog;
import android.content.Context;

public class RPVerify {

    private RPVerify() {
    }

    /** Nothing to set up: the stand-in talks to no service. */
    public static boolean init(Context context) {
        return true;
    }

    /** Runs one verification for the token; the listener is called once, on the main thread. */
    public static void start(Context context, String token, RPEventListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("实人认证")
                .setMessage("请选择认证结果")
                .setPositiveButton("通过", (dialog, which) -> listener.onFinish(RPResult.AUDIT_PASS, "1", "认证通过"))
                .setNegativeButton("不通过", (dialog, which) -> listener.onFinish(RPResult.AUDIT_FAIL, "2", "认证不通过"))
                .setNeutralButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> listener.onFinish(RPResult.AUDIT_EXCEPTION, "-1", "用户取消"))
                .show();
    }
}
