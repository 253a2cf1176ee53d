/*
 * Lets the user give one or more assistant phone numbers access to a set of houses. The screen is
 * one RecyclerView whose rows are phone inputs (type -2), an add-phone row (-1), a room header (0)
 * and room rows grouped by address (1). initEventAndData builds the starting rows. When a phone is
 * passed, the presenter's answer arrives in assistantUserInfo. Rooms picked in
 * KeyAssistantRoomsActivity come back through onActivityResult, and both routes are merged into
 * room rows by refreshData. submit checks every phone row, gathers all houses from the room rows
 * and sends one batch. On success it posts a KeyChangeEvent and closes with RESULT_OK after 1 s.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.WeakDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 协助管理页面
 */
public class KeyAssistantAddActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View {

    RecyclerView rv_edit;
    TextView tv_add;
    /**
     * Backing list of the adapter, holding every row in display order. The type-1 room rows in it
     * are built from assistantedHousesRes.
     */
    private List<AssistantedHouse> assistantedHouses;
    /**
     * Latest room result: either the server's list for the given phone or the houses built from
     * the room picker. refreshData merges it into the rows, and the header picks its label from
     * its size.
     */
    private List<AssistantedHouse> assistantedHousesRes;
    private MultiHouseAdapter multiHouseAdapter;
    /**
     * isEdit locks the first phone row and leaves out the add-phone row. isAdEx hides the room
     * picker link and enables submit from the start.
     */
    boolean isEdit;
    boolean isAdEx;

    private String userId, phone;

    /**
     * Plain add mode: no phone, both flags false, request code 100.
     */
    public static void start(Activity activity) {
        start(activity, "", false, false, 100);
    }

    public static void start(Activity activity, String phone, boolean isEdit, boolean isAdEx, int requestCode) {
        Intent intent = new Intent(activity, KeyAssistantAddActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("phone", phone);
        intent.putExtra("isAdEx", isAdEx);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_add;
    }

    @Override
    protected void onViewCreate() {
        rv_edit = findViewById(R.id.rv_edit);
        tv_add = findViewById(R.id.tv_add);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_add).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isAdEx = getIntent().getBooleanExtra("isAdEx", false);
        phone = getIntent().getStringExtra("phone");
        assistantedHouses = new ArrayList<>();
        assistantedHousesRes = new ArrayList<>();
        // The first phone row always exists and is the one convert treats specially at adapter
        // position 0. In edit mode it is prefilled with the passed phone.
        AssistantedHouse house = new AssistantedHouse(-2);
        if (!TextUtils.isEmpty(phone)) {
            // The houses this phone already has come back through assistantUserInfo, which turns
            // them into room rows.
            mPresenter.getAssistantUserInfo(phone);
            if (isEdit)
                house.setPhone(phone);
        }
        assistantedHouses.add(house);

        // Without the -1 row addPhoneEdit finds no place to insert, so edit mode stays at a single
        // phone.
        if (!isEdit)
            assistantedHouses.add(new AssistantedHouse(-1));
        assistantedHouses.add(new AssistantedHouse(0));

        multiHouseAdapter = new MultiHouseAdapter(assistantedHouses);
        rv_edit.setLayoutManager(new LinearLayoutManager(this));
        rv_edit.setAdapter(multiHouseAdapter);

        multiHouseAdapter.addChildClickViewIds(R.id.tv_add_room, R.id.tv_phone_add, R.id.iv_delete);
        multiHouseAdapter.setOnItemChildClickListener((helper, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_phone_add) {
                addPhoneEdit();
            } else if (id == R.id.iv_delete) {
                deletePhoneEdit(position);
            } else if (id == R.id.tv_add_room) {
                // Request code 0 is what onActivityResult checks before reading the picked houses.
                KeyAssistantRoomsActivity.start(this, getHouseIds(), 0);
            }
        });
        // In plain add mode submit stays disabled until rooms are picked.
        tv_add.setEnabled(isEdit || isAdEx);
    }

    @Override
    public void assistantUserInfo(List<AssistantedHouse> assistantedHouses) {
        this.assistantedHousesRes = assistantedHouses;
        // Passing null keeps the server list as it is and only merges it into room rows.
        refreshData(null);
    }

    @Override
    public void bathInsertOrUpdateAssistant(boolean isSuccess) {
        if (isSuccess) {
            // On failure nothing is posted and the screen stays open.
            RxBus.getDefault().post(new KeyChangeEvent(false));
            // 延迟 1s 再关闭
            tv_add.postDelayed(() -> {
                setResult(RESULT_OK);
                finish();
            }, 1000);

        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_add) {
            submit();
        }
    }

    // 添加手机号输入框
    private void addPhoneEdit() {
        // Inserts a new empty phone row just above the -1 row, so phones stack in entry order.
        // With no -1 row (edit mode) the loop ends without change.
        for (int i = 0; i < assistantedHouses.size(); i++) {
            AssistantedHouse house = assistantedHouses.get(i);
            if (house.getItemType() == -1) {
                assistantedHouses.add(i, new AssistantedHouse(-2));
                multiHouseAdapter.notifyItemInserted(i);
                break;
            }
        }
    }

    // 删除手机号输入框
    private void deletePhoneEdit(int pos) {
        // pos is the adapter position, which matches the list index because the adapter wraps
        // assistantedHouses. The first phone row never shows the delete icon, so it cannot be
        // removed.
        assistantedHouses.remove(pos);
        multiHouseAdapter.notifyItemRemoved(pos);
    }

    /**
     * Flattens the houses of every row, in row order, into house ids handed to the room picker.
     */
    private String[] getHouseIds() {
        List<String> idsList = new ArrayList<>();
        for (int i = 0; i < assistantedHouses.size(); i++) {
            AssistantedHouse tmp = assistantedHouses.get(i);
            for (AssistantedHouse.House h : tmp.getHouses()) {
                idsList.add(h.houseid);
            }
        }
        String[] ids = new String[idsList.size()];
        return idsList.toArray(ids);
    }

    private void submit() {
        List<String> phones = new ArrayList<>();
        List<AssistantedHouse.House> houseIds = new ArrayList<>();
        AssistantedHouse house;
        // Phone rows are checked in order, and the first invalid one shows a toast and aborts, so
        // nothing is sent. Room rows contribute all houses merged into them.
        for (int i = 0; i < assistantedHouses.size(); i++) {
            house = assistantedHouses.get(i);
            if (house.getItemType() == -2) {
                if (CommonUtils.isChinaPhoneLegal(house.getPhone())) {
                    phones.add(house.getPhone());
                } else {
                    showToast("请输入正确手机号!");
                    return;
                }
            } else if (house.getItemType() == 1) {
                houseIds.addAll(house.getHouses());
            }
        }

        // The last argument is "0" in edit mode and "1" otherwise. The outcome returns through
        // bathInsertOrUpdateAssistant.
        mPresenter.bathInsertOrUpdateAssistant(phones, "", userId, houseIds, isEdit ? "0" : "1");
    }

    private void refreshData(List<AssistantHouse> newDatas) {
        // 选择房间返回
        if (newDatas != null) {
            // Drops the rows built from the previous result before rebuilding, so picking rooms
            // replaces the old room rows rather than adding to them.
            if (assistantedHousesRes != null) {
                assistantedHouses.removeAll(assistantedHousesRes);
            }
            assistantedHousesRes = new ArrayList<>();

            AssistantHouse assistantHouse;
            AssistantedHouse assistantedHouse;
            // Turns each picked house into a single-house entry carrying address, house id, lock
            // id and house number.
            for (int i = 0; i < newDatas.size(); i++) {
                assistantHouse = newDatas.get(i);
                assistantedHouse = new AssistantedHouse(assistantHouse.getDetailaddr(), assistantHouse.getHouseid(),
                        assistantHouse.getLockid(), assistantHouse.getHousenumber());
                assistantedHousesRes.add(assistantedHouse);
            }
        }

        AssistantedHouse old;
        boolean isRepeat;
        AssistantedHouse houseItem;
        // Merges by address. For example, entries (A, 101) and (A, 102) give one room row showing
        // "101,102" that holds two houses, while a new address becomes its own type-1 row carrying
        // its own house.
        for (AssistantedHouse ah : assistantedHousesRes) {// 最新数据
            isRepeat = false;
            for (int i = 0; i < assistantedHouses.size(); i++) {
                old = assistantedHouses.get(i);
                if (old.getItemType() == 1) {
                    if (ah.getDetailaddr().equals(old.getDetailaddr())) {
                        old.setHousenumber(old.getHousenumber() + "," + ah.getHousenumber());
                        old.addHouse(ah.getHouseid(), ah.getLockid());
                        isRepeat = true;
                        break;
                    }
                }
            }
            if (!isRepeat) {
                houseItem = ah;
                houseItem.setItemType(1);
                houseItem.addHouse(ah.getHouseid(), ah.getLockid());
                assistantedHouses.add(houseItem);
            }
        }
        // The final row is flagged as the end, so convert hides its divider and rounds its bottom
        // corners.
        assistantedHouses.get(assistantedHouses.size() - 1).setEnd(true);
        multiHouseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result (request code 0) is handled. The picked houses are read from
        // WeakDataHolder under "houses", not from the intent.
        if (resultCode == RESULT_OK && requestCode == 0 && null != data) {
            List<AssistantHouse> newDatas = (List<AssistantHouse>) WeakDataHolder.getInstance().getData("houses");
            // Picking rooms enables submit even in plain add mode.
            tv_add.setEnabled(true);
            refreshData(newDatas);
        }
    }

    /**
     * Maps each item type to its layout. These values must match the types the activity sets on
     * its rows.
     */
    class MultiHouseAdapter extends BaseMultiItemQuickAdapter<AssistantedHouse, BaseViewHolder> {

        public MultiHouseAdapter(List<AssistantedHouse> newData) {
            super(newData);
            addItemType(-2, R.layout.uidt_item_key_assistant_add_phone);
            addItemType(-1, R.layout.uidt_item_key_assistant_add_phone_add);
            addItemType(0, R.layout.uidt_item_key_assistant_add_header);
            addItemType(1, R.layout.uidt_item_key_room);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssistantedHouse item) {
            int i = item.getItemType();
            if (i == -2) {
                // 第一个输入框不显示删除
                helper.setVisible(R.id.iv_delete, helper.getAdapterPosition() != 0);
                if (helper.getAdapterPosition() == 0) {
                    helper.setEnabled(R.id.edt_phone, !isEdit);
                    if (isEdit) {
                        helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_8dp_white);
                    } else {
                        helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_top_8dp_white);
                    }
                } else {
                    helper.setBackgroundColor(R.id.cl_bg, Color.WHITE);
                }

                EditText edt_phone = helper.getView(R.id.edt_phone);
                // Rows are recycled, so the watcher of the item previously bound to this view is
                // removed first. Otherwise setText below would write this item's phone into the
                // old item.
                TextWatcher textWatcher = (TextWatcher) edt_phone.getTag();
                if (textWatcher != null) {
                    edt_phone.removeTextChangedListener(textWatcher);
                }
                helper.setText(R.id.edt_phone, item.getPhone());
                // The watcher is created once per item and kept on it, so rebinding reuses it.
                // Each edit is written back to the item's phone, which submit validates.
                if (null == item.textWatcher) {
                    item.textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.setPhone(s.toString());
                        }
                    };
                }
                // The tag records which watcher to remove on the next bind.
                edt_phone.setTag(item.textWatcher);
                edt_phone.addTextChangedListener(item.textWatcher);

            } else if (i == 0) {
                // The label and corner shape depend on whether any room result exists, so this row
                // needs rebinding after refreshData.
                if (assistantedHousesRes.size() > 0) {// 房间有数据
                    helper.setText(R.id.tv_add_room, "选择/修改房间");
                    helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_top_8dp_white);
                } else {// 房间无数据
                    helper.setText(R.id.tv_add_room, "选择房间");
                    helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_8dp_white);
                }
                // With isAdEx the rooms come from the existing assignment, and the picker link is
                // hidden.
                helper.setVisible(R.id.tv_add_room, !isAdEx);

            } else if (i == 1) {
                helper.setText(R.id.tv_room, item.getHousenumber());
                helper.setText(R.id.tv_addr, item.getDetailaddr());
                // Only the row refreshData flagged as the end loses its divider and gets rounded
                // bottom corners.
                helper.setVisible(R.id.line, !item.isEnd());// 不是结尾显示分割线
                if (item.isEnd()) {
                    helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_bottom_8dp_white);
                } else {
                    helper.setBackgroundColor(R.id.cl_bg, Color.WHITE);
                }
            }
        }
    }
}
