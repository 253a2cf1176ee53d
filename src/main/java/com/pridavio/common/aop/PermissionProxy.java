/*
 * Marks a method whose execution PermissionProxyAspect gates on the listed runtime permissions;
 * errorType selects how denials are reported, with TOAST_ERROR (1) as the default.
 */
package com.pridavio.common.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionProxy {

    // 权限申请时如果（有一项失败） 则Toast提示
    int TOAST_ERROR = 1;
    // 权限申请时如果（有一项失败） 则弹出对话框提示
    int DIALOG_ERROR = 2;

    // 要申请的权限列表
    String[] request();

    // 失败的处理方式: 默认是Toast，可选择对话框的方式
    int errorType() default 1;
}
