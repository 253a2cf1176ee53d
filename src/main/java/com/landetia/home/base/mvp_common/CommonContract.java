package com.landetia.home.base.mvp_common;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;

/**
 * For screens that need only the common presenter members and no calls of their own.
 */
public interface CommonContract {

    interface View extends AbstractView {
    }

    interface Presenter extends AbstractPresenter<View> {
    }
}
