/*
 * Edits the short remark attached to a lock, up to six characters. A text watcher keeps a
 * character counter current and enables the save control only while the text differs from the
 * remark passed in. Saving writes the text into the stored key record, posts a RemarksSetEvent
 * with the lock id and new remark, and closes the screen.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.mvp_common.CommonContract;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.RemarksSetEvent;

public class LockRemarksSetActivity extends BaseActivity<CommonPresenter> implements CommonContract.View, TextWatcher {
	public static void start(Activity activity, String lockId, String remarks) {
		Intent intent = new Intent(activity, LockRemarksSetActivity.class);
		intent.putExtra("lockId", lockId);
		intent.putExtra("remarks", remarks);
		activity.startActivity(intent);
	}

	EditText edt_remarks;
	TextView tv_tips;
	TextView navigation_bar_view_right;
	String remarks;
	String lockId;

	@Override
	protected int getLayoutId() {
		return R.layout.uidt_activity_lock_remarks_set;
	}

	@Override
	protected void onViewCreate() {
		edt_remarks = findViewById(R.id.edt_remarks);
		tv_tips = findViewById(R.id.tv_tips);
		navigation_bar_view_right = findViewById(R.id.navigation_bar_view_right);
		edt_remarks.addTextChangedListener(this);
		findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
		findViewById(R.id.navigation_bar_view_right).setOnClickListener(this::onClick);
	}

	@Override
	protected void initEventAndData() {
		remarks = getIntent().getStringExtra("remarks");
		lockId = getIntent().getStringExtra("lockId");
		// A null remark becomes empty so that length() and contentEquals below can be called on
		// it.
		remarks = remarks == null ? "" : remarks;
		edt_remarks.setText(remarks);
		edt_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		// The counter shows the current length out of six, e.g. "3/6" for a three-character
		// remark.
		tv_tips.setText(String.format("%d/%d", remarks.length(), 6));
		edt_remarks.requestFocus();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		refreshView();
	}

	private void refreshView() {
		tv_tips.setText(String.format("%d/%d", edt_remarks.getText().length(), 6));
		// Save stays disabled while the text equals the original: starting from "home", deleting
		// one letter enables it, and typing it back disables it again.
		navigation_bar_view_right.setEnabled(!remarks.contentEquals(edt_remarks.getText()));
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navigation_bar_btn_back) {
			finish();
		} else if (id == R.id.navigation_bar_view_right) {
			String rem = edt_remarks.getText().toString();
			// The key record is read again from the data manager at save time; only its remark is
			// changed before it is written back.
			AiKeyData aiKeyData = mPresenter.getDataManager().getAiKey(mPresenter.getLoginAccount(), lockId);
			aiKeyData.setRemarks(rem);
			mPresenter.getDataManager().updateAiKey(aiKeyData);
			RxBus.getDefault().post(new RemarksSetEvent(lockId, rem));
			finish();
		}
	}
}
