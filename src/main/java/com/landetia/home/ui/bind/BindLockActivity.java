/*
 * Searches for nearby smart locks through the presenter, lists them, and binds the tapped lock to
 * the logged-in account. After location permissions are requested, the search starts only if
 * Bluetooth is enabled; otherwise a dialog's single button closes the screen. The presenter
 * delivers results through addLock. It confirms each binding through bindSuccess, which removes
 * the bound lock from the list and posts a KeyChangeEvent. A footer link clears the list and
 * restarts the search, and onStop stops any search.
 */
package com.landetia.home.ui.bind;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.bind.AILockBean;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.bind.contract.BindLockContract;
import com.landetia.home.ui.bind.presenter.BindLockPresenter;
import com.landetia.home.utils.DisplayUtils;
import com.landetia.home.view.SpacesItemDecoration;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BindLockActivity extends BaseActivity<BindLockPresenter> implements BindLockContract.View {

    ConstraintLayout cl_searching;
    RecyclerView rv_lock;

    List<AILockBean> aiLockList;
    String userId;
    LockAdapter lockAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_bind_lock;
    }

    @Override
    protected void onViewCreate() {
        cl_searching = findViewById(R.id.cl_searching);
        rv_lock = findViewById(R.id.rv_lock);
        findViewById(R.id.navigation_bar_btn_back)
                .setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        aiLockList = new ArrayList<>();
        // The account is read once here and reused for every bind request.
        userId = mPresenter.getLoginAccount();
        rv_lock.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lockAdapter = new LockAdapter();
        int space = DisplayUtils.dp2px(this, 15);
        rv_lock.addItemDecoration(new SpacesItemDecoration(space, space));
        rv_lock.setAdapter(lockAdapter);
        @SuppressLint("InflateParams") View foot = LayoutInflater.from(this).inflate(R.layout.uidt_footer_search_ble, null, false);
        foot.findViewById(R.id.tv_research)
                .setOnClickListener(v -> {
                    // Clearing before the new search matters because addLock appends; without it
                    // the old results would stay alongside the new ones.
                    aiLockList.clear();
                    lockAdapter.notifyDataSetChanged();
                    cl_searching.setVisibility(View.VISIBLE);
                    mPresenter.searchLock();
                });
        lockAdapter.addFooterView(foot);

        lockAdapter.addChildClickViewIds(R.id.tv_get);
        lockAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AILockBean aiLock = (AILockBean) adapter.getItem(position);
            // The tapped adapter item supplies the lock ID, name and house ID, and userId supplies
            // the account.
            mPresenter.bindLock(aiLock.getLockid(), aiLock.getLockname(), aiLock.getHouseid(), userId);
        });

        new RxPermissions(this).request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    // A permission refusal only warns; the Bluetooth check and search still
                    // proceed.
                    if (!aBoolean) {
                        showToast("拒绝定位权限可能导致搜索不到设备！");
                    }
                    if (BleManager.getInstance().isBlueEnable()) {
                        mPresenter.searchLock();
                    } else {
                        new YAlertDialog.Builder(this)
                                .setTitle("蓝牙未开启")
                                .setMessage("请在设置中打开蓝牙")
                                .setPositive("确定", v -> {
                                    finish();
                                })
                                .create()
                                .show();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopSearchLock();
    }

    @Override
    public void addLock(List<AILockBean> aiLocks) {
        // Hides the searching panel on the first batch and appends each batch, so repeated batches
        // accumulate and are not de-duplicated.
        cl_searching.setVisibility(View.GONE);
        this.aiLockList.addAll(aiLocks);
        lockAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindSuccess(String lockId) {
        // Removes only the first lock with the matching ID. The break is required, because
        // continuing a for-each loop after removing from the list would throw
        // ConcurrentModificationException.
        for (AILockBean lock : aiLockList) {
            if (lock.getLockid().equals(lockId)) {
                aiLockList.remove(lock);
                break;
            }
        }
        lockAdapter.notifyDataSetChanged();
        // The second argument is true here, while UpdateBleKeyActivity posts false after editing
        // or recovering a key.
        RxBus.getDefault().post(new KeyChangeEvent(lockId, true));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.navigation_bar_btn_back){
            finish();
        }
    }

    /**
     * Reads aiLockList from the enclosing activity, so aiLockList must be created before the
     * adapter, as initEventAndData does.
     */
    class LockAdapter extends BaseQuickAdapter<AILockBean, BaseViewHolder> {

        public LockAdapter() {
            super(R.layout.uidt_item_lock, aiLockList);
        }

        @Override
        protected void convert(BaseViewHolder helper, AILockBean item) {
            helper.setText(R.id.tv_address, item.getDetailaddr());
            helper.setText(R.id.tv_home_num, item.getLockname());
        }
    }

}
