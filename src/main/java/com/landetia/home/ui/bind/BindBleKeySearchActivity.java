/*
 * Scans for nearby Bluetooth devices and lists those whose advertised names AiKeyUtils accepts as
 * Bluetooth keys. The tapped one is posted on RxBus as a ChooseBleKeyEvent, and the screen closes.
 * Location permissions are requested first, but the scan runs whether or not they are granted.
 * searchBle hides the list and shows the searching panel. When BleManager reports the finished
 * scan, the matching names replace the contents of bleLockIds, which the adapter displays
 * directly, and searchBleFinish swaps the panels back. The rescan button repeats this cycle, and
 * onStop cancels a scan that is still running.
 */
package com.landetia.home.ui.bind;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.fastble.BleManager;
import com.landetia.fastble.callback.BleScanCallback;
import com.landetia.fastble.data.BleDevice;
import com.landetia.fastble.data.BleScanState;
import com.landetia.home.R;
import com.landetia.home.base.activity.AbstractSimpleActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.event.ChooseBleKeyEvent;
import com.landetia.home.utils.AiKeyUtils;
import com.landetia.home.utils.StatusBarUtil;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.home.view.toast.YToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙钥匙搜索页面
 */
public class BindBleKeySearchActivity extends AbstractSimpleActivity {

    ConstraintLayout cl_searching;
    RecyclerView rv_lock;
    Button btn_research;
    /**
     * Backing list shared with BleKeyAdapter; each scan clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    List<String> bleLockIds;
    BleKeyAdapter bleKeyAdapter;
    String lockId;

    public static void start(Activity activity, String lockId) {
        Intent intent = new Intent(activity, BindBleKeySearchActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_bind_ble_key_search;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_app_color_theme_white);
    }

    @Override
    protected void onViewCreate() {
        cl_searching = findViewById(R.id.cl_searching);
        rv_lock = findViewById(R.id.rv_lock);
        btn_research = findViewById(R.id.btn_research);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_research).setOnClickListener(this::onClick);
    }

    @Override
    protected void onViewCreated() {
        // The list must exist before the adapter is constructed, because the adapter constructor
        // hands bleLockIds to BaseQuickAdapter.
        bleLockIds = new ArrayList<>();
        rv_lock.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        bleKeyAdapter = new BleKeyAdapter();
        rv_lock.setAdapter(bleKeyAdapter);
        bleKeyAdapter.addChildClickViewIds(R.id.tv_bind);
        bleKeyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is the device name itself, so the posted key ID is the advertised Bluetooth
            // name rather than the MAC address.
            String bleid = (String) adapter.getItem(position);
            RxBus.getDefault()
                    .post(new ChooseBleKeyEvent(bleid));
            finish();
        });
    }

    @Override
    protected void initEventAndData() {
        lockId = getIntent().getStringExtra("lockId");
        new RxPermissions(this).request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            // A refusal only warns; searchBle still runs afterwards.
            if (!aBoolean) {
                YToast.normal(getApplicationContext(), "拒绝定位权限可能导致搜索不到设备！").show();
            }
            searchBle();
        });
    }

    private void searchBle() {
        // INVISIBLE rather than GONE keeps the list and the rescan button holding their layout
        // space while the searching panel shows.
        rv_lock.setVisibility(View.INVISIBLE);
        btn_research.setVisibility(View.INVISIBLE);
        cl_searching.setVisibility(View.VISIBLE);
        BleManager.getInstance()
                .scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        LogHelper.d("onScanStarted ---> " + success);
                    }

                    @Override
                    public void onScanning(BleDevice bleDevice) {
                        LogHelper.d("onScanning bleDevice ---> " + bleDevice.getName() + " -- " + bleDevice.getMac());
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        // Results are applied only when the scan finishes, since onScanning just
                        // logs. Devices with empty names are skipped, and two devices advertising
                        // the same accepted name both appear in the list.
                        bleLockIds.clear();
                        for (BleDevice bleDevice : scanResultList) {
                            String name = bleDevice.getName();
                            if (!TextUtils.isEmpty(name)) {
                                if (AiKeyUtils.isBleKey(name)) {
                                    bleLockIds.add(name);
                                }
                            }
                        }
                        searchBleFinish();
                    }
                });
    }

    private void searchBleFinish() {
        // Returns without touching any view if rv_lock is unset when the scan callback arrives.
        if (rv_lock == null) {
            return;
        }
        rv_lock.setVisibility(View.VISIBLE);
        btn_research.setVisibility(View.VISIBLE);
        cl_searching.setVisibility(View.INVISIBLE);
        bleKeyAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.btn_research) {
            searchBle();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only while BleManager reports an active scan, so stopping after a completed scan
        // makes no cancel call.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * An inner class, so its constructor can read the activity's bleLockIds; each row shows one
     * device name.
     */
    class BleKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BleKeyAdapter() {
            super(R.layout.uidt_item_ble_key, bleLockIds);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.tv_name, s);
        }
    }
}
