/*
 * Presenter for CommonContract screens with only BasePresenter's members, built by Dagger with a
 * DataManager through its @Inject constructor.
 */
package com.landetia.home.base.mvp_common;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;

import javax.inject.Inject;

public class CommonPresenter extends BasePresenter<CommonContract.View> implements CommonContract.Presenter {

    @Inject
    CommonPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
