/*
 * Fetches a verification token for the logged-in account from the Czt service and gives it to the
 * view, which starts face verification with it.
 */
package com.landetia.home.ui.bind.presenter;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.ui.bind.contract.AuthenticateContract;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import javax.inject.Inject;

/**
 * Fetches the face-verification token (Czt describeverifytoken) for the logged-in account.
 */
public class AuthenticatePresenter extends BasePresenter<AuthenticateContract.View> implements AuthenticateContract.Presenter {

    @Inject
    public AuthenticatePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Shows the loading view, requests the token for the login account, moves the work onto
     * background and main threads, then unwraps the Czt reply with handleCztResult.
     */
    @Override
    public void getAliFaceToken() {
        mView.showLoading("");
        addSubscribe(mDataManager.describeVerifyToken(getLoginAccount())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleCztResult())
                .subscribeWith(new BaseObserver<String>(mView, false) {
                    @Override
                    public void onNext(String token) {
                        mView.stopLoading();
                        mView.aliFaceToken(token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch goes to the view as authenticateSuccess(false), because
                        // the contract has no separate callback for a token failure.
                        super.onError(e);
                        mView.stopLoading();
                        mView.authenticateSuccess(false);
                    }
                }));
    }
}
