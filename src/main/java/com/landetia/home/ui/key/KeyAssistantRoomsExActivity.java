/*
 * Edits which rooms a co-manager, identified by the "phone" extra, can manage, using two tabs that
 * are both KeyAssistantRoomsFragment instances. On submit, houses left unchecked in the first tab
 * become a delete batch and houses checked in the second tab become an add batch. The delete
 * request is sent first, and its presenter callback then sends the add batch, which is why
 * addHouses is a field shared between submit and bathDelAssistant. The screen returns RESULT_OK
 * and closes only after the last request in that chain reports success.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.fragment.KeyAssistantRoomsFragment;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class KeyAssistantRoomsExActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View {

    TabLayout tl_assistant_room;
    ViewPager vp_assistant_room;
    String phone;

    KeyAssistantRoomsFragment keyAssistantRoomsAddedFragment;
    KeyAssistantRoomsFragment keyAssistantRoomsFragment;

    String userId;

    /**
     * Started for a result so the caller can refresh when RESULT_OK comes back; the phone is read
     * back from the same "phone" key in initEventAndData.
     */
    public static void start(Activity context, String phone, int requestCode) {
        Intent intent = new Intent(context, KeyAssistantRoomsExActivity.class);
        intent.putExtra("phone", phone);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_room_ex;
    }

    @Override
    protected void onViewCreate() {
        tl_assistant_room = (TabLayout) findViewById(R.id.tl_assistant_room);
        vp_assistant_room = (ViewPager) findViewById(R.id.vp_assistant_room);

        // Both buttons are routed to onClick, which dispatches on the view id.
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_ok).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        phone = getIntent().getStringExtra("phone");

        // Tab order matters to submit: the fragment built with 0 supplies the deletions (its
        // unchecked houses) and the one built with 1 supplies the additions (its checked houses).
        keyAssistantRoomsAddedFragment = KeyAssistantRoomsFragment.newInstance(phone, 0);
        keyAssistantRoomsFragment = KeyAssistantRoomsFragment.newInstance(phone, 1);

        // 初始化适配器
        vp_assistant_room.setAdapter(
                new RoomsPagerAdapter(
                        getSupportFragmentManager(),
                        keyAssistantRoomsAddedFragment,
                        keyAssistantRoomsFragment
                )
        );
        // 将TabLayout与ViewPager建立关联
        tl_assistant_room.setupWithViewPager(vp_assistant_room);
    }

    // 提交
    private void submit() {
        //1、将 keyAssistantRoomsAddedFragment 未选中的放到删除数组中
        //2、将 keyAssistantRoomsFragment 选中的放到 addHouses 中
        List<AssistantedHouse.House> deleteHouses = new ArrayList<>();
        // Each unchecked house becomes a deletion record that carries only houseid and lockid.
        for (AssistantHouse house : keyAssistantRoomsAddedFragment.getUnCheckedHouses()) {
            AssistantedHouse.House deleteHouse = new AssistantedHouse.House();
            deleteHouse.houseid = house.getHouseid();
            deleteHouse.lockid = house.getLockid();
            deleteHouses.add(deleteHouse);
        }

        //注意：上面是未选中的放进去，下面是选中的放进去
        addHouses = new ArrayList<>();
        // addHouses is rebuilt on every submit, so a retry after a failed request sends only the
        // current selection.
        for (AssistantHouse house : keyAssistantRoomsFragment.getCheckedHouses()) {
            AssistantedHouse.House addHouse = new AssistantedHouse.House();
            addHouse.houseid = house.getHouseid();
            addHouse.lockid = house.getLockid();
            addHouses.add(addHouse);
        }

        // When nothing stays checked in the first tab and nothing is added, the co-manager is left
        // with no rooms, so the user must confirm first. For example, with two assigned rooms both
        // unchecked: deleteHouses has 2 entries and addHouses is empty, so the dialog appears, and
        // only 确定 starts the delete.
        if(keyAssistantRoomsAddedFragment.getCheckedHouses().size()==0&&addHouses.size()==0){
            new YAlertDialog.Builder(KeyAssistantRoomsExActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("该共管员暂无可管理房间，点击确定后将删除该共管员信息。")
                    .setPositive("确定", view -> {
                        // Same delete-first choice as the branch without a dialog; 取消 sends
                        // nothing.
                        if (deleteHouses.size() > 0) {
                            mPresenter.bathDelAssistant(phone, userId, deleteHouses);
                        } else if (addHouses.size() > 0) {
                            mPresenter.bathInsertAssistant(phone, userId, addHouses);
                        } else {
                            showToast("没有修改!");
                        }
                    })
                    .setNegative("取消", null)
                    .create()
                    .show();
        }else{
            // Additions are not sent here when there are deletions; bathDelAssistant sends them
            // once the delete succeeds, so the two batches run one after the other.
            if (deleteHouses.size() > 0) {
                mPresenter.bathDelAssistant(phone, userId, deleteHouses);
            } else if (addHouses.size() > 0) {
                mPresenter.bathInsertAssistant(phone, userId, addHouses);
            } else {
                showToast("没有修改!");
            }
        }
    }

    // 批量取消共管员信息
    @Override
    public void bathDelAssistant(boolean isOk) {
        // On failure nothing happens and the screen stays open, so the user can press the button
        // again.
        if (isOk) {
            // With no additions pending, the delete alone was the whole change, so this is where
            // the screen finishes.
            if (addHouses.size() > 0) {
                mPresenter.bathInsertAssistant(phone, userId, addHouses);
            } else {
                showToast("保存成功!");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    // 批量添加
    @Override
    public void bathInsertAssistant(boolean isOk) {
        // Reached either directly from submit or after a successful delete; either way, this is
        // the end of the chain.
        if (isOk) {
            showToast("保存成功!");
            setResult(RESULT_OK);
            finish();
        }
    }

    List<AssistantedHouse.House> addHouses;

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.btn_ok) {
            submit();
        }
    }

    /**
     * Serves a fixed array of fragments built by the activity;
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab reach the resumed state.
     */
    public static class RoomsPagerAdapter extends FragmentPagerAdapter {

        private KeyAssistantRoomsFragment[] fragments;

        public RoomsPagerAdapter(FragmentManager fm, KeyAssistantRoomsFragment... fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances in the order passed to the constructor, so position
            // 0 is always the first fragment given.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these titles as the tab labels.
            return fragments[position].getTitle();
        }
    }

}
