/*
 * Menu for choosing what kind of access to grant on one lock; each option opens its own screen
 * with the lock id. Which options appear depends on the current account's key record: role 255
 * keeps the common and BLE key options, and any other role hides them. The assistant option starts
 * hidden and is shown only for a role 255 account that is also the key holder, when
 * getAssistantUser replies with state 0. That request is subscribed on a new thread, and its
 * outcome is applied through post on the view.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.activity.AbstractSimpleActivity;
import com.landetia.home.core.bean.BaseResponse;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.bind.BindBleKeyAuthActivity;
import com.landetia.home.utils.StatusBarUtil;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.List;

public class KeyTypeChooseActivity extends AbstractSimpleActivity {

    String lockId;

    public static void start(Activity context, String lockId) {
        Intent starter = new Intent(context, KeyTypeChooseActivity.class);
        starter.putExtra("lockId", lockId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_keytype_choose;
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onViewCreate() {
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.cl_common).setOnClickListener(this::onClick);
        findViewById(R.id.cl_temporary).setOnClickListener(this::onClick);
        findViewById(R.id.cl_blekey).setOnClickListener(this::onClick);
        findViewById(R.id.cl_assistant).setOnClickListener(this::onClick);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_app_color_theme_white);
    }

    @Override
    protected void initEventAndData() {
        lockId = getIntent().getStringExtra("lockId");

        String userId = UidtApp.getInstance().getAppComponent().getDataManager().getLoginAccount();
        AiKeyData aiKey = UidtApp.getInstance().getAppComponent().getDataManager().getAiKey(userId, lockId);
        View assistant = findViewById(R.id.cl_assistant);
        // Hidden until the assistant query below says otherwise.
        assistant.setVisibility(View.GONE);
        if (aiKey.getUserrole() != 255) {
            findViewById(R.id.cl_common).setVisibility(View.GONE);
            findViewById(R.id.cl_blekey).setVisibility(View.GONE);
        }

        if (aiKey.getUserrole() == 255 && userId.equals(aiKey.getKeyholder())) {
            // The subscription runs on a separate thread rather than the UI thread; view changes
            // go back through assistant.post because views may only be touched on the UI thread.
            new Thread(() -> {
                UidtApp.getInstance().getAppComponent().getDataManager().getAssistantUser("", lockId, aiKey.getKeyholder()).subscribe(new BlockingBaseObserver<BaseResponse<List<AssistantUser>>>() {
                    @Override
                    public void onNext(BaseResponse<List<AssistantUser>> listBaseResponse) {
                        if (assistant == null) {
                            return;
                        }
                        // Any state other than 0 leaves the option hidden.
                        if (listBaseResponse.getState() == 0) {
                            assistant.post(() -> assistant.setVisibility(View.VISIBLE));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (assistant == null) {
                            return;
                        }
                        // A failed query keeps the option hidden.
                        assistant.post(() -> assistant.setVisibility(View.GONE));
                    }
                });
            }).start();
        }
    }

    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.cl_common) {
            // The common and temporary options both open KeySendActivity and differ only in the
            // type passed.
            KeySendActivity.start(this, lockId, KeySendActivity.KEY_COMMON);
        } else if (id == R.id.cl_temporary) {
            KeySendActivity.start(this, lockId, KeySendActivity.KEY_TEMPORARY);
        } else if (id == R.id.cl_blekey) {
            BindBleKeyAuthActivity.start(this, lockId);
        } else if (id == R.id.cl_assistant) {
            KeyAssistantAddOneActivity.start(this, lockId, 100);
        }
    }
}
