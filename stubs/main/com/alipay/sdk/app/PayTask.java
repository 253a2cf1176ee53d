/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Alipay is
 * a billing service: this is a plain stand-in that lets the app's code run. No payment is ever
 * made, so every order comes back unpaid, as cancelled by the user.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers resultStatus "6001" (the user cancelled) with an empty result. Like the real call it
     * is meant for a worker thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消支付");
        return result;
    }
}
