package com.landetia.home.base.presenter;

import com.landetia.home.base.view.AbstractView;

/**
 * Presenter base: a view is attached while its screen lives and detached when it goes away.
 */
public interface AbstractPresenter<T extends AbstractView> {

    /**
     * 注入View
     */
    void attachView(T view);

    /**
     * 回收View
     */
    void detachView();
}
