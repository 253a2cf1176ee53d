/*
 * Lists the users of one lock, grouped under a title per key type, and for the lock's
 * administrator who is also the key holder, appends a co-manager section. initEventAndData loads
 * the current user's local key record for the lock and asks the presenter for the lock's users.
 * The lockUsers callback rebuilds the rows and may then request co-managers, and the assistantUser
 * callback appends those rows. The list reloads on every KeyChangeEvent and on a RESULT_OK result
 * for request code 0. A tap opens either the key detail screen or, for co-manager rows, the
 * co-manager detail screen.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.AssistantUser;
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

public class KeyManagerActivity extends BaseActivity<KeyPresenter> implements KeyContract.View {

    RecyclerView rv_users;
    TextView tv_add;

    AiKeyData aiKeyData;
    List<LockUser> lockUsers;
    UserAdapter userAdapter;

    String userId;

    public static void start(Activity context, String lockId) {
        Intent intent = new Intent(context, KeyManagerActivity.class);
        intent.putExtra("lockId", lockId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_manager;
    }

    @Override
    protected void onViewCreate() {
        rv_users = (RecyclerView) findViewById(R.id.rv_users);
        tv_add = (TextView) findViewById(R.id.tv_add);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_add).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        lockUsers = new ArrayList<>();

        String lockId = getIntent().getStringExtra("lockId");
        userId = mPresenter.getLoginAccount();

        // The local key record is used without a null check, both here and in every later reload.
        aiKeyData = mPresenter.getAiKey(userId, lockId);
        // Only role 255 sees the add button; the layout decides its visibility for every other
        // role.
        if (aiKeyData.getUserrole() == 255) {
            tv_add.setVisibility(View.VISIBLE);
        }

        userAdapter = new UserAdapter();
        rv_users.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_users.setAdapter(userAdapter);
        rv_users.addItemDecoration(new SpacesItemDecoration(1, 0));
        // Key type "-1" never comes from the server list. assistantUser sets it to mark co-manager
        // rows, which have no key and therefore open the co-manager detail instead.
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            LockUserBean lockUserBean =  ((LockUser)adapter.getData().get(position)).lockUserBean;
            if(!lockUserBean.getKeytype().equals("-1")) {
                KeyDetailActivity.start(KeyManagerActivity.this, lockUserBean);
            }else{
                KeyAssistantDetailOneActivity.start(KeyManagerActivity.this,lockUserBean.getUseraccount(),lockUserBean.getUsername(),lockId,0);
            }
        });

        mPresenter.getLockUsers(aiKeyData.getLockId(), String.valueOf(aiKeyData.getUserrole()), aiKeyData.getUseraccount());

        // Any KeyChangeEvent triggers a reload, whichever lock it names.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(KeyChangeEvent.class).subscribe(keyChangeEvent -> {
            mPresenter.getLockUsers(aiKeyData.getLockId(), String.valueOf(aiKeyData.getUserrole()), aiKeyData.getUseraccount());
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {//刷新用户列表
            mPresenter.getLockUsers(aiKeyData.getLockId(), String.valueOf(aiKeyData.getUserrole()), aiKeyData.getUseraccount());
        }
    }

    @Override
    public void lockUsers(List<LockUserBean> lockUserBeans) {
        // Each row shows a title only when its key type differs from the last row kept, so there
        // is one title per type only if the sort puts equal key types next to each other. For
        // example, the types 0, 0, 1 give titles on rows 1 and 3.
        Collections.sort(lockUserBeans);
        // Clearing first makes a reload replace the rows rather than append to them; co-manager
        // rows are dropped too and fetched again below.
        lockUsers.clear();
        for (LockUserBean lockUserBean : lockUserBeans) {
            LockUser lockUser = new LockUser();
            lockUser.lockUserBean = lockUserBean;
            lockUser.showTitle = lockUsers.size() == 0 || !lockUsers.get(lockUsers.size() - 1).lockUserBean.getKeytype().equals(lockUserBean.getKeytype());

            // Role "255" users are left out of the list, and because the title test looks at the
            // last row actually added, skipped users do not affect later titles.
            if(!lockUserBean.getUserrole().equals("255")) {
                lockUsers.add(lockUser);
            }
        }
        userAdapter.notifyDataSetChanged();

        // Co-managers are requested only when the current user is role 255 and also the lock's key
        // holder.
        if (aiKeyData.getUserrole() == 255&&aiKeyData.getKeyholder().equals(userId)) {
            //获取共管员
            mPresenter.getAssistantUser(aiKeyData.getKeyholder(), aiKeyData.getLockId());
        }
    }

    @Override
    public void assistantUser(List<AssistantUser> assistantUsers) {
        // Co-manager rows go after all key rows; startIndex is the first new position reported to
        // the adapter.
        int startIndex = lockUsers.size();
        AssistantUser assistantUser;
        for (int i = 0; i < assistantUsers.size(); i++) {
            assistantUser = assistantUsers.get(i);
            LockUserBean lockUserBean = new LockUserBean();
            LockUser lockUser = new LockUser();
            lockUserBean.setKeytype("-1");
            lockUserBean.setUseraccount(assistantUser.getManageraccount());
            lockUserBean.setUsername(assistantUser.getManagername());

            lockUser.lockUserBean = lockUserBean;
            // Only the first co-manager row carries the 共管员 title.
            lockUser.showTitle = i == 0;
            lockUsers.add(lockUser);
        }
        userAdapter.notifyItemRangeInserted(startIndex, assistantUsers.size());
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_add) {
            KeyTypeChooseActivity.start(this,aiKeyData.getLockId());
        }
    }

    /**
     * One list row: the user bean plus whether this row opens a new key-type group.
     */
    private static class LockUser {

        public boolean showTitle;
        public LockUserBean lockUserBean;

    }

    /**
     * The adapter is given the same lockUsers list, so the activity changes that list in place and
     * then calls the notify methods.
     */
    class UserAdapter extends BaseQuickAdapter<LockUser,BaseViewHolder> {

        public UserAdapter() {
            super(R.layout.uidt_item_key_user, lockUsers);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LockUser lockUser) {
            LockUserBean lockUserBean = lockUser.lockUserBean;

            // The title comes from the key type; an unknown type gets an empty title.
            if (lockUser.showTitle) {
                String typeTitle = "";
                if (lockUserBean.getKeytype().equals("0")) {
                    typeTitle = "普通用户";
                } else if (lockUserBean.getKeytype().equals("1")) {
                    typeTitle = "临时用户";
                } else if (lockUserBean.getKeytype().equals("2")) {
                    typeTitle = "蓝扣用户";
                }else if (lockUserBean.getKeytype().equals("-1")) {
                    typeTitle = "共管员";
                }

                baseViewHolder.setText(R.id.tv_type, typeTitle);
            }
            // Rows are recycled, so the title visibility is set on every bind, not only when
            // showTitle is true.
            baseViewHolder.setGone(R.id.tv_type, !lockUser.showTitle);

            if (!TextUtils.isEmpty(lockUserBean.getUsername())) {
                baseViewHolder.setText(R.id.tv_name, String.format("*%s", lockUserBean.getUsername().substring(1)));
            }else{
                // An empty name is shown as a bare asterisk, keeping the same masked style.
                baseViewHolder.setText(R.id.tv_name, "*");
            }
            baseViewHolder.setText(R.id.tv_phone, lockUserBean.getUseraccount());

            boolean isAssistant = lockUserBean.getKeytype().equals("-1");
            if(!isAssistant) {
                baseViewHolder.setText(R.id.tv_time, "有效期至 " + lockUserBean.getExpireddate().substring(0, 16));
            }
            // Co-manager rows have no expiry, so the time line is hidden for them.
            baseViewHolder.setGone(R.id.tv_time, isAssistant);
            // A tap on the 共管员 title opens the co-manager list; the other titles stay part of
            // their row.
            baseViewHolder.getView(R.id.tv_type).setOnClickListener(isAssistant ? v -> startActivity(new Intent(KeyManagerActivity.this, KeyAssistantListActivity.class)) : null);
            // setOnClickListener turns clickability on but clearing the listener does not turn it
            // off, so recycled non-co-manager rows need this reset.
            baseViewHolder.getView(R.id.tv_type).setClickable(isAssistant);
            // The default icon is shown when no head photo loads.
            ImageLoader.load(KeyManagerActivity.this, lockUserBean.getHeadphoto(), R.mipmap.uidt_icon_default, (ImageView) baseViewHolder.findView(R.id.iv_head));
        }
    }

}
