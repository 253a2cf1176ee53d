/*
 * Adds one assistant phone to the single house of a given lock. The lock id from the intent and
 * the login account select an AiKeyData through the presenter, whose house number and address are
 * shown. The activity is its own TextWatcher, so tv_add is enabled only while the typed phone
 * passes isChinaPhoneLegal. Submitting sends that phone with this one house; on success a
 * KeyChangeEvent is posted and the screen closes with RESULT_OK after 500 ms.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * 协助管理页面
 */
public class KeyAssistantAddOneActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View, TextWatcher {

    TextView tv_house_num, tv_house_address, tv_add;
    EditText edt_phone;

    AiKeyData aiKeyData;

    String userId;

    /**
     * The lock id is the only extra and decides which stored key initEventAndData loads.
     */
    public static void start(Activity activity, String lockId, int requestCode) {
        Intent intent = new Intent(activity, KeyAssistantAddOneActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_add_one;
    }

    @Override
    protected void onViewCreate() {
        tv_house_num = findViewById(R.id.tv_house_num);
        tv_house_address = findViewById(R.id.tv_house_address);
        edt_phone = findViewById(R.id.edt_phone);
        tv_add = findViewById(R.id.tv_add);
        edt_phone.addTextChangedListener(this);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_add).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        String lockId = getIntent().getStringExtra("lockId");
        // The loaded key supplies the house id and lock id that submit later sends as the single
        // house.
        aiKeyData = mPresenter.getAiKey(userId, lockId);
        tv_house_num.setText(aiKeyData.getHouseNum());
        tv_house_address.setText(aiKeyData.getAddress());

    }

    private void submit() {
        // Exactly one phone and one house are sent, with mode "1". The phone is not rechecked
        // here; only refreshButton keeping tv_add disabled guards its format.
        List<String> phones = Collections.singletonList(edt_phone.getText().toString());
        AssistantedHouse.House house = new AssistantedHouse.House();
        house.houseid = aiKeyData.getHouseid();
        house.lockid = aiKeyData.getLockId();
        List<AssistantedHouse.House> houseIds = Collections.singletonList(house);
        mPresenter.bathInsertOrUpdateAssistant(phones, "", userId, houseIds, "1");
    }

    @Override
    public void bathInsertOrUpdateAssistant(boolean isSuccess) {
        // Nothing happens on failure, so the user can change the number and try again.
        if (isSuccess) {
            RxBus.getDefault().post(new KeyChangeEvent(false));
            // 延迟 0.5s 再关闭
            tv_add.postDelayed(() -> {
                setResult(RESULT_OK);
                finish();
            }, 500);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButton();
    }

    /**
     * Runs after every edit, so the button follows the current text and is enabled only when
     * isChinaPhoneLegal accepts it.
     */
    private void refreshButton() {
        boolean isLegal = CommonUtils.isChinaPhoneLegal(edt_phone.getText().toString());
        tv_add.setEnabled(isLegal);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_add) {
            submit();
        }
    }
}
