package com.landetia.home.ui.bind.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.bind.AILockBean;

import java.util.List;

/**
 * Finding the locks nearby that nobody has bound yet, and binding one to the account.
 */
public interface BindLockContract {

    interface View extends AbstractView {

        /**
         * The bindable locks found by one search; empty when none was found.
         */
        void addLock(List<AILockBean> aiLocks);

        void bindSuccess(String lockId);
    }

    interface Presenter extends AbstractPresenter<View> {

        void searchLock();

        void stopSearchLock();

        void bindLock(String lockId, String lockName, String houseId, String userId);
    }
}
