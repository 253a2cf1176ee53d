package com.landetia.home.ui.bind.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;

/**
 * Real-name check of a fob holder by face verification.
 */
public interface AuthenticateContract {

    interface View extends AbstractView {

        void authenticateSuccess(boolean result);

        /**
         * The token for RPVerify.start.
         */
        void aliFaceToken(String faceToken);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getAliFaceToken();
    }
}
