package com.landetia.home.ui.main.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.aikey.LockUserBean;

import java.util.List;

/**
 * contract of the key card, key list and lock home screens
 */
public interface KeyContract {

    interface View extends AbstractView {

        /**
         * Called once a key refresh has finished, whether it succeeded or not.
         */
        void refreshKeys();

        /**
         * Called with true once the own key has been returned.
         */
        void giveBack(boolean success);

        /**
         * The other users of the lock, without the caller's own key, frozen keys and admins.
         */
        void lockUsers(String lockId, List<LockUserBean> users);

        /**
         * Shows the six-character emergency password of the lock.
         */
        default void showEmergencyPassword(String lockId, String password) {
        }
    }

    interface Presenter extends AbstractPresenter<View> {

        void refreshKeys();

        void getLockUsers(String lockId, String userRole, String authAccount);

        /**
         * Stores the frozen keys the server lists for this key.
         */
        void getFrozenKeys(String userId, String keyId, String lockId);

        void deleteKey(String keyId, String authAccount, int holdKeyNum, int freezeLabel);

        void createEmergencyPassword(String lockId, String keyId, String keyholder);
    }
}
