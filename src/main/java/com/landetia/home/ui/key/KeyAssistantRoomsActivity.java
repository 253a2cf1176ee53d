/*
 * A multi-select room picker that groups the houses fetched for the logged-in account by detail
 * address. Each group is a header row (type 0) followed by its room rows (type 1), and groups can
 * be expanded, collapsed and filtered by search text. assistantHousesAll holds the fetched items,
 * and their isChecked and isExpend flags are the lasting selection and expansion state. refresh
 * rebuilds the displayed list from it, and checkRefresh derives header states, the select-all box
 * and the count on the submit button. Submitting stores the checked rooms in WeakDataHolder under
 * "houses" and returns RESULT_OK.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.utils.WeakDataHolder;

import java.util.ArrayList;
import java.util.List;

public class KeyAssistantRoomsActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View, TextWatcher {

    EditText edtSearch;
    RecyclerView rvRooms;
    CheckBox cbAll;
    Button btnSubmit;
    LinearLayout linearLayout;


    private MultiHouseAdapter multiHouseAdapter;
    /**
     * This is the adapter's backing list, rebuilt in place by refresh. Its room rows are the same
     * objects as in assistantHousesAll, while its header rows are new objects made on every
     * refresh.
     */
    private List<AssistantHouse> assistantHouses;
    private List<AssistantHouse> assistantHousesAll;
    /**
     * Preselected house ids from the intent. They are applied on every refresh until any manual
     * check change sets this to null, so later refreshes don't re-check rooms the user has
     * unchecked.
     */
    private String[] houseIds;

    private String userId;

    public static void start(Activity activity, String[] houseIds, int requestCode) {
        Intent intent = new Intent(activity, KeyAssistantRoomsActivity.class);
        intent.putExtra("houseIds", houseIds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_room;
    }

    @Override
    protected void onViewCreate() {
        edtSearch = findViewById(R.id.edt_search);
        rvRooms = findViewById(R.id.rv_rooms);
        cbAll = findViewById(R.id.cb_all);
        btnSubmit = findViewById(R.id.btn_ok);
        linearLayout=findViewById(R.id.linearLayout);

        edtSearch.addTextChangedListener(this);

        cbAll.setOnCheckedChangeListener(this::onCheckedChanged);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_ok).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        assistantHouses = new ArrayList<>();
        multiHouseAdapter = new MultiHouseAdapter(assistantHouses);
        multiHouseAdapter.addChildClickViewIds(R.id.tv_expand);
        // Headers are recreated on each refresh, so the toggled expansion is copied onto every
        // stored room with the same address. refresh then gives the new header the isExpend of
        // that group's first room.
        multiHouseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssistantHouse assistantHouse = (AssistantHouse) adapter.getItem(position);
            assistantHouse.isExpend = !assistantHouse.isExpend;
            for (AssistantHouse house : assistantHousesAll) {
                if (house.getDetailaddr().equals(assistantHouse.getDetailaddr())) {
                    house.isExpend = assistantHouse.isExpend;
                }
            }
            refresh();
        });

        View empty = LayoutInflater.from(this).inflate(R.layout.uidt_empty_assistant_house, null, false);
        multiHouseAdapter.setEmptyView(empty);

        rvRooms.setLayoutManager(new LinearLayoutManager(this));
        rvRooms.setAdapter(multiHouseAdapter);

        mPresenter.getAssistantHouse(userId);

        houseIds = getIntent().getStringArrayExtra("houseIds");

        // Hint with an inline search icon; the img source is the drawable resource id
        edtSearch.setHint(Html.fromHtml("<img src='" + R.mipmap.uidt_icon_search_1 + "'>" + " 搜索", source ->  {
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            d.setBounds(0, 0, 40, 40);
            return d;
        }, null));
    }

    @Override
    public void assistantHouse(List<AssistantHouse> assistantHouses) {
        // A null or empty response hides the search field and bottom bar. refresh still runs and,
        // with null, just recomputes counts over the empty list.
        assistantHousesAll = assistantHouses;
        if (assistantHouses == null || assistantHouses.size() == 0) {
            edtSearch.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }

        refresh();
    }


    /**
     * Header rows are skipped, so only rooms are returned. Because this reads the displayed list,
     * submit clears any search first (see onClick), so that every matching room is visible here.
     */
    private ArrayList<AssistantHouse> getCheckedHouses() {
        ArrayList<AssistantHouse> result = new ArrayList<>();
        for (AssistantHouse assistantHouse : assistantHouses) {
            if (assistantHouse.getItemType() == 1 && assistantHouse.isChecked) {
                result.add(assistantHouse);
            }
        }
        return result;
    }

    class MultiHouseAdapter extends BaseMultiItemQuickAdapter<AssistantHouse, BaseViewHolder> {

        public MultiHouseAdapter(List<AssistantHouse> data) {
            super(data);
            // View type 0 is a group header and type 1 is a room. These are the only types that
            // convert handles.
            addItemType(0, R.layout.uidt_item_room_header);
            addItemType(1, R.layout.uidt_item_room);
        }


        @Override
        protected void convert(BaseViewHolder helper, AssistantHouse item) {
            switch (item.getItemType()) {
                case 0:
                    helper.setText(R.id.cb_group, item.getDetailaddr());

                    CheckBox checkBox = helper.findView(R.id.cb_group);
                    checkBox.setChecked(item.isChecked);

                    // setChecked during binding can also fire this listener, so isPressed limits
                    // the reaction to real taps. groupChecked is posted so that its list update
                    // and notifyDataSetChanged run after the current touch event.
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (buttonView.isPressed()) {
                            item.isChecked = isChecked;
                            getRecyclerView().post(() -> groupChecked(item.getDetailaddr(), isChecked));
                        }
                    });

                    if (item.isExpend) {
                        helper.setText(R.id.tv_expand, "收起");
                    } else {
                        helper.setText(R.id.tv_expand, "展开");
                    }
                    break;
                case 1:

                    // Collapsed rooms are hidden with zero height instead of being removed. They
                    // stay in the list and are still counted by checkRefresh.
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    if (item.isExpend) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = 0;
                    }

                    helper.setText(R.id.cb_room, item.getHousenumber());

                    CheckBox cb1 = helper.findView(R.id.cb_room);
                    cb1.setChecked(item.isChecked);

                    // isFirst and isEnd are set by refresh. The first room of a group hides its
                    // divider, and the last room of a group gets the rounded bottom background.
                    if (item.isFirst) {
                        helper.setVisible(R.id.line, false);
                    } else {
                        helper.setVisible(R.id.line, true);
                    }

                    if (item.isEnd) {
                        helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_bottom_8dp_white);
                    } else {
                        helper.setBackgroundColor(R.id.cl_bg, Color.WHITE);
                    }

                    cb1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // A manual room change drops the preselected ids and recomputes the
                        // header, select-all and count state. The room object is shared with
                        // assistantHousesAll, so the change persists across refreshes.
                        if (buttonView.isPressed()) {
                            item.isChecked = isChecked;
                            houseIds = null;
                            checkRefresh();
                        }
                    });

                    break;
            }
        }


    }

    /**
     * Example with empty search: [A/101, A/102, B/201] becomes [headerA, A/101 (first), A/102
     * (end), headerB, B/201 (first, end)]. A/102 is marked end when headerB is added, and B/201 in
     * the final step.
     */
    private void refresh() {
        assistantHouses.clear();
        if (assistantHousesAll == null) {
            checkRefresh();
            return;
        }
        for (AssistantHouse item : assistantHousesAll) {
            // An item is kept when the search is blank, or when its detail address or house number
            // contains the trimmed search text.
            if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())
                    && !item.getDetailaddr().contains(edtSearch.getText().toString().trim())
                    && !item.getHousenumber().contains(edtSearch.getText().toString().trim())) {
                continue;
            }

            item.isFirst = false;
            item.isEnd = false;
            boolean has = false;
            // An item whose address already has a header is appended at the current end of the
            // list. Otherwise the previous last row is marked end, and a new header is added
            // before it.
            for (AssistantHouse house : assistantHouses) {
                if (house.getDetailaddr().equals(item.getDetailaddr())) {
                    has = true;
                    assistantHouses.add(item);
                    break;
                }
            }
            if (!has) {
                if (assistantHouses.size() > 0) {
                    assistantHouses.get(assistantHouses.size() - 1).isEnd = true;
                }

                AssistantHouse groupItem = new AssistantHouse();
                groupItem.setDetailaddr(item.getDetailaddr());
                groupItem.setItemType(0);
                groupItem.isExpend = item.isExpend;
                assistantHouses.add(groupItem);
                item.isFirst = true;
                assistantHouses.add(item);
            }
            // Preselected ids only ever set isChecked to true. They never uncheck an item.
            if (houseIds != null) {
                for (String houseId : houseIds) {
                    if (item.getHouseid().equals(houseId)) {
                        item.isChecked = true;
                        break;
                    }
                }
            }
        }

        // A non-empty list always has at least a header and one room, so this marks the last room
        // as the end of its group.
        if (assistantHouses.size() > 1) {
            assistantHouses.get(assistantHouses.size() - 1).isEnd = true;
        }


        checkRefresh();
    }

    /**
     * Example: [headerA, A1 ✓, A2 ✗, headerB, B1 ✓]. B1 gives count 1, then headerB becomes
     * checked and the flag resets. A2 clears both the group and all flags, A1 gives count 2, and
     * headerA becomes unchecked. The results are select-all off and the label "完成(2)". An empty
     * list leaves select-all checked with count 0.
     */
    private void checkRefresh() {
        boolean isCheckedAll = true;
        int count = 0;
        boolean isCheckedGroup = true;
        // Walk backwards so each group header sees the state of the rooms below it
        for (int i = assistantHouses.size() - 1; i >= 0; i--) {
            AssistantHouse houseItem = assistantHouses.get(i);
            if (houseItem.getItemType() == 0) {
                houseItem.isChecked = isCheckedGroup;
                isCheckedGroup = true;
            } else {
                if (!houseItem.isChecked) {
                    isCheckedGroup = false;
                    isCheckedAll = false;
                } else {
                    count++;
                }
            }
        }

        cbAll.setChecked(isCheckedAll);
        btnSubmit.setText(String.format("完成(%d)", count));

        multiHouseAdapter.notifyDataSetChanged();
    }

    /**
     * Besides the displayed rows, every stored room at this address is updated, including rooms
     * currently filtered out by the search text.
     */
    private void groupChecked(String groupName, boolean checked) {
        for (AssistantHouse houseItem : assistantHouses) {
            if (houseItem.getDetailaddr().equals(groupName)) {
                houseItem.isChecked = checked;
            }
        }
        for (AssistantHouse houseItem : assistantHousesAll) {
            if (houseItem.getDetailaddr().equals(groupName)) {
                houseItem.isChecked = checked;
            }
        }
        houseIds = null;
        checkRefresh();
    }

    /**
     * assistantHousesAll is null-checked here because the select-all box can be tapped before the
     * houses arrive.
     */
    private void allChecked(boolean checked) {
        for (AssistantHouse houseItem : assistantHouses) {
            houseItem.isChecked = checked;
        }
        if (assistantHousesAll != null) {
            for (AssistantHouse houseItem : assistantHousesAll) {
                houseItem.isChecked = checked;
            }
        }

        houseIds = null;
        checkRefresh();
    }

    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // isPressed ignores the programmatic setChecked that checkRefresh makes on this box, which
        // would otherwise loop back into allChecked.
        if (checkBox.isPressed()) {
            allChecked(isChecked);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.btn_ok) {
            // With search text present, the first tap only clears it. That clearing triggers
            // afterTextChanged and a full refresh, and a second tap then returns the unfiltered
            // selection. The data goes through WeakDataHolder, not the empty result intent.
            if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                Intent intent = new Intent();
                WeakDataHolder.getInstance().saveData("houses", getCheckedHouses());
                setResult(RESULT_OK, intent);
                finish();
            }else {
                edtSearch.setText("");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing before the houses have arrived does not rebuild anything. The first response
        // applies the current search text through refresh.
        if (assistantHousesAll != null) {
            refresh();
        }
    }
}
