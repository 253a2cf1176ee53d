/*
 * Lists the logged-in account's assistants below a header that holds an add button. Loading
 * happens in two stages. initEventAndData asks for the account's assistant houses, assistantHouse
 * picks an empty view based on whether any house exists and only then asks for users, and
 * assistantUser refills the list. The user list is fetched again on every KeyChangeEvent from
 * RxBus and when the detail screen returns RESULT_OK for request code 0.
 */
package com.landetia.home.ui.key;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.AssistantHouse;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.key.contract.AssistantContract;
import com.landetia.home.ui.key.presenter.AssistantPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyAssistantListActivity extends BaseActivity<AssistantPresenter> implements AssistantContract.View {

    RecyclerView rv_assistants;

    AssistantAdapter assistantAdapter;

    /**
     * The adapter is built on this same list instance, so updates clear and refill it in place
     * instead of replacing it. The adapter sees changes only after notifyDataSetChanged.
     */
    List<AssistantUser> assistantUserList;

    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_assistant_list;
    }

    @Override
    protected void onViewCreate() {
        rv_assistants = findViewById(R.id.rv_assistants);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        assistantUserList = new ArrayList<>();
        assistantAdapter = new AssistantAdapter(assistantUserList);
        View headView = LayoutInflater.from(this).inflate(R.layout.uidt_header_assistant, null, false);
        // The header's add button opens the same add screen as the button in the non-empty-house
        // empty view.
        headView.findViewById(R.id.tv_add).setOnClickListener(v -> KeyAssistantAddActivity.start(this));
        assistantAdapter.addHeaderView(headView);

        assistantAdapter.setOnItemClickListener((adapter, v, position) -> {
            AssistantUser assistantUser = (AssistantUser) adapter.getItem(position);
            // Request code 0 must match the check in onActivityResult, or returning from the
            // detail screen will not reload the list.
            KeyAssistantDetailActivity.start(
                    this,
                    assistantUser.getManageraccount(),
                    assistantUser.getManagername(),
                    0);
        });

        rv_assistants.setLayoutManager(new LinearLayoutManager(this));
        rv_assistants.setAdapter(assistantAdapter);

        mPresenter.getAssistantHouse(userId);

        // The subscription is handed to the presenter through addSubscribe. Each KeyChangeEvent
        // triggers a fresh user fetch, whatever the event carries.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(KeyChangeEvent.class)
                .subscribe(event -> mPresenter.getAssistantUser(userId)
                ));
    }

    @Override
    public void assistantHouse(List<AssistantHouse> assistantHouses) {

        // If there are no houses, the empty view has no add button and users are never requested,
        // so the list stays empty.
        if (assistantHouses == null || assistantHouses.size() == 0) {
            View empty = LayoutInflater.from(this).inflate(R.layout.uidt_empty_assistant_house, null, false);
            assistantAdapter.setEmptyView(empty);
            assistantAdapter.notifyDataSetChanged();
        } else {

            // Once at least one house exists, the empty view offers an add button, and only this
            // branch requests the assistant users.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.uidt_empty_assistant, null, false);
            emptyView.findViewById(R.id.tv_add).setOnClickListener(v -> KeyAssistantAddActivity.start(this));
            assistantAdapter.setEmptyView(emptyView);

            mPresenter.getAssistantUser(userId);
        }

    }


    @Override
    public void assistantUser(List<AssistantUser> assistantUsers) {

        // Clearing first makes each response replace the rows instead of appending to them, which
        // matters because the same fetch runs again after events and results.
        assistantUserList.clear();
        assistantUserList.addAll(assistantUsers);
        assistantAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK triggers a reload. A cancelled detail screen leaves
        // the list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPresenter.getAssistantUser(userId);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.navigation_bar_btn_back) {
            finish();
        }
    }

    public static class AssistantAdapter extends BaseQuickAdapter<AssistantUser, BaseViewHolder> {
        public AssistantAdapter(List<AssistantUser> data) {
            super(R.layout.uidt_item_assistant, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AssistantUser item) {
            // Every row before the final adapter position shows the divider on a plain white
            // background. The final row hides the divider and uses the bottom-rounded background.
            // For example, with getItemCount() of 4, only position 3 gets the rounded style.
            if (getItemCount() - 1 > helper.getAdapterPosition()) {
                helper.setGone(R.id.v_line, false);
                helper.setBackgroundResource(R.id.cl_bg, R.color.uidt_app_color_theme_white);
            } else {
                helper.setGone(R.id.v_line, true);
                helper.setBackgroundResource(R.id.cl_bg, R.drawable.uidt_bg_corner_bottom_8dp_white);
            }

            // When no name is set, the account is shown in the name slot and the phone line is
            // hidden, so the same value never appears twice.
            if (TextUtils.isEmpty(item.getManagername())) {
                helper.setText(R.id.tv_name, item.getManageraccount());
                helper.setGone(R.id.tv_phone, true);
            } else {
                helper.setText(R.id.tv_name, item.getManagername());
                helper.setText(R.id.tv_phone, item.getManageraccount());

                helper.setGone(R.id.tv_phone, false);
            }
        }
    }
}
