package com.landetia.home.widget;

import android.text.TextUtils;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.event.LoginEvent;
import com.landetia.home.core.http.exception.ServerException;

import io.reactivex.observers.ResourceObserver;
import retrofit2.HttpException;

/**
 * Observer for server calls. By default a failure is shown through the view, and a lost login
 * (code 998 or 999, from the server state or the HTTP status) is posted as LoginEvent(false, code).
 * Subclasses that override onError and skip super do neither.
 */
public abstract class BaseObserver<T> extends ResourceObserver<T> {

    private final AbstractView mView;
    /**
     * Shown instead of the error's own message when set.
     */
    private String mErrorMsg;
    private boolean isShowError = true;

    /**
     * The view may be null; errors are then not shown.
     */
    protected BaseObserver(AbstractView view) {
        this.mView = view;
    }

    protected BaseObserver(AbstractView view, String errorMsg) {
        this.mView = view;
        this.mErrorMsg = errorMsg;
    }

    protected BaseObserver(AbstractView view, boolean isShowError) {
        this.mView = view;
        this.isShowError = isShowError;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        int code = 0;
        String msg;
        if (e instanceof ServerException) {
            code = ((ServerException) e).getCode();
            msg = e.getMessage();
        } else if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            msg = UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error);
        } else {
            msg = UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error);
        }
        if (code == 998 || code == 999) {
            RxBus.getDefault().post(new LoginEvent(false, code));
        }
        if (mView == null || !isShowError) {
            return;
        }
        if (!TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else if (!TextUtils.isEmpty(msg)) {
            mView.showErrorMsg(msg);
        }
    }
}
