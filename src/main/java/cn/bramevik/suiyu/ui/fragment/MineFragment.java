/*
 * Shows the user's phone number, or a login prompt, and routes each entry tap. Settings and
 * messages open without a login. Every other tapped view first sends a logged-out user to login.
 * The phone label refreshes on login events from EventBus while the view exists. The smart lock
 * entry queries the user's locks by phone and offers a room chooser dialog.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockTypeData;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.activity.AppointmentListActivity;
import cn.bramevik.suiyu.ui.activity.CollectionListActivity;
import cn.bramevik.suiyu.ui.activity.EleFeeActivity;
import cn.bramevik.suiyu.ui.activity.FixActivity;
import cn.bramevik.suiyu.ui.activity.FootprintListActivity;
import cn.bramevik.suiyu.ui.activity.MessageActivity;
import cn.bramevik.suiyu.ui.activity.MyBillActivity;
import cn.bramevik.suiyu.ui.activity.MyContractActivity;
import cn.bramevik.suiyu.ui.activity.ReservationActivity;
import cn.bramevik.suiyu.ui.activity.SettingActivity;
import cn.bramevik.suiyu.ui.base.BaseFragment;
import cn.bramevik.suiyu.ui.dialog.ChooseRoomDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的：登录入口，以及只能从这里进入的"我的"页面。需要登录的入口在未登录时先去登录。
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Entries that each open a screen only after a login check; onClick below decides which
     * screen.
     */
    private static final int[] LOGIN_ENTRIES = {R.id.tv_my_contract, R.id.tv_my_bill, R.id.tv_my_reservation,
            R.id.tv_appointment, R.id.tv_collection, R.id.tv_footprint, R.id.tv_fix, R.id.tv_ele_fee,
            R.id.tv_smart_lock};

    private TextView tvPhone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        // Each of these ids must exist in fragment_mine. If one is missing, findViewById returns
        // null and setting the listener throws.
        for (int id : LOGIN_ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroyView limit event delivery to the view's
        // lifetime, because the handler writes to tvPhone.
        EventBus.getDefault().register(this);
        // Sets the label once at start; later changes arrive through onMessageEvent.
        showUser();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both a login and an expired login change what the label should show; other messages are
        // ignored.
        if (TextUtils.equals(event.message, "login_success") || TextUtils.equals(event.message, "login_invalid")) {
            showUser();
        }
    }

    private void showUser() {
        tvPhone.setText(isLogin() ? userPhone : getString(R.string.login_or_register));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setting) {
            Intent intent = new Intent(context, SettingActivity.class);
            // An int flag, not a boolean, so the receiving screen must read it with getIntExtra.
            intent.putExtra("showLogout", isLogin() ? 1 : 0);
            startActivity(intent);
            return;
        }
        if (id == R.id.tv_message) {
            startActivity(new Intent(context, MessageActivity.class));
            return;
        }
        // Reached by every id except settings and messages. The phone label has no branch below,
        // so tapping it does nothing when logged in.
        if (!isLogin()) {
            gotoLogin();
            return;
        }
        if (id == R.id.tv_my_contract) {
            startActivity(new Intent(context, MyContractActivity.class));
        } else if (id == R.id.tv_my_bill) {
            startActivity(new Intent(context, MyBillActivity.class));
        } else if (id == R.id.tv_my_reservation) {
            startActivity(new Intent(context, ReservationActivity.class));
        } else if (id == R.id.tv_appointment) {
            startActivity(new Intent(context, AppointmentListActivity.class));
        } else if (id == R.id.tv_collection) {
            startActivity(new Intent(context, CollectionListActivity.class));
        } else if (id == R.id.tv_footprint) {
            startActivity(new Intent(context, FootprintListActivity.class));
        } else if (id == R.id.tv_fix) {
            startActivity(new Intent(context, FixActivity.class));
        } else if (id == R.id.tv_ele_fee) {
            startActivity(new Intent(context, EleFeeActivity.class));
        } else if (id == R.id.tv_smart_lock) {
            // Only the lock entry needs a server call before anything opens.
            chooseLockRoom();
        }
    }

    /**
     * 查询名下房间的门锁类型，由用户选择房间后进入对应的门锁页面
     */
    private void chooseLockRoom() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", userPhone);
        retrofit.create(ApiService.class).getLockAllByPhone(getRequestBody(map))
                .enqueue(new Callback<Result<LockTypeData>>() {
                    @Override
                    public void onResponse(Call<Result<LockTypeData>> call, Response<Result<LockTypeData>> response) {
                        hideLoading();
                        Result<LockTypeData> result = response.body();
                        // The reply can arrive after the fragment has left its activity. getString
                        // and the child fragment manager both need an attached fragment, so it
                        // returns early. A null body, as for HTTP errors, also ends quietly.
                        if (!isAdded() || result == null) {
                            return;
                        }
                        LockTypeData data = result.getData();
                        // A server error code and a missing or empty room list all show the same
                        // no-lock toast.
                        if (result.getCode() != 200 || data == null || data.getList() == null || data.getList().isEmpty()) {
                            showToast(getString(R.string.no_smart_lock));
                            return;
                        }
                        ChooseRoomDialog dialog = new ChooseRoomDialog();
                        dialog.setRoomList(data.getList());
                        // Shown through the child fragment manager under the tag choose_room, so
                        // the dialog belongs to this fragment.
                        dialog.show(getChildFragmentManager(), "choose_room");
                    }

                    @Override
                    public void onFailure(Call<Result<LockTypeData>> call, Throwable t) {
                        hideLoading();
                        // Same attachment check as in onResponse, because getString needs a
                        // context.
                        if (!isAdded()) {
                            return;
                        }
                        showToast(getString(R.string.load_failed));
                    }
                });
    }
}
