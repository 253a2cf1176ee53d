package com.landetia.home.ui.bind.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;

/**
 * Issuing a BLE fob (蓝扣) for a lock: read the fob's id, apply for its key, write the key to the
 * fob, then its user to the lock, upload the holder's picture and register the fob with Czt. Each
 * step answers through the view.
 */
public interface BindBleKeyContract {

    interface View extends AbstractView {

        void applyBleKey(boolean result, BleKnotApplyBean bleKnotApplyBean);

        /**
         * The fob's id, or "" when it could not be read.
         */
        void readBleKeyId(String result);

        void writeBleKeyResult(boolean result);

        void writeAiLockResult(boolean result);

        void uploaded();

        void applyCztKeyBle();
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * The granting user's own key for the lock.
         */
        void setAiKeyData(AiKeyData aiKeyData);

        void readBleKeyId(String bleName);

        void applyBleKey(String startDate, String expireDate, String idNo, String name, String faceKey);

        void writeBleKey();

        void writeAiLock();

        void applyKeyUpPic(String faceKey, String name);

        void applyCztKeyBle(String bleName, String userId, String lockId, String name, String idNo);
    }
}
