package com.landetia.home.ui.key.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.bean.aikey.AssistantedHouse;

import java.util.List;

/**
 * Requests and callbacks for managing assistants and the rooms granted to them.
 */
public interface AssistantContract {

    /**
     * Every callback has an empty default, so a view overrides only the results it shows.
     */
    interface View extends AbstractView {

        default void bathInsertAssistant(boolean b) {};

        default void bathInsertOrUpdateAssistant(boolean b) {};

        default void assistantUser(List<AssistantUser> assistantUsers) { };

        default void assistantUserInfo(List<AssistantedHouse> assistantHouses) {};

        default void assistantHouse(List<AssistantHouse> assistantHouses) {};

        default void delAssistant(boolean b, String msg) {};

        default void bathDelAssistant(boolean bresult) {};
    }

    /**
     * KeyAssistantRoomsFragment relies on getAssistantHouse answering through assistantHouse and
     * on getAssistantUserInfo answering through assistantUserInfo.
     */
    interface Presenter extends AbstractPresenter<View> {

        //批量新增助理
        void bathInsertAssistant(String oid, String phone, List<AssistantedHouse.House> houses);

        //批量修改或新增助理
        void bathInsertOrUpdateAssistant(List<String> oids, String areaids, String phone, List<AssistantedHouse.House> houses, String remark);

        //获取自己代收的手机号
        void getAssistantUser(String userId);

        //获取助理授权的房间
        void getAssistantUserInfo(String phone);

        //获取自己的房间列表
        void getAssistantHouse(String userId);

        void delAssistant(String phone, String houseId);

        void bathDelAssistant(String phone, String houseId, List<AssistantedHouse.House> houses);
    }

}
