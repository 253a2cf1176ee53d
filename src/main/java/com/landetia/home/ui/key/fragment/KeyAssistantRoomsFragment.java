package com.landetia.home.ui.key.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.fragment.BaseFragment;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantedHouse;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room picker for one assistant phone. Type 0 lists the rooms already granted. Any other type
 * lists the user's own rooms that are not yet granted. Rooms are item type 1 and are grouped by
 * detail address under header rows of item type 0.
 */
public class KeyAssistantRoomsFragment extends BaseFragment<AssistantPresenter> implements AssistantContract.View, TextWatcher {

    EditText edt_search;
    RecyclerView rv_rooms;
    CheckBox cb_all;
    String phone;
    int type;
    String userId;
    private MultiHouseAdapter multiHouseAdapter;
    private List<AssistantHouse> assistantHouses;
    private List<AssistantHouse> assistantHouseHeaders;
    private List<AssistantHouse> assistantHousesAll;

    public KeyAssistantRoomsFragment() {
    }

    /**
     * Setting type here lets getTitle work before initEventAndData. A fragment recreated by the
     * system uses the empty constructor, so initEventAndData reads type again from the arguments.
     */
    public KeyAssistantRoomsFragment(int pos) {
        type = pos;
    }

    public static KeyAssistantRoomsFragment newInstance(String phone, int pos) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("type", pos);
        KeyAssistantRoomsFragment fragment = new KeyAssistantRoomsFragment(pos);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        return type == 0 ? "已授权" : "未授权";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_fragment_key_room;
    }

    @Override
    protected void initView(android.view.View parentView) {
        edt_search = parentView.findViewById(R.id.edt_search);
        rv_rooms = parentView.findViewById(R.id.rv_rooms);
        cb_all = parentView.findViewById(R.id.cb_all);
        edt_search.addTextChangedListener(this);
        cb_all.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    protected void initEventAndData() {
        if (null != getArguments()) {
            phone = getArguments().getString("phone");
            type = getArguments().getInt("type");
        }
        userId = mPresenter.getLoginAccount();
        assistantHouses = new ArrayList<>();
        assistantHouseHeaders = new ArrayList<>();
        multiHouseAdapter = new MultiHouseAdapter(assistantHouses);
        multiHouseAdapter.addChildClickViewIds(R.id.tv_expand);
        // refresh copies the header's new expand state onto the rooms of its address.
        multiHouseAdapter.setOnItemChildClickListener((a, v, p) -> {
            AssistantHouse assistantHouse = ((AssistantHouse) a.getItem(p));
            assistantHouse.isExpend = !assistantHouse.isExpend;
            refresh();
        });
        rv_rooms.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rooms.setAdapter(multiHouseAdapter);
        // The img src carries the drawable resource id, and the image getter parses it back. The
        // icon is drawn at 40 by 40 pixels.
        edt_search.setHint(Html.fromHtml("<img src='" + R.mipmap.uidt_icon_search_1 + "'>" + " 搜索", s -> {
            @DrawableRes int resId = Integer.parseInt(s);
            Drawable d = getResources().getDrawable(resId);
            d.setBounds(0, 0, 40, 40);
            return d;
        }, null));
        // The ungranted tab needs two calls. Own houses come first, then assistantHouse asks for
        // the granted rooms so they can be subtracted.
        if (type == 0) {
            mPresenter.getAssistantUserInfo(phone);
        } else {
            mPresenter.getAssistantHouse(userId);
        }

    }

    /**
     * With no full list yet (type 0), the granted rooms become the list, all ticked. Otherwise
     * granted rooms are removed from the user's own houses, leaving only ungranted ones. Matched
     * entries are also removed from houses.
     */
    @Override
    public void assistantUserInfo(List<AssistantedHouse> houses) {
        if (null != assistantHousesAll) {
            for (int i = 0; i < assistantHousesAll.size(); i++) {
                AssistantHouse assistantHouse = assistantHousesAll.get(i);
                for (AssistantedHouse assistantedHouse : houses) {
                    if (assistantHouse.getHouseid().equals(assistantedHouse.getHouseid())) {
                        // i-- revisits the index that the removal shifted down. The break is
                        // required because houses is modified during the for-each.
                        assistantHousesAll.remove(i);
                        houses.remove(assistantedHouse);
                        i--;
                        break;
                    }
                }
            }
        } else {
            assistantHousesAll = new ArrayList<>(houses.size());
            for (AssistantedHouse assistantedHouse : houses) {
                AssistantHouse newAssistantHouse = new AssistantHouse();
                newAssistantHouse.setHouseid(assistantedHouse.getHouseid());
                newAssistantHouse.setHousenumber(assistantedHouse.getHousenumber());
                newAssistantHouse.setDetailaddr(assistantedHouse.getDetailaddr());
                newAssistantHouse.setLockid(assistantedHouse.getLockid());
                newAssistantHouse.isChecked = true;
                assistantHousesAll.add(newAssistantHouse);
            }
        }
        // With nothing to choose, search and select-all are hidden.
        if (assistantHousesAll.size() == 0) {
            edt_search.setVisibility(android.view.View.GONE);
            cb_all.setVisibility(android.view.View.GONE);
        }
        refresh();
    }

    @Override
    public void assistantHouse(List<AssistantHouse> assistantHouses) {
        // Keeps the given list itself, which assistantUserInfo then trims in place.
        this.assistantHousesAll = assistantHouses;
        mPresenter.getAssistantUserInfo(phone);
    }

    /**
     * Reads the displayed list, so rooms hidden by the search text are left out even when ticked.
     * Collapsed rooms are still included.
     */
    public ArrayList<AssistantHouse> getCheckedHouses() {
        ArrayList<AssistantHouse> checkedHouse = new ArrayList<>();
        if (null != assistantHouses) {
            for (AssistantHouse assistantHouse : assistantHouses) {
                if (assistantHouse.getItemType() == 1 && assistantHouse.isChecked) {
                    checkedHouse.add(assistantHouse);
                }
            }
        }
        return checkedHouse;
    }

    /**
     * Counterpart of getCheckedHouses. It needs initEventAndData to have run first.
     */
    public ArrayList<AssistantHouse> getUnCheckedHouses() {
        ArrayList<AssistantHouse> checkedHouse = new ArrayList<>();
        for (AssistantHouse assistantHouse : assistantHouses) {
            if (assistantHouse.getItemType() == 1 && !assistantHouse.isChecked) {
                checkedHouse.add(assistantHouse);
            }
        }
        return checkedHouse;
    }

    /**
     * Rebuilds the displayed list from assistantHousesAll. It filters by search text on address or
     * house number, then puts a header before each new address. Headers are kept in
     * assistantHouseHeaders so their expand and tick state survives refiltering.
     */
    private void refresh() {
        assistantHouses.clear();
        for (AssistantHouse assistantHouse : assistantHousesAll) {
            assistantHouse.isFirst = false;
            assistantHouse.isEnd = false;
            if (!TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                if (!assistantHouse.getDetailaddr().contains(edt_search.getText().toString().trim())
                        && !assistantHouse.getHousenumber().contains(edt_search.getText().toString().trim())) {
                    continue;
                }
            }
            boolean find = false;
            for (AssistantHouse header : assistantHouses) {
                if (header.getDetailaddr().equals(assistantHouse.getDetailaddr())) {
                    find = true;
                    assistantHouse.isExpend = header.isExpend;
                    // Rooms are appended at the end, so a group stays together only if
                    // assistantHousesAll lists the rooms of one address consecutively.
                    assistantHouses.add(assistantHouse);
                    break;
                }
            }
            if (!find) {
                // Starting a new group closes the previous one, so its last row gets the rounded
                // bottom.
                if (assistantHouses.size() > 0) {
                    assistantHouses.get(assistantHouses.size() - 1).isEnd = true;
                }
                boolean hasHeader = false;
                for (AssistantHouse header : assistantHouseHeaders) {
                    if (header.getDetailaddr().equals(assistantHouse.getDetailaddr())) {
                        hasHeader = true;
                        assistantHouse.isExpend = header.isExpend;
                        assistantHouses.add(header);
                        break;
                    }
                }
                if (!hasHeader) {
                    AssistantHouse newHeader = new AssistantHouse();
                    newHeader.setDetailaddr(assistantHouse.getDetailaddr());
                    newHeader.setItemType(0);
                    newHeader.isExpend = true;
                    assistantHouse.isExpend = true;
                    assistantHouses.add(newHeader);
                    assistantHouseHeaders.add(newHeader);
                }
                assistantHouse.isFirst = true;
                assistantHouses.add(assistantHouse);
            }
        }
        // Marks the last row of the final group.
        if (assistantHouses.size() > 1) {
            assistantHouses.get(assistantHouses.size() - 1).isEnd = true;
        }
        checkRefresh();
    }

    /**
     * Scans backwards so each header is reached after all its rooms. For example, [H1, r1 ticked,
     * r2 unticked, H2, r3 ticked] gives H2 ticked, H1 unticked and select-all unticked. A header
     * with no rooms and an empty list both come out ticked.
     */
    private void checkRefresh() {
        boolean allGroupChecked = true;
        boolean groupChecked = true;
        for (int i = assistantHouses.size() - 1; i >= 0; i--) {
            AssistantHouse assistantHouse = assistantHouses.get(i);
            if (assistantHouse.getItemType() == 0) {
                assistantHouse.isChecked = groupChecked;
                groupChecked = true;
            } else if (!assistantHouse.isChecked) {
                allGroupChecked = false;
                groupChecked = false;
            }
        }
        cb_all.setChecked(allGroupChecked);
        multiHouseAdapter.notifyDataSetChanged();
    }

    /**
     * The header row shares the group's address, so it is updated too. The second loop also
     * reaches rooms hidden by the search.
     */
    private void groupChecked(String groupName, boolean isChecked) {
        for (AssistantHouse assistantHouse : assistantHouses) {
            if (assistantHouse.getDetailaddr().equals(groupName)) {
                assistantHouse.isChecked = isChecked;
            }
        }
        for (AssistantHouse assistantHouse : assistantHousesAll) {
            if (assistantHouse.getDetailaddr().equals(groupName)) {
                assistantHouse.isChecked = isChecked;
            }
        }
        checkRefresh();
    }


    /**
     * Ticks or clears every room, including rooms filtered out by the search.
     */
    private void allChecked(boolean isChecked) {
        for (AssistantHouse assistantHouse : assistantHouses) {
            assistantHouse.isChecked = isChecked;
        }
        for (AssistantHouse assistantHouse : assistantHousesAll) {
            assistantHouse.isChecked = isChecked;
        }
        checkRefresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text can change before the first load arrives.
        if (null != assistantHousesAll) {
            refresh();
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to a user tap. checkRefresh sets this box in code and must not tick every
        // room.
        if (buttonView.isPressed()) {
            allChecked(isChecked);
        }
    }

    class MultiHouseAdapter extends BaseMultiItemQuickAdapter<AssistantHouse, BaseViewHolder> {

        public MultiHouseAdapter(List<AssistantHouse> data) {
            super(data);
            addItemType(0, R.layout.uidt_item_room_header);
            addItemType(1, R.layout.uidt_item_room);
        }


        @Override
        protected void convert(BaseViewHolder helper, AssistantHouse item) {
            switch (item.getItemType()) {
                case 0:
                    helper.setText(R.id.cb_group, item.getDetailaddr());
                    CheckBox cb_group = helper.findView(R.id.cb_group);
                    cb_group.setChecked(item.isChecked);
                    // isPressed also keeps a recycled view's old listener, fired by setChecked
                    // above, from changing another item.
                    cb_group.setOnCheckedChangeListener((v, checked) -> {
                        if (v.isPressed()) {
                            item.isChecked = checked;
                            // groupChecked rebinds the whole list, so it runs on a later main-loop
                            // pass after this checkbox callback returns.
                            getRecyclerView().post(() -> groupChecked(item.getDetailaddr(), checked));
                        }
                    });
                    if (item.isExpend) {
                        helper.setText(R.id.tv_expand, "收起");
                    } else {
                        helper.setText(R.id.tv_expand, "展开");
                    }
                    break;
                case 1:
                    // Collapsed rooms stay in the list with zero height rather than being removed.
                    ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
                    if (item.isExpend) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        lp.height = 0;
                    }
                    helper.setText(R.id.cb_room, item.getHousenumber());
                    CheckBox cb_room = helper.findView(R.id.cb_room);
                    cb_room.setChecked(item.isChecked);
                    helper.setVisible(R.id.line, !item.isFirst);
                    if (item.isEnd) {
                        helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_bottom_8dp_white);
                    } else {
                        helper.setBackgroundColor(R.id.cl_bg, Color.WHITE);
                    }
                    cb_room.setOnCheckedChangeListener((v, checked) -> {
                        if (v.isPressed()) {
                            item.isChecked = checked;
                            checkRefresh();
                        }
                    });
                    break;
            }
        }
    }
}
