/*
 * Presenter for the co-manager screens. Reads go straight from a DataManager request to a view
 * callback. Writes show a loading or result message and report success or failure as a boolean to
 * the view. The three batch writes share assistantBody, which turns phones, houses and optional
 * extra fields into one JSON request body.
 */
package com.landetia.home.ui.key.presenter;

import com.google.gson.Gson;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the co-manager (共管员) screens: who manages which of the granting account's
 * houses.
 * <p>
 * The three bath* requests send one JSON body:
 * {"grantaccount": account granting, "userInfo": [{"phonenumber": co-manager phone}, ...],
 * "houses": [{"houseid": ..., "lockid": ...}, ...]}, and for bathInsertOrUpdateAssistant also
 * "areaids" and "flag" ("1" add, "0" edit).
 */
public class AssistantPresenter extends BasePresenter<AssistantContract.View> implements AssistantContract.Presenter {

    /**
     * Injected with the shared DataManager; the view is attached later through the base presenter.
     */
    @Inject
    AssistantPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Gives the co-manager phone these houses as well.
     */
    @Override
    public void bathInsertAssistant(String phone, String grantAccount, List<AssistantedHouse.House> houses) {
        mView.showLoading("提交中");
        // A single phone is wrapped in a one-element list, so the shared body builder sends it as
        // a one-entry userInfo array.
        addSubscribe(mDataManager.bathInsertAssistant(assistantBody(Collections.singletonList(phone), grantAccount, houses, null))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.stopLoading();
                        mView.bathInsertAssistant(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets false after the base observer has handled the error, so
                        // the screen can end its submit state.
                        super.onError(e);
                        mView.stopLoading();
                        mView.bathInsertAssistant(false);
                    }
                })
        );
    }

    /**
     * Adds (flag "1") or edits (flag "0") co-managers: every phone gets every house.
     */
    @Override
    public void bathInsertOrUpdateAssistant(List<String> phones, String areaIds, String grantAccount, List<AssistantedHouse.House> houses, String flag) {
        // areaids and flag exist only for this request; they go into the body beside the shared
        // fields.
        Map<String, Object> extra = new HashMap<>();
        extra.put("areaids", areaIds);
        extra.put("flag", flag);
        mView.showLoading("提交中");
        addSubscribe(mDataManager.bathInsertOrUpdateAssistant(assistantBody(phones, grantAccount, houses, extra))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // A success message is shown and the flow then reports true; failure shows
                        // the failure text and reports false.
                        mView.showNormal("提交成功");
                        mView.bathInsertOrUpdateAssistant(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError("提交失败");
                        mView.bathInsertOrUpdateAssistant(false);
                    }
                })
        );
    }

    /**
     * The co-managers appointed by this account.
     */
    @Override
    public void getAssistantUser(String grantAccount) {
        // The first two filters are sent empty, so the request is narrowed only by the granting
        // account.
        addSubscribe(mDataManager.getAssistantUser("", "", grantAccount)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AssistantUser>>(mView) {
                    @Override
                    public void onNext(List<AssistantUser> assistantUsers) {
                        // The list goes to the view as returned, with no filtering or sorting.
                        mView.assistantUser(assistantUsers);
                    }
                })
        );
    }

    /**
     * The houses the co-manager phone manages.
     */
    @Override
    public void getAssistantUserInfo(String phone) {
        addSubscribe(mDataManager.getAssistantUserInfo(phone)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AssistantedHouse>>(mView) {
                    @Override
                    public void onNext(List<AssistantedHouse> assistantedHouses) {
                        // Each AssistantedHouse is passed on unchanged.
                        mView.assistantUserInfo(assistantedHouses);
                    }
                })
        );
    }

    /**
     * The houses this account holds as keyholder.
     */
    @Override
    public void getAssistantHouse(String keyholder) {
        addSubscribe(mDataManager.getAssistantHouse(keyholder)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AssistantHouse>>(mView) {
                    @Override
                    public void onNext(List<AssistantHouse> assistantHouses) {
                        // Houses come back unfiltered for the view to pick from.
                        mView.assistantHouse(assistantHouses);
                    }
                })
        );
    }

    /**
     * Removes the co-manager from one house, or from all houses when houseId is empty.
     */
    @Override
    public void delAssistant(String phone, String houseId) {
        mView.showLoading("删除中");
        // An empty houseId is sent as it is, and the server then removes the phone from every
        // house.
        addSubscribe(mDataManager.delAssistant(phone, houseId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.showNormal("删除成功");
                        // Success passes on the server's returned text; failure passes the
                        // exception's message.
                        mView.delAssistant(true, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError("删除失败");
                        mView.delAssistant(false, e.getMessage());
                    }
                })
        );
    }

    /**
     * Takes these houses away from the co-manager phone.
     */
    @Override
    public void bathDelAssistant(String phone, String grantAccount, List<AssistantedHouse.House> houses) {
        mView.showLoading("提交中");
        // Builds the same body as bathInsertAssistant, but sends it to the delete endpoint.
        addSubscribe(mDataManager.bathDelAssistant(assistantBody(Collections.singletonList(phone), grantAccount, houses, null))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.stopLoading();
                        mView.bathDelAssistant(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading();
                        mView.bathDelAssistant(false);
                    }
                })
        );
    }

    /**
     * Builds the body as a map that Gson serialises. For example, phones p1 and p2 give userInfo
     * [{"phonenumber":"p1"},{"phonenumber":"p2"}], and an empty list gives []. Each House goes
     * into "houses" as Gson serialises its fields. Because the body is a HashMap, the key order in
     * the JSON is not fixed.
     */
    private RequestBody assistantBody(List<String> phones, String grantAccount, List<AssistantedHouse.House> houses, Map<String, Object> extra) {
        List<Map<String, String>> userInfo = new ArrayList<>();
        for (String phone : phones) {
            Map<String, String> user = new HashMap<>();
            user.put("phonenumber", phone);
            userInfo.add(user);
        }
        Map<String, Object> body = new HashMap<>();
        // Extra entries go in first, so a clashing key in extra is overwritten by the fixed
        // grantaccount, userInfo and houses entries; a null extra adds no fields.
        if (extra != null) {
            body.putAll(extra);
        }
        body.put("grantaccount", grantAccount);
        body.put("userInfo", userInfo);
        body.put("houses", houses);
        // The body is sent as UTF-8 JSON, and a new Gson is made on each call.
        return RequestBody.create(new Gson().toJson(body), MediaType.parse("application/json;charset=UTF-8"));
    }
}
