/*
 * Runs a search screen. The user types a keyword or taps a past search, and depending on the
 * "from" extra the keyword either starts FindHouseActivity or goes back to the caller as a result.
 * On start it loads the user's search history from the server and shows each entry as a chip in a
 * flex layout. The delete icon clears that history on the server and hides the section. The
 * keyword field is shared state: the IME search action, each history chip and the cancel button
 * write it, and handleKeyword reads it.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.KeyboardUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;//删除搜索历史记录
    @BindView(R.id.iv_clear)
    ImageView ivClear;//清空输入框
    @BindView(R.id.fbl_search_history)
    FlexboxLayout fblSearchHistory;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_filter_indicator)
    ImageView ivFilter;
    /**
     * This stays null until the user searches, taps a chip or cancels; the keyword extra only
     * fills the text box, not this field.
     */
    private String keyword;
    /**
     * With any value other than 0 or 1, handleKeyword only hides the keyboard.
     */
    private int from;//0 打开找房页 ; 1 返回关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Top padding is the status bar height plus 8dp.
        llSearch.setPadding(0, ScreenUtils.getStatusBarHeight() + dp2px(8), 0, 0);
        initEvent();

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so a search then opens FindHouseActivity.
        from = intent.getIntExtra("from", 0);
        // This local variable shadows the field, so the field is left unset here.
        String keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            // Places the cursor after the last prefilled character.
            etSearch.setSelection(keyword.length());
        }
        // The filter row is always hidden on this screen.
        llFilter.setVisibility(View.GONE);
        getSearchHistory();
    }

    private void initEvent() {
        tvCancel.setOnClickListener(view -> {
            // No result is set before finishing, so a caller using from == 1 receives the default
            // cancelled result.
            keyword = "";
            KeyboardUtils.hideSoftInput(SearchActivity.this);
            finish();
        });

        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理搜索逻辑
                keyword = etSearch.getEditableText().toString().trim();
                handleKeyword();
                return true;
            }
            return false;// 让系统继续处理其他动作
        });

        ivClear.setOnClickListener(view -> etSearch.setText(""));

        ivDelete.setOnClickListener(view -> deleteSearchHistory());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon visible only while the box holds text.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void deleteSearchHistory() {
        Retrofit retrofit = super.retrofit;
        ApiService api = retrofit.create(ApiService.class);
        // userId is inherited from BaseActivity, and the user's whole history is deleted in one
        // call.
        api.deleteSearchHistory(userId).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    String message = result.getMessage();
                    if (code == 200) {
                        // Hides the section and removes the chips only after the server confirms;
                        // a transport failure changes nothing.
                        llSearchHistory.setVisibility(View.GONE);
                        fblSearchHistory.removeAllViews();
                    } else {
                        showCenterToast(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    private void getSearchHistory() {
        // The history request body is built by BaseActivity's getRequestBody from a one-entry map
        // holding userId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        RequestBody body = getRequestBody(map);
        Retrofit retrofit = super.retrofit;
        ApiService api = retrofit.create(ApiService.class);
        api.getSearchHistory(body).enqueue(new Callback<Result<List<String>>>() {
            @Override
            public void onResponse(Call<Result<List<String>>> call, Response<Result<List<String>>> response) {
                Result<List<String>> result = response.body();
                if (result != null && result.getCode() == 200) {
                    List<String> data = result.getData();
                    // A null or empty list hides the section; a non-200 code or a failure leaves
                    // it as it was.
                    if (data != null && data.size() > 0) {
                        showSearchHistory(data);
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<String>>> call, Throwable t) {

            }
        });
    }

    private void showSearchHistory(List<String> data) {
        llSearchHistory.setVisibility(View.VISIBLE);
        // Old chips are removed first, so loading again does not duplicate entries.
        fblSearchHistory.removeAllViews();

        for (String s : data) {
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(this);
            // Right and bottom margins of 8dp space the chips across wrapped rows.
            lp.setMargins(0, 0, dp2px(8), dp2px(8));
            tv.setLayoutParams(lp);
            tv.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
            tv.setTextColor(Color.parseColor("#666666"));
            // valueOf("END") resolves to TruncateAt.END, and with a single line a long entry ends
            // in an ellipsis.
            tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tv.setMaxLines(1);
            tv.setTextSize(14f);
            tv.setText(s);
            tv.setBackgroundResource(R.drawable.shape_light_grey_corner);
            // Tapping a chip searches with that entry exactly as if it had been typed.
            tv.setOnClickListener(v -> {
                keyword = s;
                handleKeyword();
            });
            fblSearchHistory.addView(tv);
        }
    }

    private void handleKeyword() {
        // With from == 0 an empty keyword keeps the screen open; with from == 1 the keyword is
        // returned under result code 1001 even when empty. For example, "abc" with from 1 sets
        // result 1001 with keyword "abc" and finishes.
        if (from == 0) {
            if (!TextUtils.isEmpty(keyword)) {
                Intent intent = new Intent();
                intent.setClass(this, FindHouseActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                finish();
            }
        } else if (from == 1) {
            Intent intent = new Intent();
            intent.putExtra("keyword", keyword);
            setResult(1001, intent);
            finish();
        }

        // Runs on every path, including when neither branch acts.
        KeyboardUtils.hideSoftInput(SearchActivity.this);
    }
}
