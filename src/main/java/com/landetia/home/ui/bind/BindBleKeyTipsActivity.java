/*
 * Shows binding instructions for a Bluetooth key. On the next button it forwards its lockId extra
 * to the search screen and finishes itself, so pressing back on the search screen does not return
 * here.
 */
package com.landetia.home.ui.bind;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landetia.home.R;
import com.landetia.home.base.activity.AbstractSimpleActivity;
import com.landetia.home.utils.StatusBarUtil;

/**
 * 蓝牙钥匙绑定提示页面
 */
public class BindBleKeyTipsActivity extends AbstractSimpleActivity {

    /**
     * The lockId extra is not used on this screen; it is only passed on to
     * BindBleKeySearchActivity.
     */
    public static void start(Activity activity, String lockId) {
        Intent intent = new Intent(activity, BindBleKeyTipsActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_bind_ble_key_tips;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_app_color_theme_white);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onViewCreate() {
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_next).setOnClickListener(this::onClick);
    }

    @Override
    protected void onViewCreated() {

    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.btn_next) {
            BindBleKeySearchActivity.start(this, getIntent().getStringExtra("lockId"));
            finish();
        }
    }

}
