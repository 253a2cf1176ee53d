package com.landetia.home.base.view;

import android.content.Context;

/**
 * What every screen offers its presenter: messages, loading and the context.
 */
public interface AbstractView {

    /**
     * 显示错误信息
     */
    void showErrorMsg(String errorMsg);

    /**
     * 显示登录界面
     */
    void showLoginView();

    /**
     * 重新加载
     */
    void reload();

    /**
     * 正常状态
     */
    void showNormal(String tips);

    /**
     * 错误状态
     */
    void showError(String tips);

    /**
     * 加载中
     */
    void showLoading(String tips);

    void showSnackBar(String tips);

    void stopLoading();

    void showToast(String tips);

    Context context();
}
