package com.landetia.home.ui.key.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.bean.main.ConfigBean;

import java.util.List;

/**
 * Requests and callbacks for giving, changing, deleting and returning lock keys, and for house
 * rent records.
 */
public interface KeyContract {

    /**
     * Empty defaults let a view override only the callbacks it needs. updateKey and giveBack pass
     * a message along with the result.
     */
    interface View extends AbstractView {
        default void giveKey(boolean result) {};
        default void assistantUser(List<AssistantUser> assistantUsers) {};
        default void lockUsers(List<LockUserBean> lockUserBeans) {};
        default void updateKey(boolean result, String msg) {

        }

        default void giveBack(boolean result, String msg) {};

        default void insertHouseRent() {};

        default void getHouseRent(String berth) {};

        default void configInfo(ConfigBean configBean) {};
    }

    /**
     * Presenter for the key screens. It reports back through KeyContract.View.
     */
    interface Presenter extends AbstractPresenter<View> {
        //给钥匙
        void giveKey(String oid, String phone, String lockId, String keyName, int keyType, int timeLimit, String remark);

        //修改钥匙
        void updateKey(String phone, String keyId, String keyName, int status, String pswd);

        //获取自己代收的手机号
        void getAssistantUser(String oid, String uid);

        //获取锁用户信息
        void getLockUsers(String oid, String tablecode, String lockId);

        //删除钥匙
        void deleteKey(String phone, String keyId, int keyType, int position);

        void insertHouseRent(String tablecode, String roomId, String startTime, String endTime);

        void getHouseRent(String roomId);

        void checkLockConfig(String lockId, String lockType);
    }
}
