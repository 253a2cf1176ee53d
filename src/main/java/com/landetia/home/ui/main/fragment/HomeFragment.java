/*
 * Shows the logged-in account's recent keys as horizontally snapping cards, above a bottom sheet
 * with the selected key's lock details, its users and a shortcut menu that depends on the key's
 * role. initView binds the views and listeners. initEventAndData fills aiKeyDataList from the data
 * manager. Every refresh method then reads the selected key through getCurrentKey, which indexes
 * that list with currentPage. Page snaps, sheet expansion, presenter callbacks (lockUsers,
 * giveBack) and RxBus events all lead back into refreshToolView, refreshUserView and
 * refreshShortCutView. Lock user lists from the presenter are cached per lock id in lockUserMap,
 * which is cleared on reload and on account switch.
 */
package com.landetia.home.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.landetia.home.R;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.fragment.BaseFragment;
import com.landetia.home.core.bean.ResBean;
import com.landetia.home.core.bean.UserInfo;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.ChangeCategoryEvent;
import com.landetia.home.core.event.HeadSetEvent;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.core.event.RemarksSetEvent;
import com.landetia.home.core.event.ShowToolBar;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.bind.BindLockActivity;
import com.landetia.home.ui.key.KeyDetailActivity;
import com.landetia.home.ui.key.KeyManagerActivity;
import com.landetia.home.ui.key.KeyRecoverActivity;
import com.landetia.home.ui.key.KeySendActivity;
import com.landetia.home.ui.key.KeyTypeChooseActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.lock.LockMuteSetActivity;
import com.landetia.home.ui.lock.LockPwdSetActivity;
import com.landetia.home.ui.lock.LockRemarksSetActivity;
import com.landetia.home.ui.lock.LockSettings1Activity;
import com.landetia.home.ui.lock.LockSettingsActivity;
import com.landetia.home.ui.main.SearchActivity;
import com.landetia.home.ui.main.adapter.KeyAdapter;
import com.landetia.home.ui.main.adapter.ShortCutAdapter;
import com.landetia.home.ui.main.adapter.UserAdapter;
import com.landetia.home.ui.main.contract.KeyContract;
import com.landetia.home.ui.main.presenter.KeyPresenter;
import com.landetia.home.utils.DisplayUtils;
import com.landetia.home.utils.MyPagerSnapHelper;
import com.landetia.home.view.AdRefreshHeader;
import com.landetia.home.view.ArcImageView;
import com.landetia.home.view.CircleIndicatorView;
import com.landetia.home.view.HorizontalItemDecoration;
import com.landetia.home.view.LineArrowView;
import com.landetia.home.view.MyNestedScrollView;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the KeyContract.View of KeyPresenter: network results come back through lockUsers,
 * giveBack and refreshKeys, while mPresenter supplies the login account, the data manager and the
 * requests.
 */
public class HomeFragment extends BaseFragment<KeyPresenter> implements KeyContract.View {


    /**
     * Content of the bottom sheet; bottomSheetBehavior is built from it, and it is made INVISIBLE
     * while there are no keys.
     */
    MyNestedScrollView nestedScrollView;
    /**
     * Index into aiKeyDataList of the card snapped into view; set by the snap helper and reset to
     * 0 on account switch.
     */
    private int currentPage; //当前页
    private String userId; //用户id
    /**
     * Head picture URL used for the first entry of the user list; it is re-read whenever a
     * HeadSetEvent arrives.
     */
    private String userHeadUrl; //用户头像

    /**
     * Its state decides when the tool bar and user list refresh and how the back key is handled.
     */
    BottomSheetBehavior<NestedScrollView> bottomSheetBehavior;

    /**
     * Fades out as the sheet is dragged up (alpha 1 - slideOffset).
     */
    View ll_bg_top;
    /**
     * Black overlay whose alpha is half the slide offset, so it reaches at most 0.5.
     */
    View view_bg;
    RecyclerView rv_user; //用户列表
    LineArrowView lineArrowView; //顶部箭头
    UserAdapter userAdapter;

    CircleIndicatorView circleIndicatorView; //头部title指示器
    SmartRefreshLayout srl_ad;
    AdRefreshHeader rh_ad;
    ArcImageView iv_header_ad;

    // 工具栏
    TextView tv_lockId;
    TextView tv_lock_remark;
    TextView tv_lock_address;
    ImageView iv_bill_notice;
    RecyclerView rv_shortcut;
    RelativeLayout rl_users;
    ShortCutAdapter shortCutAdapter;
    ConstraintLayout cl_top_bar;
    /**
     * Keyed by lock id and filled only by lockUsers; once a lock has an entry, refreshUserView
     * shows it instead of asking the presenter again.
     */
    ConcurrentHashMap<String, List<LockUserBean>> lockUserMap = new ConcurrentHashMap<>(); //门锁有关用户列表缓存
    /**
     * Rebuilt on every refreshShortCutView call and shown only when the current key's userrole is
     * 255.
     */
    private List<ResBean> shortCuts255; //超管权限
    /**
     * Filled from the per-house menu permissions when the current key's userrole is not 255.
     */
    private List<ResBean> shortCuts0; //管理权限

    // 钥匙对象列表
    KeyAdapter keyAdapter;
    RecyclerView rv_key;
    /**
     * The same list instance is handed to keyAdapter, so it is only mutated in place and each
     * change must be followed by an adapter notify call.
     */
    List<AiKeyData> aiKeyDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_fragment_home;
    }

    @Override
    protected void initView(View view) {
        circleIndicatorView = view.findViewById(R.id.circleIndicatorView);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        view_bg = view.findViewById(R.id.view_bg);
        ll_bg_top = view.findViewById(R.id.ll_bg_top);
        lineArrowView = view.findViewById(R.id.line_arrow);
        tv_lockId = view.findViewById(R.id.tv_lockId);
        tv_lock_remark = view.findViewById(R.id.tv_lock_remark);
        tv_lock_address = view.findViewById(R.id.tv_lock_address);
        iv_bill_notice = view.findViewById(R.id.iv_bill_notice);
        rv_shortcut = view.findViewById(R.id.rv_shortcut);
        rv_user = view.findViewById(R.id.rv_user);
        srl_ad = view.findViewById(R.id.srl_ad);
        rh_ad = view.findViewById(R.id.rh_ad);
        iv_header_ad = view.findViewById(R.id.iv_header_ad);
        cl_top_bar= view.findViewById(R.id.cl_top_bar);
        rv_key = view.findViewById(R.id.rv_key);
        rl_users= view.findViewById(R.id.rl_users);

        view.findViewById(R.id.tv_back).setOnClickListener(v -> {
            // getActivity can be null once the fragment is detached, hence the check before
            // finishing the host.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        // These four views share onClick. It rejects a missing or keytype 1 key before looking at
        // the view id, so ll_lock_bill reaches its "not yet open" toast only for permitted keys.
        view.findViewById(R.id.tv_user_all).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_lock_remark).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_lock_settings).setOnClickListener(this::onClick);
        view.findViewById(R.id.ll_lock_bill).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_category).setOnClickListener(this::onTopClick);
        view.findViewById(R.id.iv_search).setOnClickListener(this::onTopClick);
        view.findViewById(R.id.iv_add).setOnClickListener(this::onTopClick);
        userId = mPresenter.getLoginAccount();
        userHeadUrl = mPresenter.getDataManager().getHeadPicUrl(userId);

        initAdHeader();
        initRecyclerView();
        initBottomView();
        refreshToolView();
        initUserView();

        registerEvent();
    }

    private void initAdHeader() {
        // Pulling only finishes the refresh at once; no data is reloaded, and the header is used
        // to reveal the ad image.
        srl_ad.setOnRefreshListener(refreshLayout -> {
            srl_ad.finishRefresh();
        });
        // The header is given the ad image and the top bar it passes to setHindView.
        rh_ad.setAdView(iv_header_ad);
        rh_ad.setHindView(cl_top_bar);

    }

    /**
     * 初始化钥匙列表
     */
    private void initRecyclerView() {

        // The adapter wraps aiKeyDataList itself rather than a copy made here.
        keyAdapter = new KeyAdapter(aiKeyDataList);
        //设置空视图
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.uidt_empty_key, null, false);
        inflate.findViewById(R.id.tv_empty_get).setOnClickListener(v -> {
            // The loading indicator shown here is dismissed only by the RefreshKeyEvent subscriber
            // in registerEvent.
            showLoading("刷新中");
            RxBus.getDefault().post(new KeyChangeEvent(true));
        });
        keyAdapter.setEmptyView(inflate);
        //设置横向线性布局
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_key.setLayoutManager(manager);
        rv_key.setAdapter(keyAdapter);
        //增加滑动监听，切页时更新底部菜单
        MyPagerSnapHelper snapHelper = new MyPagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_key);
        // A page change updates currentPage, the indicator and the shortcut menu. The tool bar and
        // user list are refreshed later, when the sheet next reaches the expanded state.
        snapHelper.setOnPagerChangeListener(page -> {
            currentPage = page;
            circleIndicatorView.setSelectPosition(currentPage);
            refreshShortCutView();
        });

        //点击解锁事件
        keyAdapter.addChildClickViewIds(R.id.iv_unlock);
        keyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AiKeyData item = (AiKeyData) adapter.getItem(position);
            // The fragment tag includes the lock id, so each lock's unlock dialog gets its own
            // tag.
            UnlockFragment.show(requireActivity(), getChildFragmentManager(), item, "unlockFragment" + item.getLockId());
        });
    }

    /**
     * 初始化底部面板
     */
    private void initBottomView() {
        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);

        // Posted so the height is read after the first layout pass. The sheet is then shortened by
        // 60dp, once: a 2000px view at density 3 becomes 1820px.
        nestedScrollView.post(() -> {
            ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
            layoutParams.height = nestedScrollView.getHeight() - DisplayUtils.dp2px(requireContext(), 60);
            nestedScrollView.requestLayout();
        });
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reads the behavior's state rather than newState. Only a fully expanded sheet
                // triggers a refresh of the lock info and the user list.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    refreshToolView();
                    refreshUserView();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // At slideOffset 1 the overlay alpha is 0.5 and the top background is hidden; at 0
                // the overlay is clear and the top background is fully shown.
                view_bg.setAlpha(slideOffset / 2);
                ll_bg_top.setAlpha(1 - slideOffset);
                lineArrowView.setArrowHeight(slideOffset);

                // Sent on every slide callback: true while the sheet is below halfway, false from
                // 0.5 upward.
                RxBus.getDefault().post(new ShowToolBar(slideOffset < 0.5));
            }
        });

        lineArrowView.setOnClickListener(v -> {
            // Toggles only from a settled expanded or collapsed state; taps while dragging or
            // settling do nothing.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The overlay starts black and fully transparent; onSlide raises its alpha as the sheet
        // opens.
        view_bg.setBackgroundColor(Color.parseColor("#000000"));
        view_bg.setAlpha(0);
    }

    /**
     * 初始化用户列表
     */
    private void initUserView() {
        // Each user cell gets a fifth of the screen width less 152dp. For example, a 1080px screen
        // at density 3 gives (1080 - 456) / 5 = 124px.
        int width = DisplayUtils.getScreenWidth(requireContext()) - DisplayUtils.dp2px(requireContext(), 152);
        userAdapter = new UserAdapter(requireActivity(), userId, width / 5, new ArrayList<>());
        //横向线性布局
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_user.setLayoutManager(manager);
        rv_user.addItemDecoration(new HorizontalItemDecoration(DisplayUtils.dp2px(requireContext(), 23), 0));
        rv_user.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The current key is read at click time. A null key ignores the click.
            AiKeyData aiKeyData = getCurrentKey();
            LockUserBean item = (LockUserBean) adapter.getItem(position);
            if (aiKeyData == null) {
                return;
            }
            // An entry without keyholder opens key type choosing for the lock. An entry whose
            // keyholder or useraccount is the login account does nothing. Any other entry opens
            // that user's key detail.
            if (item.getKeyholder() == null) {
                KeyTypeChooseActivity.start(requireActivity(), aiKeyData.getLockId());
            } else if (!userId.equals(item.getKeyholder()) && !userId.equals(item.getUseraccount())) { //不是自己
                KeyDetailActivity.start(requireActivity(), item);
            }
        });

        //初始化工具栏
        int shortCutWidth = DisplayUtils.getScreenWidth(requireContext()) - DisplayUtils.dp2px(requireContext(), 30);
        shortCutAdapter = new ShortCutAdapter(requireContext(), shortCutWidth / 4, new ArrayList<>());
        //横向线性布局
        LinearLayoutManager manager1 = new LinearLayoutManager(requireContext());
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        rv_shortcut.setLayoutManager(manager1);
        // Keeps this horizontal list from dispatching nested scrolls to the enclosing sheet's
        // NestedScrollView.
        rv_shortcut.setNestedScrollingEnabled(false);
        rv_shortcut.setAdapter(shortCutAdapter);

    }


    @Override
    protected void initEventAndData() {
        userId = mPresenter.getLoginAccount();
        userHeadUrl = mPresenter.getDataManager().getHeadPicUrl(userId);
        lockUserMap.clear();
        aiKeyDataList.clear();
        aiKeyDataList.addAll(mPresenter.getDataManager().getUserKeysRecently(mPresenter.getLoginAccount(), 5));
        circleIndicatorView.setCount(aiKeyDataList.size());
        if (aiKeyDataList.size() == 0) {
            // INVISIBLE keeps the sheet's layout space, so initBottomView's height adjustment
            // still has a measured view.
            nestedScrollView.setVisibility(View.INVISIBLE);
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
        }
        keyAdapter.notifyDataSetChanged();
        refreshToolView();
        refreshUserView();
        refreshShortCutView();
    }

    /**
     * 刷新指定钥匙卡片
     */
    private void refreshKeyView(String lockId) {
        for (int i = 0; i < aiKeyDataList.size(); i++) {
            if (aiKeyDataList.get(i).getLockId().equals(lockId)) {
                AiKeyData aiKey = mPresenter.getAiKey(userId, lockId);
                aiKeyDataList.set(i, aiKey);
                keyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void refreshShortCutView() {
        // The two lists are created on first use; on later calls they are emptied, and the adapter
        // is notified before being rebuilt.
        if (shortCuts255 == null) {
            shortCuts255 = new ArrayList<>(4);
            shortCuts0 = new ArrayList<>(5);
        } else {
            shortCuts255.clear();
            shortCuts0.clear();
            shortCutAdapter.notifyDataSetChanged();
        }
        // With no keys the method stops here, before the click listener is set.
        if (aiKeyDataList.size() == 0) {
            return;
        }
        AiKeyData currentKey = getCurrentKey();

        shortCutAdapter.getData().clear();
        // Menu for role 255: a fixed four entries in this order.
        shortCuts255.add(new ResBean(R.mipmap.uidt_icon_tools1, "入住办理"));
        shortCuts255.add(new ResBean(R.mipmap.uidt_icon_tools2, "临时授权"));
        shortCuts255.add(new ResBean(R.mipmap.uidt_icon_tools7, "钥匙回收"));
        shortCuts255.add(new ResBean(R.mipmap.uidt_icon_tools6, "更多功能"));

        if (currentKey != null) {
            if (currentKey.getUserrole() == 255) { //超级管理员
                shortCutAdapter.getData().addAll(shortCuts255);
            } else { //普通管理员
                try {
                    // The menus JSON is keyed by the key's houseid, and each value is a
                    // comma-separated list of labels. For a value of "临时授权,钥匙回收" two entries are
                    // added, in the order of the if checks below rather than the string's order.
                    String menus = mPresenter.getDataManager().getMenus(userId);
                    //拿到具体权限
                    JSONObject jsonObject = new JSONObject(menus);
                    // Labels must match exactly, since split does not trim, so " 临时授权" would not
                    // match. A missing houseid throws at getString, before any entry is added,
                    // leaving this menu empty.
                    List<String> menuArray = Arrays.asList(jsonObject.getString(currentKey.getHouseid()).split(","));
                    //有钥匙退还权限
                    if (menuArray.contains("钥匙退还")) {
                        shortCuts0.add(new ResBean(R.mipmap.uidt_icon_tools3, "钥匙退还"));
                    }
                    //有临时授权权限
                    if (menuArray.contains("临时授权")) {
                        shortCuts0.add(new ResBean(R.mipmap.uidt_icon_tools2, "临时授权"));
                    }
                    //有密码设置权限
                    if (menuArray.contains("密码设置")) {
                        shortCuts0.add(new ResBean(R.mipmap.uidt_icon_tools4, "密码设置"));
                    }
                    //有钥匙回收权限
                    if (menuArray.contains("钥匙回收")) {
                        shortCuts0.add(new ResBean(R.mipmap.uidt_icon_tools7, "钥匙回收"));
                    }
                    //有更多功能权限
                    if (menuArray.contains("更多功能")) {
                        shortCuts0.add(new ResBean(R.mipmap.uidt_icon_tools6, "更多功能"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shortCutAdapter.getData().addAll(shortCuts0);
            }
        }

        shortCutAdapter.notifyDataSetChanged();

        //设置点击事件
        shortCutAdapter.setOnItemClickListener((adapter, view, position) -> {
            ResBean resBean = (ResBean) adapter.getItem(position);
            AiKeyData currentKey1 = getCurrentKey();
            if (currentKey1 == null) {
                return;
            }
            // For a keytype 1 key every entry except 钥匙退还 is refused.
            if (!"钥匙退还".equals(resBean.getDescription()) && currentKey1.getKeytype() == 1) {
                showToast("没有权限!");
                return;
            }
            String description = resBean.getDescription();
            switch (description) {
                case "入住办理": //入住办理
                    KeySendActivity.start(requireActivity(), currentKey1.getLockId(), KeySendActivity.KEY_COMMON);
                    break;
                case "临时授权": //临时授权
                    KeySendActivity.start(requireActivity(), currentKey1.getLockId(), KeySendActivity.KEY_TEMPORARY);
                    break;
                case "钥匙退还": //钥匙退还
                    new YAlertDialog.Builder(requireActivity())
                            .setTitle("提示")
                            .setMessage("退还钥匙将无法开门！")
                            .setPositive("确定", v -> {
                                // An enableflag other than 0 or 1 sends 0 as the held key count;
                                // otherwise holdkeynum is sent. The result returns through
                                // giveBack.
                                if (currentKey1.getEnableflag() != 0 && currentKey1.getEnableflag() != 1) {
                                    mPresenter.deleteKey(currentKey1.getKeyid(), currentKey1.getAuthaccount(), 0, 2);
                                } else {
                                    mPresenter.deleteKey(currentKey1.getKeyid(), currentKey1.getAuthaccount(), currentKey1.getHoldkeynum(), 2);
                                }
                            })
                            .setNegative("取消", null)
                            .create().show();
                    break;
                case "钥匙回收": //钥匙回收
                    KeyRecoverActivity.start(requireActivity(), currentKey1.getLockId());
                    break;
                case "更多功能": //更多功能
                    if (currentKey1.getKeytype() == 1) {
                        showToast("没有权限!");
                        return;
                    }
                    LockManagerActivity.start(requireActivity(), currentKey1.getLockId());
                    break;
                case "密码设置": //密码设置
                    LockPwdSetActivity.start(requireActivity(), currentKey1.getLockId());
                    break;
                case "静音设置": //静音设置
                    LockMuteSetActivity.start(requireActivity(), currentKey1.getLockId());
                    break;
            }

        });
    }

    /**
     * 刷新工具栏数据
     */
    private void refreshToolView() {
        // With no keys the labels keep their previous text.
        if (aiKeyDataList.size() == 0) {
            return;
        }

        AiKeyData currentKey = getCurrentKey();
        if (currentKey == null) {
            tv_lockId.setText("");
            tv_lock_remark.setText("");
            tv_lock_address.setText("");
        } else {
            //获取备注
            tv_lockId.setText(currentKey.getLockId());
            String remarks = currentKey.getRemarks();
            tv_lock_remark.setText(TextUtils.isEmpty(remarks) ? currentKey.getLockname() : remarks);
            tv_lock_address.setText(currentKey.getAddress());
        }
    }


    /**
     * 刷新用户列表
     */
    private void refreshUserView() {
        if (aiKeyDataList.size() == 0) {
            return;
        }
        userAdapter.getData().clear();
        userAdapter.setUserId(userId);
        AiKeyData currentKey = getCurrentKey();
        if (currentKey == null) {
            // A missing current key drops every cached lock's users, not just one.
            lockUserMap.clear();
            userAdapter.notifyDataSetChanged();
            return;
        }
        //普通用户屏蔽掉多余的列表
        rl_users.setVisibility(currentKey.getKeytype() == 1?View.GONE:View.VISIBLE);
        //获取绑定门锁的所有用户
        //获取缓存
        if (lockUserMap.containsKey(currentKey.getLockId())) {
            userAdapter.getData().add(new LockUserBean(userId,userHeadUrl));
            userAdapter.getData().addAll(lockUserMap.get(currentKey.getLockId()));
            if (currentKey.getHoldkeynum() > 1) {
                userAdapter.getData().add(new LockUserBean());
            }
        } else { //无缓存，请求
            userAdapter.getData().add(new LockUserBean(userId,userHeadUrl));
            if (currentKey.getHoldkeynum() > 1) {
                userAdapter.getData().add(new LockUserBean());
            }
            mPresenter.getLockUsers(currentKey.getLockId(), currentKey.getUserrole() + "", currentKey.getUseraccount());
        }

        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void lockUsers(String lockId, List<LockUserBean> users) {
        //缓存门锁用户列表并刷新
        if (users == null) {
            return;
        }
        // Stored under the lock id of the response. The refresh below then draws whatever key is
        // current, which may be another lock if the page changed meanwhile.
        lockUserMap.put(lockId, users);
        refreshUserView();
    }

    @Override
    public void refreshKeys() {

    }

    /**
     * 有关界面刷新的订阅事件
     */
    private void registerEvent() {
        // Each subscription is handed to the presenter through addSubscribe. The new head URL
        // appears the next time refreshUserView rebuilds the list.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(HeadSetEvent.class).subscribe(event -> {
            userHeadUrl = mPresenter.getDataManager().getHeadPicUrl(userId);
        }));

        //接收钥匙变更，收起面板或刷新门锁用户
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(KeyChangeEvent.class)
                .subscribe(event -> {
                    // A give-back collapses the sheet. Otherwise, a non-empty lock id refetches
                    // that lock's users, and lockUsers then replaces its cache entry.
                    if (event.isGiveBack) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (!TextUtils.isEmpty(event.lockId)) {
                        AiKeyData aiKey = mPresenter.getAiKey(userId, event.lockId);
                        mPresenter.getLockUsers(aiKey.getLockId(), aiKey.getUserrole() + "", aiKey.getUseraccount());
                    }
                }));

        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(event -> {
            // Loading stops on any outcome; only success collapses the sheet and reloads all keys.
            stopLoading();
            if (event.isSuccess()) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                initEventAndData();
            }
        }));

        //接收钥匙备注变更，刷新钥匙列表
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RemarksSetEvent.class)
                .subscribe(event -> {
                    //更改当前的钥匙备注
                    AiKeyData currentKey = getCurrentKey();
                    // The current key object and its label are updated at once; refreshKeyView
                    // then swaps that card for data read back from the presenter.
                    if (currentKey != null && event.getLockId().equals(currentKey.getLockId())) {
                        String remarks = event.getRemarks();
                        currentKey.setRemarks(remarks);
                        tv_lock_remark.setText(TextUtils.isEmpty(remarks) ? currentKey.getLockname() : remarks);
                    }
                    refreshKeyView(event.getLockId());
                }));

        //解锁事件
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(UnlockEvent.class)
                .subscribe(event -> {
                    //更新钥匙卡片
                    if (event.isSuccess()){
                        refreshKeyView(event.getLockId());
                    }
                    // Frozen keys are requested whether or not the unlock succeeded.
                    mPresenter.getFrozenKeys(userId, event.getKeyid(), event.getLockId());
                }));


        //监听用户切换,切换时清除所有缓存
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(UserInfo.class).subscribe(userInfo -> {
            // On account switch only the list, the page and the cache are reset. The indicator
            // count and the sheet visibility stay as they were until initEventAndData runs again.
            currentPage = 0;
            aiKeyDataList.clear();
            lockUserMap.clear();
            keyAdapter.notifyDataSetChanged();
        }));

    }

    @Override
    public void giveBack(boolean isSend) {
        if (isSend) { //退还成功
            AiKeyData currentKey = getCurrentKey();
            if (currentKey != null) {
                mPresenter.getDataManager().removeAiKey(currentKey);
            }

            RxBus.getDefault().post(new KeyChangeEvent(true));
        }
    }

    //工具栏点击事件
    public void onClick(View view) {
        int id = view.getId();
        AiKeyData currentKey = getCurrentKey();
        if (currentKey == null || currentKey.getKeytype() == 1) {
            showToast("没有权限!");
            return;
        }
        if (id == R.id.tv_user_all) {
            KeyManagerActivity.start(requireActivity(), currentKey.getLockId());
        } else if (id == R.id.ll_lock_settings) {
            // The key's role picks the settings screen: 255 opens LockSettingsActivity, anything
            // else opens LockSettings1Activity.
            if (currentKey.getUserrole() == 255) {
                //超级管理员
                LockSettingsActivity.start(requireActivity(), currentKey.getLockId());
            } else {
                //普通管理员
                LockSettings1Activity.start(requireActivity(), currentKey.getLockId());
            }

        } else if (id == R.id.tv_lock_remark) {
            // The new remark comes back as a RemarksSetEvent handled in registerEvent.
            LockRemarksSetActivity.start(requireActivity(), currentKey.getLockId(), currentKey.getRemarks());
        } else {
            showToast("待开放该功能！");
        }
    }

    //头部按钮操作
    public void onTopClick(View view) {
        int id = view.getId();
        // Category switching is only announced on RxBus; search is started from the fragment and
        // binding from the host activity.
        if (id == R.id.iv_category) {
            RxBus.getDefault().post(new ChangeCategoryEvent());
        } else if (id == R.id.iv_search) {
            startActivity(new Intent(requireContext(), SearchActivity.class));
        } else if (id == R.id.iv_add) {
            Intent intent = new Intent(requireActivity(), BindLockActivity.class);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * 返回键
     */
    public boolean onBackPressed() {
        // Returns true when the back press was used to collapse an expanded sheet. The null check
        // covers calls before initBottomView has run.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        } else {
            return false;
        }
    }


    //获取当前的钥匙对象
    private AiKeyData getCurrentKey() {
        // Returns null when currentPage is not below the list size. For example, an empty list, or
        // currentPage 3 after the list shrank to two keys, yields null.
        if (aiKeyDataList.size() > currentPage) {
            return aiKeyDataList.get(currentPage);
        } else {
            return null;
        }
    }
}
