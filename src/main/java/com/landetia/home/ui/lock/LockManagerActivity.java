/*
 * Management screen for one lock. The header shows the lock id, the remark (or the lock name as a
 * fallback), the address and the app version. Below it are a horizontal strip of lock users and a
 * grid of shortcut actions. initEventAndData must find the key record first, because every later
 * step, listener and callback dereferences aiKeyData. The user list is requested through
 * KeyPresenter, and the data arrives in lockUsers. The shortcut set depends on the user role: role
 * 255 gets a fixed set, and other roles get labels read from a per-house menu JSON. RxBus
 * subscriptions keep the remark text current, reload users when keys change and close the screen
 * when a key is given back.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.ResBean;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.core.event.RemarksSetEvent;
import com.landetia.home.ui.bind.BindBleKeyAuthActivity;
import com.landetia.home.ui.key.KeyDetailActivity;
import com.landetia.home.ui.key.KeyManagerActivity;
import com.landetia.home.ui.key.KeyRecoverActivity;
import com.landetia.home.ui.key.KeySendActivity;
import com.landetia.home.ui.key.KeyTypeChooseActivity;
import com.landetia.home.ui.main.adapter.ShortCutAdapter;
import com.landetia.home.ui.main.adapter.UserAdapter;
import com.landetia.home.ui.main.contract.KeyContract;
import com.landetia.home.ui.main.presenter.KeyPresenter;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.DisplayUtils;
import com.landetia.home.view.HorizontalItemDecoration;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LockManagerActivity extends BaseActivity<KeyPresenter> implements KeyContract.View {
    TextView tv_lockId;
    TextView tv_lock_remark;
    TextView tv_lock_address;
    TextView tv_lock_version;
    RecyclerView rv_shortcut;
    RecyclerView rv_user;
    RelativeLayout rl_users;
    ShortCutAdapter shortCutAdapter;
    /**
     * Rebuilt on each refreshShortCutView call; the adapter receives a copy of its entries through
     * addAll.
     */
    private List<ResBean> shortCuts;
    UserAdapter userAdapter;
    /**
     * Backs userAdapter directly. lockUsers clears and refills this same list, so the adapter sees
     * the changes after notifyDataSetChanged.
     */
    List<LockUserBean> lockUserBeans;
    AiKeyData aiKeyData;
    /**
     * Login account. It marks the user's own entry in the list and is compared with key holders to
     * gate actions.
     */
    String userId;

    public static void start(Activity activity, String lockId) {
        Intent intent = new Intent(activity, LockManagerActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_lock_manager;
    }

    @Override
    protected void onViewCreate() {
        // These views are read later in initEventAndData, so this binding must already have run by
        // then.
        tv_lockId = findViewById(R.id.tv_lockId);
        tv_lock_remark = findViewById(R.id.tv_lock_remark);
        tv_lock_address = findViewById(R.id.tv_lock_address);
        tv_lock_version = findViewById(R.id.tv_lock_version);
        rv_shortcut = findViewById(R.id.rv_shortcut);
        rv_user = findViewById(R.id.rv_user);
        rl_users = findViewById(R.id.rl_users);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_user_all).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_remark).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_more).setOnClickListener(this::onClick);
        findViewById(R.id.ll_lock_bill).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        // Shows the app's version name prefixed with "v", not a version read from the lock.
        tv_lock_version.setText("v" + CommonUtils.getAppVersionName(this));
        TextView tv_key_title = findViewById(R.id.navigation_bar_tv_title);

        String lockId = getIntent().getStringExtra("lockId");
        userId = mPresenter.getLoginAccount();
        aiKeyData = mPresenter.getAiKey(userId, lockId);

        // Closes the screen before any view or listener below dereferences the missing record.
        if(aiKeyData == null) {
            finish();
            return;
        }

        tv_lockId.setText(aiKeyData.getLockId());
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the lock
        // name.
        tv_key_title.setText(
                TextUtils.isEmpty(aiKeyData.getRemarks()) ?
                        aiKeyData.getLockname() : aiKeyData.getRemarks()
        );
        tv_lock_remark.setText(
                TextUtils.isEmpty(aiKeyData.getRemarks()) ?
                        aiKeyData.getLockname() : aiKeyData.getRemarks()
        );
        tv_lock_address.setText(aiKeyData.getAddress());

        lockUserBeans = new ArrayList<>();
        // Each user item gets a fifth of the screen width after 152dp is subtracted. If dp2px(152)
        // returned 456 on a 1080-pixel-wide screen, each item would be (1080 - 456) / 5 = 124
        // pixels.
        int width =
                (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 152)) / 5;

        userAdapter = new UserAdapter(this, userId, width, lockUserBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_user.setLayoutManager(linearLayoutManager);
        rv_user.addItemDecoration(
                new HorizontalItemDecoration(DisplayUtils.dp2px(this, 23), 0));
        rv_user.setAdapter(userAdapter);
        // A bean with a null keyholder is the placeholder that lockUsers appends, and it leads to
        // creating a key. Another user's entry opens that user's key details. The current user's
        // own entry does nothing.
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            LockUserBean lockUserBean = (LockUserBean) adapter.getItem(position);
            if(aiKeyData == null) return;

            if(lockUserBean.getKeyholder() == null){
                KeyTypeChooseActivity.start(this, aiKeyData.getLockId());
            }else if (!userId.equals(lockUserBean.getKeyholder())) {
                KeyDetailActivity.start(this, lockUserBean);
            }
        });

        // 快捷入口
        width = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 30)) / 4;
        // Starts with an empty list; refreshShortCutView fills the adapter's data. The width is
        // the screen minus 30dp, split across the four grid columns.
        shortCutAdapter = new ShortCutAdapter(this, width, new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_shortcut.setLayoutManager(gridLayoutManager);
        // Disabling nested scrolling stops the grid from taking part in nested scrolling; it just
        // lays out all its rows.
        rv_shortcut.setNestedScrollingEnabled(false);
        rv_shortcut.setAdapter(shortCutAdapter);

        // Must run after the adapter is attached and aiKeyData is known, because the shortcut set
        // depends on the role.
        refreshShortCutView();

        // 根据权限请求数据
        mPresenter.getLockUsers(aiKeyData.getLockId(), aiKeyData.getUserrole() + "", aiKeyData.getUseraccount());

        // 监听一些改变
        mPresenter.addSubscribe(
                RxBus.getDefault().toFlowable(RemarksSetEvent.class)
                .subscribe(remarksSetEvent -> {
                    // Events for other locks are ignored. For this lock the cached record is
                    // updated too, so a later tap on the remark passes the new text to
                    // LockRemarksSetActivity.
                    if(remarksSetEvent.getLockId().equals(aiKeyData.getLockId())) {
                        aiKeyData.setRemarks(remarksSetEvent.getRemarks());
                        tv_lock_remark.setText(
                                TextUtils.isEmpty(remarksSetEvent.getRemarks()) ?
                                        aiKeyData.getLockname() : remarksSetEvent.getRemarks());
                        tv_key_title.setText(
                                TextUtils.isEmpty(remarksSetEvent.getRemarks()) ?
                                        aiKeyData.getLockname() : remarksSetEvent.getRemarks());
                    }
                })
        );
        mPresenter.addSubscribe(
                RxBus.getDefault().toFlowable(KeyChangeEvent.class)
                        .subscribe(keyChangeEvent -> {
                            // A give-back event closes the screen whatever its lock id, including
                            // the one giveBack posts itself. Other key changes reload the users
                            // only when they concern this lock.
                            if(keyChangeEvent.isGiveBack) finish();
                            else if(aiKeyData.getLockId().equals(keyChangeEvent.lockId))
                                mPresenter.getLockUsers(aiKeyData.getLockId(), aiKeyData.getUserrole() + "", aiKeyData.getUseraccount());
                        })
        );
    }

    private void refreshShortCutView() {
        shortCuts = new ArrayList<>();

        // Role 255 always gets these six fixed entries. Any other role gets only the labels its
        // menu configuration lists.
        if(aiKeyData.getUserrole() == 255) {
            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools1, "入住办理"));

            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools2, "临时授权"));

            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools7, "钥匙回收"));

            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools4, "密码设置"));

            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools_blekey, "蓝扣发放"));

            shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools8, "应急密码"));
        } else {
            try {
                // The stored menus are a JSON object keyed by house id, each value being a
                // comma-separated list of labels. A missing house key or malformed JSON throws
                // JSONException, which is caught here and leaves the list empty.
                JSONObject jsonObject = new JSONObject(mPresenter.getDataManager().getMenus(userId));
                List<String> menus = Arrays.asList(jsonObject.getString(aiKeyData.getHouseid()).split(","));

                // Labels must match exactly. The grid order follows this if-chain, not the order
                // in the stored string.
                if(menus.contains("钥匙退还")) {
                    shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools3, "钥匙退还"));
                }
                if(menus.contains("临时授权")) {
                    shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools2, "临时授权"));
                }
                if(menus.contains("密码设置")) {
                    shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools4, "密码设置"));
                }
                if(menus.contains("钥匙回收")) {
                    shortCuts.add(new ResBean(R.mipmap.uidt_icon_tools7, "钥匙回收"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Appends to the adapter's existing data rather than replacing it, then redraws the whole
        // grid.
        shortCutAdapter.getData().addAll(shortCuts);
        shortCutAdapter.notifyDataSetChanged();
        shortCutAdapter.setShortCutType(aiKeyData.getUserrole());

        shortCutAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatch is by the item's label text, so each label added above must equal a case
            // string here exactly.
            String type = ((ResBean)adapter.getItem(position)).getDescription();
            switch (type) {
                case "入住办理":
                    KeySendActivity.start(this, aiKeyData.getLockId(), KeySendActivity.KEY_COMMON);
                    break;
                case "临时授权":
                    KeySendActivity.start(this, aiKeyData.getLockId(), KeySendActivity.KEY_TEMPORARY);
                    break;
                case "密码设置":
                    // Setting passwords is allowed only when the logged-in account is the key
                    // holder, even if the menu offers the entry.
                    if(userId.equals(aiKeyData.getKeyholder())) {
                        LockPwdSetActivity.start(this, aiKeyData.getLockId());
                    } else {
                        showToast("没有权限!");
                    }
                    break;
                case "应急密码":
                    // The generated password comes back through showEmergencyPassword.
                    mPresenter.createEmergencyPassword(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getKeyholder());
                    break;
                case "蓝扣发放":
                    BindBleKeyAuthActivity.start(this, aiKeyData.getLockId());
                    break;
                case "钥匙回收":
                    KeyRecoverActivity.start(this, aiKeyData.getLockId());
                    break;
                case "钥匙退还":
                    new YAlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("退还钥匙将无法开门！")
                            .setPositive("确定", view1 -> {
                                // For enable flags 0 and 1 the held key count is sent with the
                                // deletion; for any other flag 0 is sent. The success result
                                // arrives in giveBack.
                                if(aiKeyData.getEnableflag() == 0 || aiKeyData.getEnableflag() == 1) {
                                    mPresenter.deleteKey(
                                            aiKeyData.getKeyid(), aiKeyData.getAuthaccount(),
                                            aiKeyData.getHoldkeynum(), 2);
                                } else {
                                    mPresenter.deleteKey(
                                            aiKeyData.getKeyid(), aiKeyData.getAuthaccount(),
                                            0, 2);
                                }
                            })
                            .setNegative("取消", null)
                            .create()
                            .show();
                    break;
                case "静音设置":
                    LockMuteSetActivity.start(this, aiKeyData.getLockId());
                    break;
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_user_all) {
            KeyManagerActivity.start(this, aiKeyData.getLockId());
        } else if (id == R.id.tv_lock_more) {
            // Role 255 opens one settings screen and every other role opens LockSettings1Activity.
            if(aiKeyData.getUserrole() == 255) {
                LockSettingsActivity.start(this, aiKeyData.getLockId());
            } else {
                LockSettings1Activity.start(this, aiKeyData.getLockId());
            }
        } else if (id == R.id.tv_lock_remark) {
            LockRemarksSetActivity.start(this, aiKeyData.getLockId(), aiKeyData.getRemarks());
        }
    }

    @Override
    public void lockUsers(String lockId, List<LockUserBean> users) {
        // A null result keeps the current list unchanged; an empty list still rebuilds it.
        if(users == null) return;

        lockUserBeans.clear();
        String headPicUrl = mPresenter.getDataManager().getHeadPicUrl(userId);
        // The current user's entry, with their avatar URL, always comes first, followed by the
        // users the server returned.
        lockUserBeans.add(new LockUserBean(userId, headPicUrl));
        lockUserBeans.addAll(users);
        // A trailing empty bean, whose keyholder is null, is added only when more than one key is
        // held. For example, 3 returned users with holdkeynum 2 give 5 items.
        if(aiKeyData.getHoldkeynum() > 1)
            lockUserBeans.add(new LockUserBean());
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshKeys() {}

    @Override
    public void giveBack(boolean back) {
        // After a successful give-back the local record is removed and a KeyChangeEvent(true) is
        // posted. This screen's own subscription receives that event and closes it, along with any
        // other subscriber that reacts to give-backs.
        if(back) {
            mPresenter.getDataManager().removeAiKey(aiKeyData);
            RxBus.getDefault().post(new KeyChangeEvent(true));
        }
    }

    @Override
    public void showEmergencyPassword(String keyId, String password) {
        // Tapping outside does not close this sheet; the close view inside it dismisses it.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.uidt_dialog_emergency_pwd_ex);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        TextView tv_pwd_0 = bottomSheetDialog.findViewById(R.id.tv_pwd_0);
        TextView tv_pwd_1 = bottomSheetDialog.findViewById(R.id.tv_pwd_1);
        TextView tv_pwd_2 = bottomSheetDialog.findViewById(R.id.tv_pwd_2);
        TextView tv_pwd_3 = bottomSheetDialog.findViewById(R.id.tv_pwd_3);
        TextView tv_pwd_4 = bottomSheetDialog.findViewById(R.id.tv_pwd_4);
        TextView tv_pwd_5 = bottomSheetDialog.findViewById(R.id.tv_pwd_5);
        TextView iv_close = bottomSheetDialog.findViewById(R.id.iv_close);

        // Only the first view is checked for null; the rest of the layout is assumed to be present
        // with it.
        if(tv_pwd_0 != null) {
            // Each of the first six characters goes into its own box, so the password must be at
            // least six characters long or charAt throws.
            tv_pwd_0.setText(String.format("%s", password.charAt(0)));
            tv_pwd_1.setText(String.format("%s", password.charAt(1)));
            tv_pwd_2.setText(String.format("%s", password.charAt(2)));
            tv_pwd_3.setText(String.format("%s", password.charAt(3)));
            tv_pwd_4.setText(String.format("%s", password.charAt(4)));
            tv_pwd_5.setText(String.format("%s", password.charAt(5)));

            iv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());

            bottomSheetDialog.show();
        }
    }
}
