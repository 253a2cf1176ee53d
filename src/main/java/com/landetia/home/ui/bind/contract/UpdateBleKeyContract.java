package com.landetia.home.ui.bind.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;

/**
 * Changing the expiry of an issued BLE fob, or taking the fob back.
 */
public interface UpdateBleKeyContract {

    interface View extends AbstractView {

        void writeAiLockSuccess();

        void deleteBleKeySuccess();
    }

    interface Presenter extends AbstractPresenter<View> {

        void setBleKnotData(BleKnotApplyBean bleKnotApplyBean);

        /**
         * expire: "yyyy-MM-dd HH:mm:ss".
         */
        void updateBleKey(String expire);

        void deleteBleKey();
    }
}
