package com.landetia.home.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.utils.StatusBarUtil;
import com.landetia.home.view.dialog.TipsView;
import com.landetia.home.view.dialog.YDialog;
import com.landetia.home.view.toast.YToast;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * MVP base activity on top of AbstractSimpleActivity. Dagger injects the presenter and the
 * fragment injector before super.onCreate runs the setup hooks, so onViewCreated can attach the
 * presenter; onDestroy detaches and drops it. Loading, success and error feedback share one lazily
 * built YDialog that is reused across calls, and toasts use the application context. Several view
 * callbacks are empty for subclasses to override.
 */
public abstract class BaseActivity<T extends AbstractPresenter>
        extends AbstractSimpleActivity implements HasAndroidInjector, AbstractView {

    /**
     * Returned by androidInjector(), so fragments hosted here are injected through this activity's
     * injector.
     */
    @Inject
    DispatchingAndroidInjector<Object> mFragmentDispatchingAndroidInjector;

    /**
     * presenter,用以完成业务逻辑
     */
    @Inject
    protected T mPresenter;

    /**
     * 网络请求弹窗
     */
    protected YDialog yDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在此处注入依赖
        AndroidInjection.inject(this);
        // Injection has to come first because AbstractSimpleActivity.onCreate calls onViewCreated,
        // which reads mPresenter.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        // 连接到控制器
        if (this.mPresenter != null) {
            // By this point the layout is set and onViewCreate has run.
            this.mPresenter.attachView(this);
        }
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initStatusBar() {
        // Sets the light status-bar mode and the white theme colour resource.
        StatusBarUtil.setStatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_app_color_theme_white);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy and then nulled, so nothing here
        // reaches it afterwards.
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
            this.mPresenter = null;
        }

        if (this.yDialog != null) {
            // Dismissing before the window goes away avoids leaking the dialog's window.
            yDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return mFragmentDispatchingAndroidInjector;
    }

    /**
     * 显示错误信息
     *
     * @param msg 错误信息
     */
    @Override
    public void showErrorMsg(String msg) {
        // The application context keeps the toast from depending on this activity's lifetime.
        YToast.error(UidtApp.getInstance().getApplication().getApplicationContext(), msg).show();
    }

    /**
     * 显示登录界面
     */
    @Override
    public void showLoginView() {
    }

    /**
     * 重新加载用户界面
     */
    @Override
    public void reload() {
    }

    /**
     * 正常状态
     * @param tips 内容
     */
    @Override
    public void showNormal(String tips) {
        showNormal(tips, null);
    }

    /**
     * 正常状态
     * @param tips 内容
     */
    public void showNormal(String tips, DialogInterface.OnDismissListener onDismissListener) {

        // The first call builds the shared dialog; later calls only change its tips, state and
        // delay. Success and error both pass a delay of 1500 to setDelayDismiss.
        if (yDialog == null) {
            yDialog = new YDialog.Builder(this)
                    .setTips(tips)
                    .setState(TipsView.STATUS_SUCCESS)
                    .setDelayDismiss(1500)
                    .create();
        } else {
            yDialog.setTips(tips);
            yDialog.setState(TipsView.STATUS_SUCCESS);
            yDialog.setDelayDismiss(1500);
        }

        // Replaced on every call; the one-argument overload passes null, which clears a listener
        // set by an earlier call.
        yDialog.setOnDismissListener(onDismissListener);
        yDialog.show();
    }

    /**
     * 错误状态
     * @param tips 内容
     */
    @Override
    public void showError(String tips) {
        showError(tips, null);
    }

    /**
     * 错误状态
     * @param tips 内容
     */
    public void showError(String tips, DialogInterface.OnDismissListener onDismissListener) {

        if (yDialog == null) {
            yDialog = new YDialog.Builder(this)
                    .setTips(tips)
                    .setState(TipsView.STATUS_ERROR)
                    .setDelayDismiss(1500)
                    .create();
        } else {
            yDialog.setTips(tips);
            yDialog.setState(TipsView.STATUS_ERROR);
            yDialog.setDelayDismiss(1500);
        }

        yDialog.setOnDismissListener(onDismissListener);
        yDialog.show();
    }

    /**
     * 显示数据加载对话框
     */
    @Override
    public void showLoading(String tips) {

        // No delay is set here, unlike the success and error paths.
        if (yDialog == null) {
            yDialog = new YDialog.Builder(this)
                    .setTips(tips)
                    .setState(TipsView.STATUS_LOADING)
                    .create();
        } else {
            yDialog.setTips(tips);
            yDialog.setState(TipsView.STATUS_LOADING);
        }
        yDialog.show();
    }

    /**
     * 显示snackBar消息
     *
     * @param tips 需要显示的内容
     */
    @Override
    public void showSnackBar(String tips) {

    }

    /**
     * 停止数据加载对话框
     */
    @Override
    public void stopLoading() {
        if (yDialog != null) {
            // Dismisses the shared dialog whatever state it is in, including a success or error
            // tip that is still showing.
            yDialog.dismiss();
        }
    }

    /**
     * 显示Toast消息信息
     *
     * @param tips 需要显示的内容
     */
    @Override
    public void showToast(String tips) {
        YToast.normal(UidtApp.getInstance().getApplication().getApplicationContext(), tips).show();
    }

    /**
     * 获取当前的上下文
     *
     * @return 返回上下文
     */
    @Override
    public Context context() {
        // Returns the activity itself, not the application context used for toasts.
        return this;
    }
}
