/*
 * Lists the passwords stored on one lock and lets the user add or delete them. The screen opens
 * only while Bluetooth is on. On creation it loads the key record for the logged-in account and
 * lock, then asks the presenter for the lock's config. configInfo sets the password count limit
 * and starts a READ_PWD operation through LockSetFragment, whose success callback passes the
 * records to refreshView. Adds go through LockPwdSetAddActivity and come back in onActivityResult,
 * while deletes run a DELETE_PWD operation. The shared aiKeyData carries the chosen password
 * number into each fragment operation.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.ConfigData;
import com.landetia.home.core.event.PwdSetEvent;
import com.landetia.home.ui.lock.contract.LockManagerContract;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.ui.lock.presenter.LockManagerPresenter;
import com.landetia.home.utils.DisplayUtils;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.home.view.SpacesItemDecoration;
import com.landetia.home.view.dialog.YAlertDialog;
import com.landetia.net.blesdk.QmrzQueryPwdRec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LockPwdSetActivity extends BaseActivity<LockManagerPresenter> implements LockManagerContract.View, LockSetFragment.OnLockSetListener {
	/**
	 * When Bluetooth is off, only a dialog is shown and the screen is not opened; the dialog's
	 * button has an empty handler.
	 */
	public static void start(Activity activity, String lockId) {
		if (!BleManager.getInstance().isBlueEnable()) {

			new YAlertDialog.Builder(activity).setTitle("蓝牙未开启")
					.setMessage("请在设置中打开蓝牙")
					.setPositive("确定", view -> {
					})
					.create().show();
			return;
		}
		Intent intent = new Intent(activity, LockPwdSetActivity.class);
		intent.putExtra("lockId", lockId);
		activity.startActivity(intent);
	}

	RecyclerView rv_pwd;
	private PwdAdapter pwdAdapter;
	/**
	 * Highest password number seen so far, starting at 1; the add button asks for currentPwdNo +
	 * 1, so a lock with no passwords gets number 2.
	 */
	private int currentPwdNo = 1;
	/**
	 * Maximum number of passwords from the config; it stays 0 until configInfo runs.
	 */
	private int pwdLimit = 0;
	String userId;
	String lockId;
	private AiKeyData aiKeyData;

	@Override
	protected int getLayoutId() {
		return R.layout.uidt_activity_lock_pwd;
	}

	@Override
	protected void onViewCreate() {
		rv_pwd = findViewById(R.id.rv_pwd);
		findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
		findViewById(R.id.btn_pwd_add).setOnClickListener(this::onClick);
	}

	@Override
	protected void initEventAndData() {
		pwdAdapter = new PwdAdapter(new ArrayList<>());
		rv_pwd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		int space = DisplayUtils.dp2px(this, 15);
		rv_pwd.addItemDecoration(new SpacesItemDecoration(space, space));
		rv_pwd.setAdapter(pwdAdapter);
		pwdAdapter.addChildClickViewIds(R.id.tv_lock_pwd_delete);
		// The row's pwdNo is written into aiKeyData before the fragment is shown, because the
		// fragment gets the whole aiKeyData to act on.
		pwdAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			QmrzQueryPwdRec rec = adapter.getItem(position);
			aiKeyData.setPwdSetNo(rec.pwdNo);
			LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.DELETE_PWD);
		});
		lockId = getIntent().getStringExtra("lockId");
		aiKeyData = mPresenter.getAiKey(mPresenter.getLoginAccount(), lockId);
		// Every later lock operation needs this key record, so the screen closes without one.
		if (aiKeyData == null) {
			finish();
			return;
		}
		userId = mPresenter.getLoginAccount();
		// The answer comes back through configInfo, which starts the first read.
		mPresenter.checkLockConfig(lockId, userId);
		// After a delete the lock is read again, so the deleted row goes.
		mPresenter.addSubscribe(RxBus.getDefault().toFlowable(PwdSetEvent.class).filter(event -> event.type == 1)
				.subscribe(event -> LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_PWD)));


	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navigation_bar_btn_back) {
			finish();
		} else if (id == R.id.btn_pwd_add) {
			// Request code 100 is the one onActivityResult checks for.
			LockPwdSetAddActivity.start(this, aiKeyData.getLockId(), currentPwdNo + 1, 100);
		}
	}


	@Override
	public void configInfo(ConfigBean configBean) {
		// A null bean falls back to the config stored locally for this user and lock; if that is
		// also missing the screen closes. Both branches set the limit, show it, and start a read.
		if (configBean == null) {
			ConfigData configData = mPresenter.getDataManager().getConfigData(userId, lockId);
			if (configData == null) {
				finish();
				return;
			}
			pwdLimit = configData.getPwdcountlimit();
			showToast("最大可设置个数：" + pwdLimit);
			LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_PWD);
		} else {
			pwdLimit = configBean.getPwdcountlimit();
			showToast("最大可设置个数：" + pwdLimit);
			LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_PWD);
		}
	}

	/**
	 * Rebuilds the list from scratch and skips records with a negative pwdNo. currentPwdNo only
	 * grows here: records numbered 2 and 5 make it 5, so the next add asks for 6. The add button
	 * is hidden once the row count reaches pwdLimit, e.g. 3 rows with a limit of 3.
	 */
	private void refreshView(QmrzQueryPwdRec[] rec) {
		LogHelper.e(new Gson().toJson(rec));
		pwdAdapter.getData().clear();
		if (rec != null) {
			for (QmrzQueryPwdRec r : rec) {
				if (r.pwdNo >= 0) {
					currentPwdNo = Math.max(currentPwdNo, r.pwdNo);
					pwdAdapter.getData().add(r);
				}
			}
		}
		pwdAdapter.notifyDataSetChanged();
		findViewById(R.id.btn_pwd_add).setVisibility(pwdLimit <= pwdAdapter.getData().size() ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onSetStart(String type) {

	}

	@Override
	public void onLockSetSuccess(String type, Object data) {
		// A successful delete posts a PwdSetEvent (last argument 1, where the add screen posts 0),
		// on which the list is read again. Any other success with a record array refreshes the
		// list; without one, another read is started.
		if (LockSetFragment.DELETE_PWD.equals(type)) {
			RxBus.getDefault().post(new PwdSetEvent(new Date(), 1, userId, lockId, 1));
		} else {
			if (data instanceof QmrzQueryPwdRec[]) {
				refreshView((QmrzQueryPwdRec[]) data);
			} else {
				LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_PWD);
			}
		}
	}

	@Override
	public void onLockSetFail(String type) {
		// Only a failed read closes the screen; a failed delete leaves the list as it was.
		if (LockSetFragment.READ_PWD.equals(type)) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new row is built from the extras set by the add screen and put at the top.
		// currentPwdNo takes the returned number directly rather than a maximum.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			QmrzQueryPwdRec rec = new QmrzQueryPwdRec();
			rec.pwdNo = data.getIntExtra("pwdNo", 0);
			rec.useCountLimit = data.getIntExtra("useCountLimit", 0);
			currentPwdNo = rec.pwdNo;
			pwdAdapter.addData(0, rec);
			findViewById(R.id.btn_pwd_add).setVisibility(pwdLimit <= pwdAdapter.getData().size() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * Each row shows "密码" followed by the password number, and the use-count limit as plain text.
	 */
	static class PwdAdapter extends BaseQuickAdapter<QmrzQueryPwdRec, BaseViewHolder> {
		public PwdAdapter(List<QmrzQueryPwdRec> list) {
			super(R.layout.uidt_item_pwd, list);
		}

		@Override
		protected void convert(BaseViewHolder holder, QmrzQueryPwdRec rec) {
			holder.setText(R.id.tv_lock_pwd_no, "密码" + rec.pwdNo);
			holder.setText(R.id.tv_lock_pwd_remainder, rec.useCountLimit + "");
		}
	}
}
