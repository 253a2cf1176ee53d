/*
 * Shows a list of lock types in a panel, sized and placed by screen orientation, and turns a tap
 * on an entry into navigation. The lock type "YUNDING" opens SmartLockActivity. Any other value,
 * an empty one or a missing item goes through a real-name check stored in SPUtils, which leads to
 * AuthenticationActivity or LockHouseActivity. The list is handed in through setRoomList and read
 * only once, when initWidget fills the adapter, so it must be set before the widgets are built.
 * Each tap starts the chosen activity and then dismisses the dialog.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.LockTypeInfo;
import cn.bramevik.suiyu.ui.activity.AuthenticationActivity;
import cn.bramevik.suiyu.ui.activity.LockHouseActivity;
import cn.bramevik.suiyu.ui.activity.SmartLockActivity;
import cn.bramevik.suiyu.ui.adapter.ChooseRoomAdapter;
import cn.bramevik.suiyu.ui.dialog.base.BaseBottomDialog;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ChooseRoomDialog extends BaseBottomDialog {

    /**
     * Read only in initWidget, where it is passed to the adapter's replaceData.
     */
    private List<LockTypeInfo> list;

    @Override
    protected void onStartWindowConfig(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        //此次控制是否昏暗
        params.dimAmount = getBackgroundAmount();
        if (isLandscape) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            //右部显示(横屏)
            params.gravity = Gravity.END;
        } else {
            //竖屏铺满横屏
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Portrait height is 70% of the screen height, truncated to whole pixels; a 2000 px
            // screen gives 1400 px.
            params.height = (int) (ScreenUtils.getScreenHeight() * 0.7f);
            //底部显示
            params.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(params);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        this.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        RecyclerView rvTypeList = (RecyclerView) this.findViewById(R.id.recyclerView);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen_0_5)
                .marginResId(R.dimen.dimen_12)
                .colorResId(R.color.black_6)
                .build();
        rvTypeList.addItemDecoration(dividerItemDecoration);

        ChooseRoomAdapter adapter = new ChooseRoomAdapter();
        rvTypeList.setAdapter(adapter);
        // On every branch the chosen activity is started first and the dialog is dismissed
        // afterwards.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LockTypeInfo info = adapter.getItem(position);
            if (info != null) {
                String lockType = info.getLockType();
                if (!TextUtils.isEmpty(lockType)) {
                    // This is an exact, case-sensitive match, so "yunding" or any other spelling
                    // falls to the authentication path.
                    if (TextUtils.equals("YUNDING", lockType)) {
                        //云丁智能锁
                        skipYunDing();
                    } else {
                        //权民门锁
                        skipQuanMin();
                    }
                } else {
                    //权民门锁
                    skipQuanMin();
                }

            } else {
                //权民门锁
                skipQuanMin();
            }

            dismiss();
        });
        adapter.replaceData(list);
    }

    public void setRoomList(List<LockTypeInfo> list) {
        this.list = list;
    }

    private void skipQuanMin() {
        Intent intent = new Intent();
        // The auth flag is stored per phone number under "auth_" plus the saved phone. A missing
        // key reads as empty and counts as not verified.
        String phone = SPUtils.getString("user_phone", "");
        String auth = SPUtils.getString("auth_" + phone, "");
        //是否实名认证
        if (auth.isEmpty()) {
            intent.setClass(context, AuthenticationActivity.class);
        } else {
            intent.setClass(context, LockHouseActivity.class);
        }
        startActivity(intent);
    }

    private void skipYunDing() {
        Intent intent = new Intent(context, SmartLockActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_choose_room;
    }
}
