/*
 * Shows the logged-in account's keys as a vertical list, drawing keys that share an address as one
 * grouped card, and offers unlock, lock management, search, page switching and lock binding.
 * initView finds the views, builds the adapter with its empty and footer views, hooks up
 * pull-to-refresh and subscribes to RxBus events. initEventAndData refills aiKeyDataList from the
 * presenter and sets the item listeners. Pulling to refresh asks the presenter to refresh the
 * keys. A successful RefreshKeyEvent re-runs initEventAndData, while unlock and remark events
 * patch the matching entry in place.
 */
package com.landetia.home.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base.BaseQuickAdapter;
import com.chad.library1.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.landetia.home.R;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.fragment.BaseFragment;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.ChangeCategoryEvent;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.core.event.RemarksSetEvent;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.bind.BindLockActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.main.SearchActivity;
import com.landetia.home.ui.main.contract.KeyContract;
import com.landetia.home.ui.main.presenter.KeyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * key
 */
public class KeyListFragment extends BaseFragment<KeyPresenter> implements KeyContract.View {

    RecyclerView rv_key;
    SmartRefreshLayout smart_refresh_layout;
    KeyAdapter keyAdapter;
    /**
     * List given to KeyAdapter's constructor; every reload and event handler changes this same
     * instance and then notifies the adapter, rather than handing over a new list.
     */
    List<AiKeyData> aiKeyDataList = new ArrayList<>();

    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_fragment_key_list;
    }

    @Override
    protected void initView(View view) {
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        rv_key = view.findViewById(R.id.rv_key);
        view.findViewById(R.id.iv_category).setOnClickListener(this::onTopClick);
        view.findViewById(R.id.iv_search).setOnClickListener(this::onTopClick);
        view.findViewById(R.id.iv_add).setOnClickListener(this::onTopClick);

        userId =  mPresenter.getLoginAccount();

        rv_key.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        keyAdapter = new KeyAdapter();

        // Shown by the adapter when the list has no keys; its refresh button opens lock binding,
        // the same as the add icon.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.uidt_empty_key_list, null, false);
        emptyView.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), BindLockActivity.class);
            requireActivity().startActivity(intent);
        });
        keyAdapter.setEmptyView(emptyView);


        // Blank spacer whose height is the home tab height plus 10 px, appended after the last key
        // to pad the end of the list.
        View footerView = new View(requireContext());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.uidt_home_tab_height) + 10
        ));
        keyAdapter.setFooterView(footerView);
        rv_key.setAdapter(keyAdapter);

        // This only starts the request; the spinner is stopped when the presenter calls back
        // refreshKeys on this view.
        smart_refresh_layout.setOnRefreshListener(refreshLayout -> {
            mPresenter.refreshKeys();
        });
        // Subscriptions are made here, once per view creation, because initEventAndData runs again
        // on every successful RefreshKeyEvent and would stack up duplicate subscriptions if it
        // registered them.
        registerEvent();
    }

    /**
     * Runs at start and again after each successful key refresh, so the list is rebuilt and the
     * listeners below are set again each time.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initEventAndData() {
        userId =  mPresenter.getLoginAccount();
        // Clearing and refilling, rather than assigning a new list, keeps the instance the adapter
        // was built with.
        aiKeyDataList.clear();
        aiKeyDataList.addAll(mPresenter.getUserKeys(mPresenter.getLoginAccount()));

        keyAdapter.notifyDataSetChanged();

        keyAdapter.addChildClickViewIds(R.id.tv_unlock);
        keyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            AiKeyData data = (AiKeyData) adapter.getItem(position);
            // The tag joins the class's simple name with the lock id, e.g. "KeyListFragment"
            // followed by the id, giving one tag per lock.
            if (viewId == R.id.tv_unlock) {
                UnlockFragment.show(requireActivity(), getChildFragmentManager(), data, KeyListFragment.class.getSimpleName() + data.getLockId());
            }
        });
        keyAdapter.setOnItemClickListener((adapter, view, position) -> {
            AiKeyData data = (AiKeyData) adapter.getItem(position);
            // A key with keytype 1 only gets a "no permission" toast; every other type opens the
            // lock manager for its lock id.
            if (data.getKeytype() == 1) {
                showToast("没有权限!");
                return;
            }

            LockManagerActivity.start(requireActivity(), data.getLockId());
        });
    }


    private void registerEvent() {
        // Only successful refresh events reload the list; failed ones are ignored here.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(refreshKeyEvent -> {
           if (refreshKeyEvent.isSuccess()) {
               initEventAndData();
           }
        }));

        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(UnlockEvent.class).subscribe(unlockEvent -> {
           if (unlockEvent.isSuccess()) {
               // Linear scan that updates only the first key whose lock id matches the event.
               for (int i = 0; i < aiKeyDataList.size(); i++) {
                   AiKeyData aiKeyData = aiKeyDataList.get(i);
                   if (aiKeyData.getLockId().equals(unlockEvent.getLockId())) {
                       // An enableflag other than 1 makes convert draw the "点击开门" style instead of
                       // "激活开门", and notifyItemChanged redraws just that row.
                       aiKeyData.setEnableflag(2);
                       aiKeyData.setPower(unlockEvent.getPower());
                       keyAdapter.notifyItemChanged(i);
                       break;
                   }
               }
           }
        }));

        // Remark changes are applied without a success check, with the same first-match scan as
        // the unlock handler.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RemarksSetEvent.class).subscribe(unlockEvent -> {
           for (int i = 0; i < aiKeyDataList.size(); i++) {
                AiKeyData aiKeyData = aiKeyDataList.get(i);
               if (aiKeyData.getLockId().equals(unlockEvent.getLockId())) {
                    aiKeyData.setRemarks(unlockEvent.getRemarks());
                    keyAdapter.notifyItemChanged(i);
                    break;
               }
           }
        }));
    }


    /**
     * Called by the presenter when a refresh ends; it only stops the pull-to-refresh spinner, and
     * the reload itself comes from RefreshKeyEvent.
     */
    @Override
    public void refreshKeys() {
        smart_refresh_layout.finishRefresh();
    }

    @Override
    public void giveBack(boolean b) {

    }

    @Override
    public void lockUsers(String lockId, List<LockUserBean> lockUserBeans) {

    }

    /**
     * toolbar click
     *
     * @param v view
     */
    public void onTopClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_category) {
            // The category icon does not change this list; it posts an event that MainFragment
            // uses to flip its pager to the other page.
            RxBus.getDefault().post(new ChangeCategoryEvent());
        } else if (viewId == R.id.iv_search) {
            startActivity(new Intent(requireContext(), SearchActivity.class));
        } else if (viewId == R.id.iv_add) {
            Intent intent = new Intent(requireActivity(), BindLockActivity.class);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Binds each AiKeyData to a row and chooses the row's spacing, address label and card
     * background by comparing its address with the neighbouring rows.
     */
    class KeyAdapter extends BaseQuickAdapter<AiKeyData, BaseViewHolder> {
        public KeyAdapter() {
            super(R.layout.uidt_item_key, aiKeyDataList);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, AiKeyData item) {
            helper.setText(R.id.tv_address, item.getAddress());

            // An empty remark falls back to the lock name, so a remark, once set, takes the lock
            // name's place as the title.
            String remarks = item.getRemarks();
            if (TextUtils.isEmpty(remarks)) {
                remarks = item.getLockname();
            }
            helper.setText(R.id.tv_lock_id, remarks);

            // A negative power shows as a placeholder, e.g. -1 gives "剩余电量 --%" and 80 gives "剩余电量
            // 80%".
            helper.setText(R.id.tv_battery, "剩余电量 " +
                    (item.getPower() >= 0 ? item.getPower() : "--") +
                    "%");

            // Used as an index into getData() to look at the previous and next keys; no header
            // view is added, so the adapter position lines up with the data index.
            int position = helper.getAdapterPosition();
            // A key without an address is drawn as a standalone closed card: no top space, and the
            // footer-style background.
            if (TextUtils.isEmpty(item.getAddress())) {
                helper.setGone(R.id.space, true);
                helper.setGone(R.id.tv_address, false);
                if (item.getEnableflag() == 1) {
                    helper.setText(R.id. tv_unlock, "激活开门");
                    helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FF1677FF);
                    helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_border_13dp_blue);
                    helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer_not_active);
                } else {
                    helper.setText(R.id.tv_unlock, "点击开门");
                    helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FFFFFFFF);
                    helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_key_unlock);
                    helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer);
                }
            } else {
                // The address label is hidden when the previous key has the same address, so with
                // addresses A, A, B the label shows on rows 0 and 2 only.
                helper.setGone(R.id.tv_address, position != 0 && item.getAddress().equals(getData().get(position - 1).getAddress()));
                // When the next key shares this address, the card gets the open middle background;
                // otherwise it gets the footer background that closes the group. With A, A, B, row
                // 0 is a middle card, and rows 1 and 2 are footer cards.
                if ((position < getData().size() - 1 && getData().get(position + 1).getAddress() != null && item.getAddress().equals(getData().get(position + 1).getAddress()))) {
                    if (item.getEnableflag() == 1) {
                        helper.setText(R.id. tv_unlock, "激活开门");
                        helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FF1677FF);
                        helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_border_13dp_blue);
                        helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_not_active);
                    } else {
                        helper.setText(R.id.tv_unlock, "点击开门");
                        helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FFFFFFFF);
                        helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_key_unlock);
                        helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key);
                    }
                } else {
                    if (item.getEnableflag() == 1) {
                        helper.setText(R.id. tv_unlock, "激活开门");
                        helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FF1677FF);
                        helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_border_13dp_blue);
                        helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer_not_active);
                    } else {
                        helper.setText(R.id.tv_unlock, "点击开门");
                        helper.setTextColorRes(R.id.tv_unlock, R.color.uidt_text_color_FFFFFFFF);
                        helper.setBackgroundResource(R.id.tv_unlock, R.drawable.uidt_bg_key_unlock);
                        helper.setBackgroundResource(R.id.v_bg, R.drawable.uidt_bg_item_key_footer);
                    }
                }

                // The top space is hidden on the first row and inside a run of one address, so
                // with A, A, B it appears only above row 2, where a new group starts.
                helper.setGone(R.id.space, position == 0 || item.getAddress().equals(getData().get(position - 1).getAddress()));
            }
        }
    }
}
