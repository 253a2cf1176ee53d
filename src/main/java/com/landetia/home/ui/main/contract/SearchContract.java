package com.landetia.home.ui.main.contract;

import com.landetia.home.base.presenter.AbstractPresenter;
import com.landetia.home.base.view.AbstractView;
import com.landetia.home.core.bean.aikey.SearchData;

import java.util.List;

/**
 * contract of the key search
 */
public interface SearchContract {

    interface View extends AbstractView {

        /**
         * The rows matching the query: headers, lock-name rows and address rows.
         */
        void refreshKeys(List<SearchData> list);

        /**
         * The search history, newest first.
         */
        void history(List<String> list);

        /**
         * One word just added to the history.
         */
        void addHistory(String word);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getHistory();

        void saveHistory(String word);

        void deleteAllHistory();

        void searchKes(String keyWord);
    }
}
