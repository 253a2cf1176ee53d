/*
 * Shows one assistant's name, with its first character masked, and phone number, and removes that
 * assistant once the user confirms in a dialog. The house id for the delete call is looked up
 * through the presenter from the lock id in the launch intent. The phone is read from the intent,
 * and both go to delAssistant. When the presenter reports success, the activity sets RESULT_OK for
 * its caller and finishes 500 ms later.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.view.dialog.YAlertDialog;

public class KeyAssistantDetailOneActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View {


    TextView tvName;
    TextView tvPhone;

    private String phone;
    private String houseId;

    /**
     * The extras written here are the only inputs initEventAndData reads, so the screen must be
     * opened through this method. The caller gets RESULT_OK only after a successful delete.
     */
    public static void start(Activity activity, String phone, String name, String lockId, int requestCode) {
        Intent intent = new Intent(activity, KeyAssistantDetailOneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("lockId", lockId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_detail_one;
    }

    @Override
    protected void onViewCreate() {
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_delete).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        String userId = mPresenter.getLoginAccount();
        String lockId = getIntent().getStringExtra("lockId");
        // houseId is resolved once, from the logged-in account and the lock id, and is reused
        // unchanged by the confirm button.
        houseId = mPresenter.getAiKey(userId, lockId).getHouseid();

        phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");

        // Mask the first character of the name
        if (TextUtils.isEmpty(name)) {
            name = "*";
        } else {
            // Only the first character is replaced, so "Zhang" becomes "*hang", and a
            // one-character name becomes "*".
            name = name.substring(1);
            name = String.format("*%s", name);
        }
        tvName.setText(name);
        tvPhone.setText(phone);

    }

    @Override
    public void delAssistant(boolean result, String message) {

        // A failed delete does nothing, so the screen stays open and no result is set.
        if (result) {
            setResult(Activity.RESULT_OK);
            // The finish is posted on the name view's handler with a 500 ms delay, so RESULT_OK is
            // already set when the activity closes.
            tvName.postDelayed(this::finish, 500);
        }

    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_delete) {
            // The delete request is sent only from the positive button. The negative button has no
            // listener, so it only dismisses the dialog.
            new YAlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("删除后该人员无法日常开锁/共同参与钥匙管理")
                    .setPositive("确定", v -> mPresenter.delAssistant(phone, houseId))
                    .setNegative("取消", null)
                    .create().show();
        }
    }
}
