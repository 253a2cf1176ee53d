/*
 * PermissionTools result hook; onAction() forwards null to onAction(list), whose default body does
 * nothing.
 */
package com.pridavio.common.aop.permission;

import java.util.List;

/**
 * 申请结果回调
 */
public abstract class CallBack {


    protected void onAction() throws Throwable {
        onAction(null);
    }

    protected void onAction(List<Resultful> list) throws Throwable {

    }
}
