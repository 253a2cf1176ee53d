/*
 * Fetches the user's houses that have lock options. If any come back, they go to the lock module
 * and this screen finishes, so back navigation skips it. Otherwise the screen stays open and shows
 * a tip. The request body carries the user id and phone held by the base class.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockHouseMenu;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.UidtManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 门锁房间：查询用户名下各房间可用的门锁操作，然后进入门锁模块
 */
public class LockHouseActivity extends BaseActivity {

    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_house);
        setToolbar(R.string.smart_lock);
        tvTips = findViewById(R.id.tv_tips);
        getUserHouseLock();
    }

    private void getUserHouseLock() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("phone", userPhone);
        retrofit.create(ApiService.class).getUserHouseLock(getRequestBody(map))
                .enqueue(new Callback<Result<List<LockHouseMenu>>>() {
                    @Override
                    public void onResponse(Call<Result<List<LockHouseMenu>>> call, Response<Result<List<LockHouseMenu>>> response) {
                        hideLoading();
                        Result<List<LockHouseMenu>> result = response.body();
                        // Success needs code 200 and a non-empty list; an empty list counts the
                        // same as having no smart lock.
                        if (result != null && result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            UidtManager.INSTANCE.start(LockHouseActivity.this, result.getData());
                            finish();
                        } else {
                            // A server error code shows the server's message. A null body, or a
                            // 200 with no houses, shows the no-lock text.
                            tvTips.setText(result != null && result.getCode() != 200 ? result.getMessage() : getString(R.string.no_smart_lock));
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<LockHouseMenu>>> call, Throwable t) {
                        hideLoading();
                        // Transport failures put the load-failed text in the same tip view rather
                        // than a toast.
                        tvTips.setText(R.string.load_failed);
                    }
                });
    }
}
