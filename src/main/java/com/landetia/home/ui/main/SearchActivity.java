/*
 * Lets the user search their lock keys by text and act on the results. Each edit of the search box
 * passes the trimmed text to the presenter. The presenter answers through refreshKeys with header,
 * lock-name and address rows, which replace the shared searchDataList, and the nested adapter
 * draws them with the search word highlighted. When nothing matches, the adapter's empty view
 * shows either the saved history as tags (empty box) or a not-found tip. Tapping an unlock button
 * saves the text as history and opens an UnlockFragment, tapping a row opens that lock's
 * management screen, and successful unlock events patch the matching row in place.
 */
package com.landetia.home.ui.main;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library1.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.SearchData;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.main.contract.SearchContract;
import com.landetia.home.ui.main.fragment.UnlockFragment;
import com.landetia.home.ui.main.presenter.SearchPresenter;
import com.landetia.home.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, TextWatcher {

    EditText edt_key_word;
    ImageView tv_clean;
    RecyclerView rv_lock;
    /**
     * The adapter is built over this list, and refreshKeys and the unlock-event handler change it
     * in place and then notify, so it is cleared and refilled rather than reassigned.
     */
    List<SearchData> searchDataList;
    MultipleItemQuickAdapter multipleItemQuickAdapter;

    /**
     * These views come from the inflated empty view, not the activity layout, so they are on
     * screen only while the adapter has no rows.
     */
    ConstraintLayout ll_history;
    TextView tv_tips;
    TagContainerLayout tagContainerLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.uidt_layout_search;
    }

    @Override
    protected void onViewCreate() {
        edt_key_word = findViewById(R.id.edt_key_word);
        tv_clean = findViewById(R.id.tv_clean);
        rv_lock = findViewById(R.id.rv_lock);

        // The activity is its own TextWatcher; of the three callbacks only afterTextChanged does
        // any work.
        edt_key_word.addTextChangedListener(this);
        this.findViewById(R.id.tv_back).setOnClickListener(this::onClick);
        this.findViewById(R.id.tv_clean).setOnClickListener(this::onClick);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_transparent);
    }

    @Override
    protected void initEventAndData() {
        searchDataList = new ArrayList<>();
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(searchDataList);
        rv_lock.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_lock.setAdapter(multipleItemQuickAdapter);

        // Inflated without a parent because the adapter takes it as its empty view below.
        View view = LayoutInflater.from(this).inflate(R.layout.uidt_empty_search, null, false);
        ll_history = view.findViewById(R.id.ll_history);
        tv_tips = view.findViewById(R.id.tv_tips);
        view.findViewById(R.id.iv_delete_all).setOnClickListener(v -> {
            mPresenter.deleteAllHistory();
        });
        tagContainerLayout = view.findViewById(R.id.tag_history);

        multipleItemQuickAdapter.setEmptyView(view);
        // Both ids lead to the same child-click handler.
        multipleItemQuickAdapter.addChildClickViewIds(R.id.tv_unlock, R.id.tv_unlock_1);
        multipleItemQuickAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            // History is saved from the untrimmed box text before the unlock fragment opens, while
            // the search itself used the trimmed text.
            mPresenter.saveHistory(edt_key_word.getText().toString());
            AiKeyData data = ((SearchData) baseQuickAdapter.getItem(i)).getAiKeyData();
            // The tag carries the lock id, so each lock gets its own fragment tag, e.g. lock id
            // "A1" gives "SearchActivityA1".
            String fragmentTag = "SearchActivity" + data.getLockId();
            UnlockFragment.show(SearchActivity.this, getSupportFragmentManager(), data, fragmentTag);
        });

        multipleItemQuickAdapter.setOnItemClickListener((baseQuickAdapter, view12, i) -> {
            // Header rows are skipped because the handler below opens a screen for the row's key,
            // and headers are not routed there.
            if (baseQuickAdapter.getItemViewType(i) == MultipleItemQuickAdapter.HEADER) {
                return;
            }
            AiKeyData data = ((SearchData) baseQuickAdapter.getItem(i)).getAiKeyData();
            LockManagerActivity.start(SearchActivity.this, data.getLockId());
        });

        initTag();
        registerEvent();

        edt_key_word.requestFocus();
    }

    private void initTag() {
        // The presenter answers through history(), which fills the tag container.
        mPresenter.getHistory();
        tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {

            @Override
            public void onTagClick(int position, String text) {
                // Setting the text fires afterTextChanged, so tapping a history tag runs a search
                // for that word.
                edt_key_word.setText(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void registerEvent() {
        // On a successful unlock, only the first row whose key has the same lock id gets
        // enableflag 2 and the reported power, then the list redraws. Later rows with that lock id
        // are left unchanged, rows without key data are skipped, and failed unlocks change nothing
        // here.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(UnlockEvent.class).subscribe(aBoolean -> {
            if (aBoolean.isSuccess()) {
                for (SearchData data : searchDataList) {
                    if (data.getAiKeyData() == null) {
                        continue;
                    }
                    if (data.getAiKeyData().getLockId().equals(aBoolean.getLockId())) {
                        data.getAiKeyData().setEnableflag(2);
                        data.getAiKeyData().setPower(aBoolean.getPower());
                        multipleItemQuickAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box shows the history and hides the tip and the clear button, and any text does
        // the reverse. Whitespace-only text such as "  " still counts as a search for this
        // visibility, although the presenter then receives "" after trimming.
        boolean isSearch = s.length() > 0;
        ll_history.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        tv_tips.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        // The tip text is set on every edit but only appears when the result list is empty.
        tv_tips.setText(String.format("找不到任何与“%s”匹配的内容", s.toString()));
        tv_clean.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        // The presenter is called even for empty text and answers through refreshKeys.
        mPresenter.searchKes(s.toString().trim());
    }

    @Override
    public void refreshKeys(List<SearchData> list) {
        searchDataList.clear();
        searchDataList.addAll(list);
        // The highlight word is trimmed the same way as the search term, so the spans mark what
        // was actually searched.
        multipleItemQuickAdapter.setHighLightWord(edt_key_word.getText().toString().trim());
        multipleItemQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void history(List<String> list) {
        // A null or empty list removes every tag instead of setting an empty list.
        if (list == null || list.size() == 0) {
            tagContainerLayout.removeAllTags();
            return;
        }
        tagContainerLayout.setTags(list);
    }

    @Override
    public void addHistory(String s) {
        // A newly saved search is inserted at index 0, the front of the tag row.
        tagContainerLayout.addTag(s, 0);
    }

    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_clean) {
            // Clearing the text fires afterTextChanged, which brings the history back and hides
            // this button.
            edt_key_word.setText("");
        }
    }

    /**
     * Picks a row layout from each SearchData item type. HEADER rows show only a title, LOCK_NAME
     * rows highlight the search word in the lock name, and ADDRESS rows highlight it in the
     * address and group neighbouring rows that share an address.
     */
    public static class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<SearchData, BaseViewHolder> {

        public static final int HEADER = 0;
        public static final int LOCK_NAME = 1;
        public static final int ADDRESS = 2;

        /**
         * Set by refreshKeys before each redraw and read for every lock-name and address row.
         */
        private String highLightWord;

        public MultipleItemQuickAdapter(List<SearchData> data) {
            super(data);
            addItemType(HEADER, R.layout.uidt_item_search_header);
            addItemType(LOCK_NAME, R.layout.uidt_item_search_lock_name);
            addItemType(ADDRESS, R.layout.uidt_item_search_address);
        }

        public void setHighLightWord(String highLightWord) {
            this.highLightWord = highLightWord;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull SearchData item) {
            switch (holder.getItemViewType()) {
                case HEADER:
                    holder.setText(R.id.tv_header, item.getTitle());
                    break;
                case LOCK_NAME:
                    AiKeyData key = item.getAiKeyData();
                    String title = key.getLockname();
                    // The span covers the first occurrence of the word, from its index to index
                    // plus its length. For example, the name "Front door" with the word "door" is
                    // coloured from 6 to 10.
                    int index = title.indexOf(highLightWord);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#1C88E8"));
                    spannableStringBuilder.setSpan(blueSpan, index, index + highLightWord.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.setText(R.id.tv_lock_name, spannableStringBuilder);
                    holder.setText(R.id.tv_address, key.getAddress());
                    // A negative power shows dashes. Power 85 gives "剩余电量 85%" and -1 gives "剩余电量
                    // --%".
                    holder.setText(R.id.tv_battery, String.format("剩余电量 %s%%", key.getPower() >= 0 ? key.getPower() : "--"));
                    break;
                case ADDRESS:
                    AiKeyData _key = item.getAiKeyData();
                    String _title = _key.getAddress();
                    int _index = _title.indexOf(highLightWord);
                    SpannableStringBuilder _spannableStringBuilder = new SpannableStringBuilder(_title);
                    ForegroundColorSpan _blueSpan = new ForegroundColorSpan(Color.parseColor("#1C88E8"));
                    _spannableStringBuilder.setSpan(_blueSpan, _index, _index + highLightWord.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.setText(R.id.tv_address, _spannableStringBuilder);
                    holder.setText(R.id.tv_lock_id, _key.getLockname());
                    holder.setText(R.id.tv_battery, String.format("剩余电量 %s%%", _key.getPower() >= 0 ? _key.getPower() : "--"));
                    // Traced on [HEADER, X, X, Y], where letters are addresses. Position 1 keeps
                    // its title, and its next row matches, so it gets the plain background.
                    // Position 2 matches the row before it, so its title is hidden, and it gets
                    // the footer background because Y follows. Position 3 differs from the row
                    // before it and is last, so it shows its title with the footer background.
                    int position = holder.getAdapterPosition();
                    boolean showTitle = true;
                    if (position > 1) {
                        if (getData().get(position - 1).getItemType() == ADDRESS && _key.getAddress().equals(getData().get(position - 1).getAiKeyData().getAddress())) {
                            showTitle = false;
                        }
                    }
                    // The address text and the spacer are hidden together, so rows in the same
                    // group sit under one shared address.
                    holder.setGone(R.id.tv_address, !showTitle);
                    if (position < getData().size() - 1) {
                        if (getData().get(position + 1).getItemType() == ADDRESS && _key.getAddress().equals(getData().get(position + 1).getAiKeyData().getAddress())) {
                            holder.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key);
                        } else {
                            holder.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer);
                        }
                    } else {
                        holder.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer);
                    }

                    holder.setGone(R.id.space, !showTitle);
                    break;
            }
        }
    }
}
