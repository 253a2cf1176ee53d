/*
 * Stand-in for the Alibaba real-identity SDK's RPEventListener (com.alibaba.security.realidentity),
 * which no registry serves: receives the outcome of RPVerify.start.
 */
package com.alibaba.security.realidentity;

public interface RPEventListener {

    void onFinish(RPResult auditResult, String code, String msg);
}
