package com.landetia.home.base.presenter;

import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.dao.AiKeyData;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the DataManager, collects the subscriptions of one screen and offers the
 * account and key look-ups every presenter needs.
 */
public class BasePresenter<T extends AbstractView> implements AbstractPresenter<T> {

    protected T mView;
    protected DataManager mDataManager;
    private CompositeDisposable compositeDisposable;

    public BasePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    /**
     * Cancels every pending subscription, so no result reaches a view that is gone. The
     * collection stays usable for a view attached again later.
     */
    @Override
    public void detachView() {
        this.mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Null until the first addSubscribe.
     */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public String getLoginAccount() {
        return mDataManager.getLoginAccount();
    }

    public void setLoginAccount(String account) {
        mDataManager.setLoginAccount(account);
    }

    public void setLoginPassword(String password) {
        mDataManager.setLoginPassword(password);
    }

    public boolean getLoginStatus() {
        return mDataManager.getLoginStatus();
    }

    public void setLoginStatus(boolean loginStatus) {
        mDataManager.setLoginStatus(loginStatus);
    }

    /**
     * The stored key of this user for the lock, or null.
     */
    public AiKeyData getAiKey(String userId, String lockId) {
        return mDataManager.getAiKey(userId, lockId);
    }

    public int getUserKeyCount(String userId) {
        return (int) mDataManager.getUserKeyCount(userId);
    }

    public List<AiKeyData> getUserKeys(String userId) {
        return mDataManager.getUserKeys(userId);
    }
}
