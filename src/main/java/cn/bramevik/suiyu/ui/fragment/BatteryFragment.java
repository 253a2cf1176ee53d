/*
 * Shows the battery level and online state of a house's lock. The house id arrives through
 * getData: if the fragment is already added, the lock info is fetched at once; otherwise
 * onActivityCreated fetches it with the stored id. A successful response goes to refreshUI.
 * refreshUI either shows the offline marker, or sets the lock name and the battery gauge and
 * animates the percentage counting up.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockInfo;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.view.BatteryView;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatteryFragment extends BaseFragment {
    @BindView(R.id.batteryView) BatteryView batteryView;
    @BindView(R.id.tv_battery) TextView tvBattery;
    @BindView(R.id.tv_lock_status) TextView tvLockStatus;
    @BindView(R.id.tv_lock_name) TextView tvLockName;
    @BindView(R.id.iv_offline) ImageView ivOffline;
    @BindView(R.id.tv_percentage) TextView tvPercentage;

    /**
     * Set by getData. onActivityCreated uses whatever value is stored here, which is null if
     * getData has not run yet.
     */
    private String houseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLockInfo(houseId);
    }

    public void getData(String houseId) {
        this.houseId = houseId;
        // Before the fragment is added its views are not bound, so the fetch is left to
        // onActivityCreated.
        if (isAdded()) {
            getLockInfo(houseId);
        }
    }

    private void refreshUI(LockInfo info) {
        // When offline, the number and percent sign are hidden with INVISIBLE, which keeps their
        // space, and the offline marker is shown. The lock name and gauge are not updated in this
        // branch.
        if (!info.isOnline()) {
            tvLockStatus.setText(getString(R.string.lock_offline));
            ivOffline.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.INVISIBLE);
            tvPercentage.setVisibility(View.INVISIBLE);
        } else {
            tvLockStatus.setText(getString(R.string.battery_level));
            ivOffline.setVisibility(View.GONE);
            tvBattery.setVisibility(View.VISIBLE);
            tvPercentage.setVisibility(View.VISIBLE);

            final int nowBattery = info.getElectric();
            final String houseSpaceName = info.getHouseSpaceName();
            final String lockName;
            // An empty space name means the exterior lock. Otherwise the room string is added
            // after the name; for example, space name A gives A followed by the room string.
            if (TextUtils.isEmpty(houseSpaceName)) {
                lockName = getString(R.string.exterior_lock);
            } else {
                lockName = String.format("%s%s", houseSpaceName, getString(R.string.room));
            }
            tvLockName.setText(lockName);
            batteryView.setBattery(nowBattery);

            // The shown number counts up from 0 to the level over 800 ms, while the gauge is set
            // to the final value at once. For example, a level of 60 shows 0 climbing to 60.
            ValueAnimator animator = ValueAnimator.ofInt(0, nowBattery);
            animator.setDuration(800);
            animator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                tvBattery.setText(String.valueOf(animatedValue));
            });
            animator.start();
        }
    }

    private void getLockInfo(String houseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);

        showLoading();

        ApiService apiService = retrofit.create(ApiService.class);
        RequestBody requestBody = getRequestBody(params);
        Call<Result<LockInfo>> call = apiService.getLockInfo(requestBody);
        call.enqueue(new Callback<Result<LockInfo>>() {
            @Override
            public void onResponse(@NonNull Call<Result<LockInfo>> call, @NonNull Response<Result<LockInfo>> response) {
                // The loading indicator is hidden on every outcome, failure included.
                hideLoading();

                Result<LockInfo> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        LockInfo data = result.getData();
                        // isAdded guards the view updates, because the response can arrive after
                        // the fragment is detached. A non-200 code or null data leaves the screen
                        // unchanged.
                        if (data != null && isAdded()) {
                            refreshUI(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<LockInfo>> call, @NonNull Throwable t) {
                hideLoading();
            }
        });
    }
}
