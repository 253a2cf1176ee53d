/*
 * Shows one assistant's details: the name (or the phone when no name is given), the phone, and the
 * rooms they hold grouped by address, with each address row expandable. The rooms come from the
 * presenter through assistantUserInfo, and refreshData rebuilds the list on each answer. Editing
 * rooms opens KeyAssistantRoomsExActivity and reloads when it returns RESULT_OK. Adding phones
 * opens KeyAssistantAddActivity with this assistant's houses. Deleting asks for confirmation, and
 * a successful delAssistant closes the screen with RESULT_OK.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.view.SpacesItemDecoration;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 协助管理详情页面
 */
public class KeyAssistantDetailActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View {

    RecyclerView rvRoom;
    TextView tvName, tvPhone;
    private List<AssistantedHouse> assistantedHouses;
    private MultiHouseAdapter multiHouseAdapter;
    /**
     * The assistant's phone is the key used to load, edit, extend and delete the assignment.
     */
    private String phone;


    private String userId;


    public static void start(Activity activity, String phone, String name, int requestCode) {
        Intent intent = new Intent(activity, KeyAssistantDetailActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_detail;
    }

    @Override
    protected void onViewCreate() {
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        rvRoom = findViewById(R.id.rv_rooms);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_edit).setOnClickListener(this::onClick);
        findViewById(R.id.tv_add_phone).setOnClickListener(this::onClick);
        findViewById(R.id.tv_delete).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        assistantedHouses = new ArrayList<>();
        phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        // An empty or missing name falls back to the phone, so the title is never blank.
        tvName.setText(TextUtils.isEmpty(name) ? phone : name);
        tvPhone.setText(phone);
        initRV();
        // The result arrives in assistantUserInfo and is merged by address in refreshData.
        mPresenter.getAssistantUserInfo(phone);
    }

    private void initRV() {
        multiHouseAdapter = new MultiHouseAdapter(assistantedHouses);
        multiHouseAdapter.addChildClickViewIds(R.id.tv_expand);
        // Tapping expand flips the item's flag, and notifyItemChanged rebinds just that row so
        // convert applies the new state.
        multiHouseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssistantedHouse house = (AssistantedHouse) adapter.getItem(position);
            house.isExpend = !house.isExpend;
            multiHouseAdapter.notifyItemChanged(position);
        });
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        rvRoom.addItemDecoration(new SpacesItemDecoration(20, 0));
        rvRoom.setAdapter(multiHouseAdapter);
    }

    @Override
    public void assistantUserInfo(List<AssistantedHouse> assistantedHouses) {
        refreshData(assistantedHouses);
    }

    @Override
    public void delAssistant(boolean isSuccess, String msg) {
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    // 同一地址的房间合并为一项
    private void refreshData(List<AssistantedHouse> newDatas) {
        // Rebuilds from scratch on each load. Items sharing an address collapse into the first
        // one: (A,101), (B,201), (A,102) yields A "101,102" and B "201". The merged house numbers
        // are written into the incoming objects themselves.
        assistantedHouses.clear();

        AssistantedHouse old;
        boolean isRepeat;
        for (AssistantedHouse ah : newDatas) {// 最新数据
            isRepeat = false;
            for (int i = 0; i < assistantedHouses.size(); i++) {
                old = assistantedHouses.get(i);
                if (old.getDetailaddr().equals(ah.getDetailaddr())) {
                    old.setHousenumber(old.getHousenumber() + "," + ah.getHousenumber());
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                assistantedHouses.add(ah);
            }
        }
        multiHouseAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            // Request code 0 is the only result onActivityResult reacts to, triggering a reload.
            KeyAssistantRoomsExActivity.start(this, phone, 0);
        } else if (id == R.id.tv_add_phone) {
            // Non-edit mode with isAdEx: the add screen loads this phone's houses as fixed room
            // rows with the picker hidden, so new phones are given the same houses.
            KeyAssistantAddActivity.start(this, phone, false, true, 1);
        } else if (id == R.id.tv_delete) {
            // Only the positive button calls delAssistant; its outcome comes back through the
            // delAssistant callback.
            new YAlertDialog.Builder(this).setTitle("温馨提示").setMessage("删除后该人员无法日常开锁/共同参与钥匙管理")
                    .setPositive("确定", v -> mPresenter.delAssistant(phone, ""))
                    .setNegative("取消", null)
                    .create().show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the add-phone screen (request code 1) don't reload this list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPresenter.getAssistantUserInfo(phone);
        }
    }

    class MultiHouseAdapter extends BaseQuickAdapter<AssistantedHouse, BaseViewHolder> {
        Drawable drawableDown;
        Drawable drawableUp;


        public MultiHouseAdapter(List<AssistantedHouse> newData) {
            super(R.layout.uidt_item_room_group_detail, newData);
            // setCompoundDrawables uses each drawable's bounds, so bounds are set once here to the
            // drawable's minimum size.
            drawableDown = getResources().getDrawable(R.mipmap.uidt_icon_down_coupon);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            drawableUp = getResources().getDrawable(R.mipmap.uidt_icon_up_coupon);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        }

        @Override
        protected void convert(BaseViewHolder helper, AssistantedHouse item) {
            helper.setText(R.id.tv_addr, item.getDetailaddr());
            helper.setText(R.id.tv_room, item.getHousenumber());
            TextView tvExpand = helper.getView(R.id.tv_expand);
            TextView tvRoom = helper.getView(R.id.tv_room);
            // Expanded rows show every house number across lines; collapsed rows keep one line and
            // end it with an ellipsis.
            if (item.isExpend) {
                helper.setText(R.id.tv_expand, "收起");
                tvExpand.setCompoundDrawables(drawableUp, null, null, null);
                tvExpand.setCompoundDrawablePadding(18);
                tvRoom.setSingleLine(false);

            } else {
                helper.setText(R.id.tv_expand, "展开");
                tvExpand.setCompoundDrawables(drawableDown, null, null, null);
                tvExpand.setCompoundDrawablePadding(18);
                tvRoom.setSingleLine(true);
                tvRoom.setEllipsize(TextUtils.TruncateAt.END);
            }

        }
    }


}
