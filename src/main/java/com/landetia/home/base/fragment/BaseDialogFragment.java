/*
 * Base for MVP dialog fragments. Dagger fills mPresenter on attach, and the presenter then holds
 * this fragment as its view until detach. Messages go out as toasts through the application
 * context, while the success, error and loading states share one lazily built YDialog that
 * stopLoading dismisses.
 */
package com.landetia.home.base.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.landetia.home.app.UidtApp;
import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.view.dialog.TipsView;
import com.landetia.home.view.dialog.YDialog;
import com.landetia.home.view.toast.YToast;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BaseDialogFragment<T extends AbstractPresenter>
        extends AbstractSimpleDialogFragment
        implements AbstractView {

    @Inject
    protected T mPresenter;
    YDialog yDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        // Fills mPresenter before it is attached to this view a few lines below.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Attached here, before onCreateView runs initEventAndData.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            // The presenter drops this view. Nulling the field means a later attach works with a
            // freshly injected presenter.
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDetach();
    }

    @Override
    public Context context() {
        return requireContext();
    }

    @Override
    public void reload() {
    }

    @Override
    public void showLoginView() {
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shown only while attached, although the toast itself uses the application context.
        if (isAdded()) {
            YToast.error(UidtApp.getInstance().getApplication().getApplicationContext(), msg).show();
        }
    }

    @Override
    public void showNormal(String msg) {
        // Success and error pass a nonzero delay, unlike loading's 0.
        showTips(TipsView.STATUS_SUCCESS, msg, 1500);
    }

    @Override
    public void showError(String msg) {
        showTips(TipsView.STATUS_ERROR, msg, 1500);
    }

    @Override
    public void showLoading(String msg) {
        showTips(TipsView.STATUS_LOADING, msg, 0);
    }

    /**
     * One YDialog serves every state; a delay of 0 keeps it up until stopLoading.
     */
    private void showTips(int state, String msg, int delayDismiss) {
        if (yDialog == null) {
            // Built with requireContext, so the first call must come while the fragment is
            // attached; later calls only update the same dialog.
            yDialog = new YDialog.Builder(requireContext())
                    .setState(state)
                    .setTips(msg)
                    .setDelayDismiss(delayDismiss)
                    .create();
        } else {
            yDialog.setState(state);
            yDialog.setTips(msg);
            yDialog.setDelayDismiss(delayDismiss);
        }
        yDialog.show();
    }

    @Override
    public void stopLoading() {
        // Does nothing if no dialog was built or it is already hidden.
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
        // There is no snack bar here; the message is shown as a toast.
        showToast(msg);
    }
}
