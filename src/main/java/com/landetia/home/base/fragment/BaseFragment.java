/*
 * Base for presenter-backed fragments. Dagger injects mPresenter in onAttach. The presenter is
 * attached to this view in onViewCreated, detached in onDestroyView and dropped in onDetach, so it
 * only sees a live view. showNormal, showError and showLoading share one lazily built YDialog and
 * only change its state and text. onDestroyView dismisses that dialog and clears it. Toast-style
 * messages use the application context and are skipped while the fragment is not added.
 */
package com.landetia.home.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landetia.home.app.UidtApp;
import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.view.dialog.TipsView;
import com.landetia.home.view.dialog.YDialog;
import com.landetia.home.view.toast.YToast;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BaseFragment<T extends AbstractPresenter>
        extends AbstractSimpleFragment
        implements AbstractView {

    @Inject
    protected T mPresenter;
    /**
     * Null until the first showNormal, showError or showLoading call, and reset to null in
     * onDestroyView.
     */
    YDialog yDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so mPresenter is set before any view callback
        // runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check lets a fragment without an injected presenter still work; every presenter
        // call below is guarded the same way.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView stops the presenter from reaching this view while
        // it is torn down.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (yDialog != null) {
            if (yDialog.isShowing()) {
                yDialog.dismiss();
            }
            // Clearing the field makes the next show call build a fresh dialog from the current
            // context.
            yDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public Context context() {
        return requireContext();
    }

    @Override
    public void reload() {

    }

    @Override
    public void showErrorMsg(String msg) {
        if (isAdded()) {
            // Uses the application context rather than the fragment's, so a toast can outlive the
            // screen; isAdded skips messages after the fragment is removed.
            YToast.error(UidtApp.getInstance().getApplication().getApplicationContext(), msg).show();
        }
    }

    @Override
    public void showNormal(String msg) {
        if (yDialog == null) {
            // The builder receives an auto-dismiss delay of 1500 for success; the reuse branch
            // sets the same value.
            yDialog = new YDialog.Builder(requireContext())
                    .setState(TipsView.STATUS_SUCCESS)
                    .setTips(msg)
                    .setDelayDismiss(1500)
                    .create();
        } else {
            yDialog.setState(TipsView.STATUS_SUCCESS);
            yDialog.setTips(msg);
            yDialog.setDelayDismiss(1500);
        }
        yDialog.show();
    }

    @Override
    public void showError(String msg) {
        if (yDialog == null) {
            yDialog = new YDialog.Builder(requireContext())
                    .setState(TipsView.STATUS_ERROR)
                    .setTips(msg)
                    .setDelayDismiss(1500)
                    .create();
        } else {
            yDialog.setState(TipsView.STATUS_ERROR);
            yDialog.setTips(msg);
            yDialog.setDelayDismiss(1500);
        }
        yDialog.show();
    }

    @Override
    public void showLoading(String msg) {
        if (yDialog == null) {
            // Loading sets no delay, so the dialog stays up until stopLoading dismisses it.
            yDialog = new YDialog.Builder(requireContext())
                    .setState(TipsView.STATUS_LOADING)
                    .setTips(msg)
                    .create();
        } else {
            yDialog.setState(TipsView.STATUS_LOADING);
            yDialog.setTips(msg);
        }
        yDialog.show();
    }

    @Override
    public void stopLoading() {
        // Only dismisses; the dialog is kept for reuse by later show calls.
        if (yDialog != null && yDialog.isShowing()) {
            yDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        if (isAdded()) {
            YToast.normal(UidtApp.getInstance().getApplication().getApplicationContext(), msg).show();
        }
    }

    @Override
    public void showSnackBar(String msg) {
        if (isAdded()) {
            // Same as showToast: a normal toast rather than a snackbar.
            YToast.normal(UidtApp.getInstance().getApplication().getApplicationContext(), msg).show();
        }
    }

    @Override
    public void showLoginView() {
    }
}
