package com.landetia.home.ui.lock.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.dao.AiKeyData;

/**
 * One BLE command to a lock: reset, read its info, its keypad passwords or its mute switch, or
 * change them.
 */
public interface LockSetContract {

    interface View extends AbstractView {

        void onSetStart();

        /**
         * The lock's answer: QmrzReadLockInfoResp for readInfo, QmrzQueryPwdRec[] for readPwd,
         * QmrzQuerySwitchStateResp for readMute, QmrzSetMuteResp for setMute, and null for reset,
         * setPwd and deletePwd.
         */
        void onSetSuccess(Object object);

        void onSetFail();
    }

    interface Presenter extends AbstractPresenter<View> {

        void reset(AiKeyData aiKeyData);

        void readInfo(AiKeyData aiKeyData);

        void readPwd(AiKeyData aiKeyData);

        /**
         * Writes a 6-digit password into slot no, good for limit openings.
         */
        void setPwd(AiKeyData aiKeyData, int no, String pwd, int limit);

        void deletePwd(AiKeyData aiKeyData, int no);

        void readMute(AiKeyData aiKeyData);

        void setMute(AiKeyData aiKeyData, boolean mute);
    }
}
