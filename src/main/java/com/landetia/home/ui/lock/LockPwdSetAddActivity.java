/*
 * Collects a six-character password and a use count for one password slot, writes them to the lock
 * through a SET_PWD LockSetFragment operation, then reports back to the caller. The slot number
 * arrives in the intent, and aiKeyData carries number, limit and password into the fragment. Every
 * text change re-checks both fields to enable the add button. On success it posts a PwdSetEvent,
 * sets the result extras pwdNo and useCountLimit, and shows LockPwdSetSuccessFragment, whose
 * callback closes the screen.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.mvp_common.CommonContract;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.ConfigData;
import com.landetia.home.core.event.PwdSetEvent;
import com.landetia.home.ui.lock.fragment.LockPwdSetSuccessFragment;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.view.CodeEditText;

import java.util.Date;

public class LockPwdSetAddActivity extends BaseActivity<CommonPresenter> implements CommonContract.View, LockSetFragment.OnLockSetListener, LockPwdSetSuccessFragment.OnLockSetListener, CodeEditText.OnTextFinishListener, TextWatcher {
	public static void start(Activity activity, String lockId, int pwdNo, int reqestCode) {
		Intent intent = new Intent(activity, LockPwdSetAddActivity.class);
		intent.putExtra("lockId", lockId);
		intent.putExtra("pwdNo", pwdNo);
		activity.startActivityForResult(intent, reqestCode);
	}

	CodeEditText edt_pwd;
	EditText edt_num;
	Button btn_pwd_add;
	private AiKeyData aiKeyData;
	private int pwdNo;
	/**
	 * Maximum use count allowed per password, taken from the lock config or, without one, from the
	 * login data.
	 */
	private int pwdLimit = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.uidt_activity_lock_pwd_add;
	}

	@Override
	protected void onViewCreate() {
		edt_pwd = findViewById(R.id.edt_pwd);
		edt_num = findViewById(R.id.edt_num);
		btn_pwd_add = findViewById(R.id.btn_pwd_add);
		edt_pwd.addTextChangedListener(this);
		edt_num.addTextChangedListener(this);
		findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
		findViewById(R.id.btn_pwd_add).setOnClickListener(this::onClick);
	}

	@Override
	protected void initEventAndData() {
		String lockId = getIntent().getStringExtra("lockId");
		pwdNo = getIntent().getIntExtra("pwdNo", 0);
		aiKeyData = mPresenter.getAiKey(mPresenter.getLoginAccount(), lockId);
		// A pwdNo of 0 is the default when the extra is absent, so it is treated as no slot given.
		if (aiKeyData == null || pwdNo == 0) {
			finish();
			return;
		} else {
			aiKeyData.setPwdSetNo(pwdNo);
			edt_pwd.setOnTextFinishListener(this);
		}
		String userId = mPresenter.getLoginAccount();
		// The per-lock config is preferred; the account-wide login data supplies the limit only
		// when no config is stored for this lock.
		ConfigData configData = mPresenter.getDataManager().getConfigData(userId, lockId);
		if (configData != null) {
			pwdLimit = configData.getPwduselimit();
		} else {
			pwdLimit = mPresenter.getDataManager().getLoginData(userId).getPwduselimit();
		}
		edt_num.setHint(String.format("最多%d次", pwdLimit));
	}

	@Override
	public void onTextFinish(CharSequence sequence, int length) {
		edt_num.requestFocus();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// With pwdLimit 10, a six-character password and a count of "5" enable the button, while
		// "0" or "11" disable it. An empty count stops the check before parseInt is reached.
		boolean enabled = edt_pwd.getText().length() == 6 && edt_num.getText().length() > 0
				&& Integer.parseInt(edt_num.getText().toString()) > 0 && Integer.parseInt(edt_num.getText().toString()) <= pwdLimit;
		btn_pwd_add.setEnabled(enabled);
	}


	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navigation_bar_btn_back) {
			finish();
		} else if (id == R.id.btn_pwd_add) {
			// The values are copied into aiKeyData right before the fragment is shown, so the
			// fragment gets the current field contents.
			aiKeyData.setPwdSetNo(pwdNo);
			aiKeyData.setPwdSetLimit(Integer.parseInt(edt_num.getText().toString()));
			aiKeyData.setPwdSetPwd(edt_pwd.getText().toString());
			LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.SET_PWD);
		}
	}


	@Override
	public void onSetStart(String type) {

	}

	@Override
	public void onLockSetSuccess(String type, Object data) {
		// The result is set here, but the activity only finishes in onLockSetPwdSuccess, after the
		// success fragment. The caller therefore receives pwdNo and the limit when that happens.
		if (type.equals(LockSetFragment.SET_PWD)) {
			int limit = Integer.parseInt(edt_num.getText().toString());
			String userId = mPresenter.getLoginAccount();
			RxBus.getDefault().post(new PwdSetEvent(new Date(), limit, userId, aiKeyData.getLockId(), 0));
			Intent intent = new Intent();
			intent.putExtra("pwdNo", pwdNo);
			intent.putExtra("useCountLimit", limit);
			setResult(RESULT_OK, intent);
			LockPwdSetSuccessFragment.addAndShow(getSupportFragmentManager(), edt_pwd.getText().toString(),
					Integer.parseInt(edt_num.getText().toString()));
		}
	}

	@Override
	public void onLockSetFail(String type) {

	}

	@Override
	public void onLockSetPwdSuccess(String type) {
		finish();
	}
}
