/*
 * Declares the view and presenter pair for lock key management, where presenter results reach the
 * view through callbacks that default to doing nothing, so views override only what they use.
 */
package com.landetia.home.ui.lock.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.main.ConfigBean;

public interface LockManagerContract {

    interface View extends AbstractView {

        default void configInfo(ConfigBean info) {

        }

        default void giveBack(boolean isSuccess) {

        }

    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * Returns a key to the server and reports the outcome through giveBack.
         */
        void deleteKey(String openDoorCode, String keyCodeNum, int id, int noAdmin);

        void uploadLog();

        void checkLockConfig(String openDoorCode, String keyCodeNum);
    }

}
