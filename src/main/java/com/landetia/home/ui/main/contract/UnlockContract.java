package com.landetia.home.ui.main.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.dao.AiKeyData;

/**
 * Opening a lock over BLE with one key.
 */
public interface UnlockContract {

    interface View extends AbstractView {

        /**
         * The attempt has begun.
         */
        void onUnlockStart();

        /**
         * The lock answered the connection; the open command follows.
         */
        void onUnlockProgress();

        void onUnlockSuccess();

        void onUnlockFail();
    }

    /**
     * Every attempt ends in an UnlockEvent on RxBus, also when it fails.
     */
    interface Presenter extends AbstractPresenter<View> {

        void unlock(AiKeyData aiKeyData);

        /**
         * Drops the connection; an attempt still running fails.
         */
        void disConnect();
    }
}
