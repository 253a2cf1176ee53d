/*
 * Shows the users holding key type "0" or "1" on one lock and revokes the ones ticked.
 * initEventAndData loads the current account's key record for the lock. Every onResume asks the
 * presenter for the lock's users, which come back through lockUsers, are wrapped as LockUser rows
 * and are drawn by UserAdapter from the lockUsers list. Row checkboxes and the select-all box both
 * write isChecked and then call refreshStatus to sync the button, counter and select-all state.
 * Revocation runs as a chain: the recover button calls giveBack, which sends deleteKey for one
 * ticked row, and each successful giveBack callback removes that row and sends the next, until
 * none is ticked and a KeyChangeEvent is posted.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.key.contract.KeyContract;
import com.landetia.home.ui.key.presenter.KeyPresenter;
import com.landetia.home.utils.ImageLoader;
import com.landetia.home.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//回收钥匙
public class KeyRecoverActivity extends BaseActivity<KeyPresenter> implements KeyContract.View {
    /**
     * Key record of the logged-in account for the lock from the intent; its lock id, role and
     * account drive the user query and the change event.
     */
    AiKeyData aiKeyData;
    RecyclerView rv_users;
    TextView tv_recover, tv_total;
    AppCompatCheckBox cb_all;
    /**
     * Rows shown in the list; it is handed to the adapter's constructor, and every change to it
     * here is followed by a notify call.
     */
    List<KeyRecoverActivity.LockUser> lockUsers;
    KeyRecoverActivity.UserAdapter userAdapter;
    /**
     * Login account, used only to look up aiKeyData.
     */
    String userId;

    public static void start(Activity context, String lockId) {
        Intent starter = new Intent(context, KeyRecoverActivity.class);
        starter.putExtra("lockId", lockId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_recover;
    }

    @Override
    protected void onViewCreate() {
        rv_users = findViewById(R.id.rv_users);
        tv_recover = findViewById(R.id.tv_recover);
        tv_total = findViewById(R.id.tv_total);
        cb_all = findViewById(R.id.cb_all);

        cb_all.setOnCheckedChangeListener(this::onCheckedChanged);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_recover).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        lockUsers = new ArrayList<KeyRecoverActivity.LockUser>();
        String lockId = getIntent().getStringExtra("lockId");
        userId = mPresenter.getLoginAccount();
        aiKeyData = mPresenter.getAiKey(userId, lockId);
        userAdapter = new UserAdapter();
        rv_users.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_users.setAdapter(userAdapter);
        rv_users.addItemDecoration(new SpacesItemDecoration(RecyclerView.VERTICAL, 30));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen rebuilds the list and clears all
        // ticks.
        mPresenter.getLockUsers(aiKeyData.getLockId(), String.valueOf(aiKeyData.getUserrole()), aiKeyData.getUseraccount());
    }

    @Override
    public void giveBack(boolean result, String keyId) {
        if (!result) {
            return;
        }
        // Removal and break happen together, so shifting indexes after remove never affect the
        // loop; a null keyId, as sent by the recover button, matches no row.
        for (int position = 0; position < lockUsers.size(); position++) {
            KeyRecoverActivity.LockUser lockUser = lockUsers.get(position);
            if (lockUser.lockUserBean.getKeyid().equals(keyId)) {
                lockUsers.remove(lockUser);
                userAdapter.notifyItemRemoved(position);
                refreshStatus();
                break;
            }
        }
        // Only the first ticked row is revoked per call and the method returns; the next one is
        // sent when this callback runs again with the removed key's id.
        for (KeyRecoverActivity.LockUser user : lockUsers) {
            if (user.isChecked) {
                mPresenter.deleteKey(user.lockUserBean.getKeyid(), user.lockUserBean.getAuthaccount(), 1, 1);
                return;
            }
        }
        // Reached only when no ticked row is left, so the event is posted once at the end of the
        // chain.
        RxBus.getDefault().post(new KeyChangeEvent(aiKeyData.getLockId(), false));
    }

    @Override
    public void lockUsers(List<LockUserBean> usersBeans) {
        // Sorting happens before header flags are computed, so header placement follows the sorted
        // order.
        Collections.sort(usersBeans);
        lockUsers.clear();
        for (LockUserBean userBean : usersBeans) {
            if (!userBean.getKeytype().equals("0") && !userBean.getKeytype().equals("1")) {
                continue;
            }
            KeyRecoverActivity.LockUser lockUser = new KeyRecoverActivity.LockUser();
            lockUser.isChecked = false;
            lockUser.lockUserBean = userBean;
            // A header is shown on the first kept row and wherever the key type differs from the
            // last kept row; for types 0, 0, 1 the first and third rows get headers.
            lockUser.showTitle = lockUsers.size() == 0 || !lockUsers.get(lockUsers.size() - 1).lockUserBean.getKeytype().equals(userBean.getKeytype());
            // Users with role "255" are left out of the list.
            if (!userBean.getUserrole().equals("255")) {
                lockUsers.add(lockUser);
            }
        }
        // The whole list is rebuilt, so a full refresh is used rather than item notifications.
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Row model pairing the server bean with screen-only state: whether to draw the type header
     * and whether the row is ticked.
     */
    private static class LockUser {
        public boolean showTitle;
        public LockUserBean lockUserBean;
        public boolean isChecked;
    }

    class UserAdapter extends BaseQuickAdapter<KeyRecoverActivity.LockUser, BaseViewHolder> {
        public UserAdapter() {
            super(R.layout.uidt_item_key_user_1, lockUsers);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final KeyRecoverActivity.LockUser lockUser) {
            LockUserBean lockUserBean = lockUser.lockUserBean;
            // The type label is hidden on rows that are not the first of their type.
            helper.setGone(R.id.tv_type, !lockUser.showTitle);
            if (lockUser.showTitle) {
                String type = "";
                if (lockUserBean.getKeytype().equals("0")) {
                    type = "普通用户";
                } else if (lockUserBean.getKeytype().equals("1")) {
                    type = "临时用户";
                }
                helper.setText(R.id.tv_type, type);
            }
            if (!TextUtils.isEmpty(lockUserBean.getUsername())) {
                // Masks the first character: a name "Alice" is shown as "*lice"; an empty name
                // shows just "*".
                helper.setText(R.id.tv_name, String.format("*%s", lockUserBean.getUsername().substring(1)));
            } else {
                helper.setText(R.id.tv_name, "*");
            }
            helper.setText(R.id.tv_phone, lockUserBean.getUseraccount());
            // Keeps the first 16 characters of the expiry string, so the value must be at least
            // that long.
            helper.setText(R.id.tv_time, "有效期至 " + lockUserBean.getExpireddate().substring(0, 16));
            ImageLoader.load(KeyRecoverActivity.this, lockUserBean.getHeadphoto(), R.mipmap.uidt_icon_default, (ImageView) helper.findView(R.id.iv_head));
            AppCompatCheckBox checkBox = helper.findView(R.id.cb_one);
            // The tick is set before the new listener is attached, while a recycled holder may
            // still carry the previous row's listener; the isPressed check below keeps such
            // programmatic changes from writing to any row.
            checkBox.setChecked(lockUser.isChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                    if (button.isPressed()) {
                        lockUser.isChecked = isChecked;
                        refreshStatus();
                    }
                }
            });
        }
    }

    /**
     * Counts ticked rows and mirrors the count onto the screen; with 3 of 3 ticked the select-all
     * box is ticked, with 2 of 3 it is not, and with an empty list it stays unticked.
     */
    private void refreshStatus() {
        int checkNum = 0;
        for (final KeyRecoverActivity.LockUser user : lockUsers) {
            if (user.isChecked) {
                checkNum++;
            }
        }
        tv_recover.setEnabled(checkNum > 0);
        // This programmatic setChecked also reaches onCheckedChanged, which ignores it because the
        // box is not pressed.
        cb_all.setChecked(checkNum > 0 && checkNum == lockUsers.size());
        tv_total.setText(String.format("%d", checkNum));
    }

    /**
     * Select-all handler: ticks or unticks every row, redraws all rows and refreshes the counter;
     * changes that are not presses are skipped, so refreshStatus does not reapply its state to
     * every row.
     */
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        if (!button.isPressed()) {
            return;
        }
        for (KeyRecoverActivity.LockUser user : lockUsers) {
            user.isChecked = isChecked;
        }
        userAdapter.notifyDataSetChanged();
        refreshStatus();
    }

    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.navigation_bar_btn_back) {
            finish();
        } else if (viewId == R.id.tv_recover) {
            // Starts the revocation chain; the null key id removes nothing, and the first ticked
            // row is sent for deletion.
            giveBack(true, null);
        }
    }
}
