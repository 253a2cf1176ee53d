package com.landetia.home.ui.main.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.UserInfo;

/**
 * contract of main
 */
public interface MainContract {

    /**
     * Screen behind the main page. Presenter results come back through these callbacks.
     */
    interface View extends AbstractView {

        /**
         * refresh data
         */
        void refreshData();

        /**
         * show the emergency password
         */
        void showEmergencyPassword(String password, String hint);

        /**
         * go to login
         */
        void goLogin();

        /**
         * auto login
         */
        void autoLogin(boolean success);

        /**
         * Called once a key refresh requested through the presenter has finished.
         */
        void refreshKeys();
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * create the emergency password
         *
         * @param password emergency password
         * @param rePassword re emergency password
         */
        void createEmergencyPassword(String password, String rePassword, String hint);

        /**
         * auto login
         */
        void autoLogin(UserInfo userInfo);

        /**
         * Reloads the current account's keys. The result is reported through View.refreshKeys().
         */
        void refreshKeys();
    }
}
