package com.landetia.home.ui.main.presenter;

import android.text.TextUtils;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.aikey.SearchData;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.HistoryData;
import com.landetia.home.ui.main.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Searches the locally stored keys of the logged-in account by lock name and by address, and
 * keeps the words searched in the history table.
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * HistoryData type of the key search history.
     */
    private static final int HISTORY_TYPE_KEY = 1;

    @Inject
    SearchPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getHistory() {
        mView.history(historyWords());
    }

    /**
     * Stored trimmed; a word already in the history is not stored twice.
     */
    @Override
    public void saveHistory(String word) {
        word = word.trim();
        if (TextUtils.isEmpty(word) || historyWords().contains(word)) {
            return;
        }
        mDataManager.saveHistory(getLoginAccount(), HISTORY_TYPE_KEY, word);
        mView.addHistory(word);
    }

    @Override
    public void deleteAllHistory() {
        mDataManager.cleanHistory(getLoginAccount(), HISTORY_TYPE_KEY);
        mView.history(new ArrayList<>());
    }

    /**
     * Lock-name matches come first under their header, then address matches under theirs. The
     * keys keep their stored order (by address), so equal addresses stay next to each other. An
     * empty word matches nothing.
     */
    @Override
    public void searchKes(String keyWord) {
        List<SearchData> result = new ArrayList<>();
        if (!TextUtils.isEmpty(keyWord)) {
            List<SearchData> nameRows = new ArrayList<>();
            List<SearchData> addressRows = new ArrayList<>();
            for (AiKeyData key : getUserKeys(getLoginAccount())) {
                if (key.getLockname() != null && key.getLockname().contains(keyWord)) {
                    nameRows.add(new SearchData(SearchData.LOCK_NAME, key));
                }
                if (key.getAddress() != null && key.getAddress().contains(keyWord)) {
                    addressRows.add(new SearchData(SearchData.ADDRESS, key));
                }
            }
            if (!nameRows.isEmpty()) {
                result.add(new SearchData("门锁名称"));
                result.addAll(nameRows);
            }
            if (!addressRows.isEmpty()) {
                result.add(new SearchData("门锁地址"));
                result.addAll(addressRows);
            }
        }
        mView.refreshKeys(result);
    }

    /**
     * Newest first.
     */
    private List<String> historyWords() {
        List<String> words = new ArrayList<>();
        for (HistoryData data : mDataManager.getHistory(getLoginAccount(), HISTORY_TYPE_KEY)) {
            words.add(data.getContent());
        }
        return words;
    }
}
