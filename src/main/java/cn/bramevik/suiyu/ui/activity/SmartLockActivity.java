/*
 * Drives the smart-lock screen for the signed-in user. It loads the user's lock contracts, lets
 * the user pick one in a bottom picker, loads the locks of the chosen house and shows one battery
 * page per lock in a ViewPager with a dot indicator. Loading is a chain of callbacks:
 * getLockContractInfo fills the picker list and calls getLockHouseInfo for the first entry, whose
 * reply rebuilds the lock list and the pager. dynamicPwd and normalPwd come from the chosen
 * contract and gate the two password actions. selectLockHouseId and selectLockHouseName follow the
 * visible pager page and are what those actions send.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockContractInfo;
import cn.bramevik.suiyu.bean.LockHouseInfo;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.fragment.BatteryFragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartLockActivity extends BaseActivity {

    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.ll_change_room)
    LinearLayout llChangeRoom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.vp_battery)
    ViewPager vpBattery;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;

    /**
     * Picker entries in server order; the picker index options1 maps straight into this list.
     */
    private List<LockContractInfo> displayHouseList = new ArrayList<>();
    private OptionsPickerView<LockContractInfo> pvCustomOptions;
    private String defaultHouseName;
    private String defaultHouseSpaceId;
    private FragmentStatePagerAdapter adapter;
    private List<BatteryFragment> batteryFragments = new ArrayList<>();
    /**
     * House ids from the latest lock-house reply, sent with temporary-password requests and passed
     * to the password-change screen; the previous ids are kept when a new reply has none.
     */
    private List<String> houseIdList = new ArrayList<>();
    /**
     * Pages of the pager in order: the house's own lock first when it has an id, then the room
     * locks. Index i here matches batteryFragments index i and dot i.
     */
    private List<LockHouseInfo.RoomBean> roomBeans = new ArrayList<>();
    /**
     * Flags copied from the chosen contract. A value of 1 enables the action; any other value,
     * including the default 0 before loading, shows a refusal toast.
     */
    private int dynamicPwd;
    private int normalPwd;
    private String selectLockHouseId;
    private String selectLockHouseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock);
        ButterKnife.bind(this);
        setToolbar(R.string.smart_lock);
        // All content loads from here; until the reply arrives the picker is null and both flags
        // are 0.
        getLockContractInfo();
    }

    @OnClick({R.id.tv_room, R.id.rl_modify_lock_pwd, R.id.rl_get_temp_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_room:
                // The picker exists only after a non-empty contract list has arrived, so a tap
                // before that does nothing.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.rl_modify_lock_pwd:
                if (normalPwd == 1) {
                    // selectLockHouseId is the house of the page currently shown, or null if the
                    // house has no locks.
                    lockCanAccess(selectLockHouseId);
                } else {
                    showCenterToast(getString(R.string.cant_modify_lock_pwd));
                }
                break;
            case R.id.rl_get_temp_pwd:
                if (dynamicPwd == 1) {
                    getTempPwd(selectLockHouseId, houseIdList);
                } else {
                    showCenterToast(getString(R.string.cant_modify_lock_dynamic_pwd));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送修改密码权限申请
     *
     * @param houseId 房源id
     */
    private void lockCanAccess(String houseId) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("userId", userId);
        ApiService apiService = retrofit.create(ApiService.class);
        // On 200 this opens the password-change screen with the current house id, name and id
        // list. Codes 100000 and 100001 show two explanatory dialogs. Any other code, or an empty
        // body, only hides the loading indicator.
        apiService.lockAccess(getRequestBody(params)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        Intent intent = new Intent();
                        intent.setClass(SmartLockActivity.this, ModifyLockPwdActivity.class);
                        // The cast needs houseIdList to be an ArrayList. That holds because the
                        // field is created as one and is only ever cleared and refilled.
                        intent.putStringArrayListExtra("houseIdList", (ArrayList<String>) houseIdList);
                        intent.putExtra("houseId", selectLockHouseId);
                        intent.putExtra("houseName", selectLockHouseName);
                        startActivity(intent);
                    } else if (code == 100000) {
                        showUniversalDialog(getString(R.string.clear_your_bill));
                    } else if (code == 100001) {
                        showUniversalDialog(getString(R.string.billing_status_exception));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 拒绝发送门锁密码弹框
     *
     * @param message 内容
     */
    private void showUniversalDialog(String message) {
        UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
        dialog.setSingleButton(true);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 生成动态密码
     *
     * @param houseId 房源id
     * @param list    授权房源集合
     */
    private void getTempPwd(String houseId, List<String> list) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("houseIdList", list);
        params.put("opUserId", userId);
        // The request asks for a DYNAMIC password for the selected house, covering every id in
        // list, with the user's phone as smsPhone.
        params.put("pwdType", "DYNAMIC");
        params.put("smsPhone", userPhone);
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.sendLockPassword(getRequestBody(params)).enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                hideLoading();
                Result<String> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        String pwd = result.getData();
                        Intent intent = new Intent(SmartLockActivity.this, TempLockPwdActivity.class);
                        intent.putExtra("pwd", pwd);
                        startActivity(intent);
                    } else {
                        // Non-200 replies show the server's message text as a toast.
                        showCenterToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 自定义Picker
     */
    private void initCustomOptionPicker() {
        // Choosing an entry updates the label and the flags and reloads the locks for that house.
        // options1 indexes displayHouseList; the other two indexes are unused because setPicker
        // gets a single level.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            LockContractInfo lockContractInfo = displayHouseList.get(options1);
            tvRoom.setText(lockContractInfo.getHouseSpaceName());
            getLockHouseInfo(lockContractInfo.getHouseSpaceId());
            dynamicPwd = lockContractInfo.getDynamicPwd();
            normalPwd = lockContractInfo.getNormalPwd();
        })
                .setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.change_room));
                    tvFinish.setOnClickListener(v2 -> {
                        // returnData fires the selection callback above for the current wheel
                        // position; without it, Finish would close the picker without applying the
                        // choice.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    tvCancel.setOnClickListener(v2 -> pvCustomOptions.dismiss());
                })
                .build();
        pvCustomOptions.setPicker(displayHouseList);
    }

    /**
     * 获取门锁之家信息
     */
    private void getLockContractInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getLockContractInfo(getRequestBody(params)).enqueue(new Callback<Result<List<LockContractInfo>>>() {
            @Override
            public void onResponse(Call<Result<List<LockContractInfo>>> call, Response<Result<List<LockContractInfo>>> response) {
                hideLoading();
                Result<List<LockContractInfo>> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        List<LockContractInfo> list = result.getData();
                        // A 200 reply with a null or empty list changes neither the placeholder
                        // nor the views; only non-200 codes show the no-contract placeholder.
                        if (list != null && list.size() > 0) {
                            showContract(true);
                            dealContractInfoList(list);
                        }
                    } else {
                        showContract(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<LockContractInfo>>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 处理门锁之家返回的结果
     *
     * @param list 门锁之家集合
     */
    private void dealContractInfoList(List<LockContractInfo> list) {
        // Appended, not replaced; this runs once per activity because only onCreate starts the
        // contract request.
        displayHouseList.addAll(list);
        // The first contract is the default. If it is null, the defaults stay null, the label is
        // set to null and getLockHouseInfo is sent with a null houseId.
        LockContractInfo lockContractInfo = list.get(0);
        if (lockContractInfo != null) {
            defaultHouseName = lockContractInfo.getHouseSpaceName();
            defaultHouseSpaceId = lockContractInfo.getHouseSpaceId();
            dynamicPwd = lockContractInfo.getDynamicPwd();
            normalPwd = lockContractInfo.getNormalPwd();
        }
        tvRoom.setText(defaultHouseName);
        //默认展示第一个房间
        getLockHouseInfo(defaultHouseSpaceId);
        // The picker is built only after displayHouseList is filled, since setPicker reads the
        // list at this point.
        initCustomOptionPicker();
    }

    /**
     * 根据房间id获取智能门锁列表
     *
     * @param houseId 房源id
     */
    private void getLockHouseInfo(String houseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("userId", userId);
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getLockHouseInfo(getRequestBody(params)).enqueue(new Callback<Result<LockHouseInfo>>() {
            @Override
            public void onResponse(Call<Result<LockHouseInfo>> call, Response<Result<LockHouseInfo>> response) {
                hideLoading();
                Result<LockHouseInfo> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 200) {
                        LockHouseInfo info = result.getData();
                        if (info != null) {
                            showLock(true);
                            dealLockHouseInfo(info);
                        }
                    } else {
                        // Only a non-200 code hides the content; a 200 reply with null data leaves
                        // the previous pager as it was.
                        showLock(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<LockHouseInfo>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 处理门锁详情
     */
    private void dealLockHouseInfo(LockHouseInfo info) {
        String houseId = info.getHouseId();
        String houseSpaceName = info.getHouseSpaceName();
        List<LockHouseInfo.RoomBean> roomList = info.getRoomBeans();
        List<String> houseIdList1 = info.getHouseList();
        // An empty or missing id list keeps the ids from the previous house.
        if (houseIdList1 != null && houseIdList1.size() > 0) {
            houseIdList.clear();
            houseIdList.addAll(houseIdList1);
        }
        roomBeans.clear();
        // Example: houseId A with no name and two rooms r1 and r2 gives roomBeans [A as the
        // exterior lock, r1, r2], so page 0, the selected one, is the house's own lock.
        if (!TextUtils.isEmpty(houseId)) {
            if (TextUtils.isEmpty(houseSpaceName)) {
                houseSpaceName = getString(R.string.exterior_lock);
            }
            LockHouseInfo.RoomBean roomBean = new LockHouseInfo.RoomBean(houseId, houseSpaceName);
            roomBeans.add(0, roomBean);
        }
        if (roomList != null && roomList.size() > 0) {
            roomBeans.addAll(roomList);
        }

        // The first page starts selected, matching the dot that setViewPager highlights first.
        // With no locks, the pager, dots and selection are cleared and the no-lock placeholder is
        // shown.
        if (roomBeans.size() > 0) {
            selectLockHouseId = roomBeans.get(0).getHouseId();
            selectLockHouseName = lockDisplayName(roomBeans.get(0).getHouseSpaceName());
            setViewPager(roomBeans);
        } else {
            vpBattery.setAdapter(null);
            batteryFragments.clear();
            selectLockHouseId = null;
            selectLockHouseName = null;
            vpBattery.removeAllViews();
            llDots.removeAllViews();
            showLock(false);
        }
    }

    /**
     * An empty name, or the exterior-lock label itself, returns the exterior-lock label. Any other
     * name gets the room suffix: for example, name 3 becomes 3 followed by the R.string.room text.
     */
    private String lockDisplayName(String name) {
        String exterior = getString(R.string.exterior_lock);
        if (TextUtils.isEmpty(name) || exterior.equals(name)) {
            return exterior;
        }
        return String.format("%s%s", name, getString(R.string.room));
    }

    /**
     * 显示电池ViewPager
     */
    private void setViewPager(List<LockHouseInfo.RoomBean> roomBeans) {
        // Fragments and dots are rebuilt from scratch so their counts match roomBeans. Each dot
        // gets a 4dp margin on both sides, which puts 8dp between neighbours.
        batteryFragments.clear();
        vpBattery.removeAllViews();
        llDots.removeAllViews();
        int size = roomBeans.size();
        for (int i = 0; i < size; i++) {
            batteryFragments.add(new BatteryFragment());
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setImageResource(R.drawable.shape_round_dot_selected);
            } else {
                imageView.setImageResource(R.drawable.shape_round_dot);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margins = dp2px(4.0f);
            layoutParams.setMargins(margins, 0, margins, 0);
            imageView.setLayoutParams(layoutParams);
            llDots.addView(imageView);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // An offscreen limit equal to the page count keeps every battery page alive once created,
        // so swiping back does not recreate it.
        vpBattery.setOffscreenPageLimit(batteryFragments.size());
        // A new adapter is built for each lock list. getItem asks the fragment to load the data of
        // the house at the same position before the pager shows it.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BatteryFragment fragment = batteryFragments.get(position);
                fragment.getData(roomBeans.get(position).getHouseId());
                return fragment;
            }

            @Override
            public int getCount() {
                return batteryFragments.size();
            }
        };
        vpBattery.setAdapter(adapter);
        vpBattery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tracks the visible page. It updates the selected id and name used by the password
            // actions, reloads that page's battery data and moves the highlighted dot to the
            // page's index.
            @Override
            public void onPageSelected(int position) {
                BatteryFragment fragment = batteryFragments.get(position);
                selectLockHouseName = lockDisplayName(roomBeans.get(position).getHouseSpaceName());
                selectLockHouseId = roomBeans.get(position).getHouseId();
                fragment.getData(selectLockHouseId);
                int index = llDots.getChildCount();
                for (int i = 0; i < index; i++) {
                    View view = llDots.getChildAt(i);
                    if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        if (i == position) {
                            imageView.setImageResource(R.drawable.shape_round_dot_selected);
                        } else {
                            imageView.setImageResource(R.drawable.shape_round_dot);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 根据门锁列表数量显示界面
     *
     * @param hasLock true-有门锁
     */
    private void showLock(boolean hasLock) {
        // The placeholder and llContent are switched together; llChangeRoom is left as
        // showContract set it.
        if (hasLock) {
            hidePlaceHolder();
            llContent.setVisibility(View.VISIBLE);
        } else {
            showPlaceHolder(getString(R.string.no_smart_lock), R.drawable.no_lock);
            llContent.setVisibility(View.GONE);
        }
    }

    /**
     * 根据门锁之家数量显示界面
     *
     * @param hasContract true-能查到门锁之家
     */
    private void showContract(boolean hasContract) {
        // Unlike showLock, this also hides the room switcher, since without contracts there is
        // nothing to pick.
        if (hasContract) {
            hidePlaceHolder();
            llChangeRoom.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        } else {
            showPlaceHolder(getString(R.string.no_effective_contract), R.drawable.no_lock);
            llChangeRoom.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        }
    }


}
