/*
 * Runs a Bluetooth door unlock for one key inside a dialog. The static show gate drops taps that
 * follow the last accepted one within 500 ms, warns when the key's start date is still ahead,
 * refuses while the lock's MAC is still connected, and asks for Bluetooth to be switched on. When
 * all checks pass, it hands off to UnlockFragment1.show. The dialog itself cannot be cancelled; it
 * reads the key from its arguments, spins a progress image and asks the presenter to unlock. The
 * presenter's start callback arms a 10-second timeout that disconnects and shows failure.
 * Whichever outcome arrives first updates the view and schedules a dismiss, and onDismiss drops
 * every pending callback.
 */
package com.landetia.home.ui.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.fragment.BaseDialogFragment;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.main.contract.UnlockContract;
import com.landetia.home.ui.main.presenter.UnlockPresenter;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.view.dialog.YAlertDialog;
import com.landetia.home.view.toast.YToast;
import com.landetia.qmkeysdk.utils.BleUtil;

import java.util.Date;

public class UnlockFragment extends BaseDialogFragment<UnlockPresenter> implements UnlockContract.View {

    ImageView tv_unlock_ing;
    ImageView tv_unlock;
    TextView tv_tips;

    private android.os.Handler mHandler;
    AiKeyData aiKeyData;

    RotateAnimation rotate;

    public static void show(Activity context, FragmentManager fm, AiKeyData aiKeyData, String tag) {
        long time = System.currentTimeMillis();
        // lastClickTime is static, so the debounce spans all calls: with a tap accepted at t=1000,
        // a tap at 1300 is dropped and one at 1600 passes, since 600 ≥ 500.
        if (time - lastClickTime < 500) return;
        lastClickTime = time;
        // The MAC is derived from the lock id, so connection state is checked per lock.
        String mac = BleUtil.macAddrFromLockId(aiKeyData.getLockId());

        Date now = new Date();
        // A key whose start date is after now only gets an alert showing that start time, and no
        // unlock is attempted.
        if (aiKeyData.getStartDate().after(now)) {
            new YAlertDialog.Builder(context)
                    .setTitle("开门提醒")
                    .setMessage(Html.fromHtml(String.format("您的钥匙生效时间为：" +
                                    "<br/><font color=\"#1C88E8\">%s</font>" +
                                    "<br/>请在钥匙生效后再开门",
                            DateUtils.DateToString(aiKeyData.getStartDate(), DateUtils.DATE_TO_STRING_NO_SEC_PATTERN))))
                    .setPositive("确定", v -> {
                    })
                    .create()
                    .show();
            return;
        }

        // While a link to this lock is still open, the user is asked to wait for it to close, and
        // no dialog is opened.
        if (BleManager.getInstance().isConnected(mac)) {
            YToast.normal(UidtApp.getInstance().getApplication().getApplicationContext(), "请等待锁蓝牙断开").show();
        } else {
            if (BleManager.getInstance().isBlueEnable()) {
                UnlockFragment1.show(fm, aiKeyData, tag);
            } else {
                new YAlertDialog.Builder(context)
                        .setTitle("蓝牙未开启")
                        .setMessage("请在设置中打开蓝牙")
                        .setPositive("确定", v -> {
                        })
                        .create()
                        .show();
            }
        }
    }

    public static long lastClickTime;

    @Override
    protected int getLayout() {
        return R.layout.uidt_fragment_dialog_unlock;
    }

    @Override
    protected void initView(View contentView) {
        tv_unlock_ing = contentView.findViewById(R.id.tv_unlock_ing);
        tv_unlock = contentView.findViewById(R.id.tv_unlock);
        tv_tips = contentView.findViewById(R.id.tv_tips);
    }

    @Override
    protected void initEventAndData() {
        // Outside taps and cancel are disabled, and the key listener returns true for back-key
        // presses, so the user cannot close the dialog while an unlock is running.
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().setCancelable(false);
        requireDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN);

        // Without arguments or without an "aiKeyData" entry there is nothing to unlock, so the
        // dialog closes at once.
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
            return;
        }
        aiKeyData = (AiKeyData) bundle.get("aiKeyData");
        if (aiKeyData == null) {
            dismiss();
            return;
        }
        // One full turn around the image centre every 2000 ms, repeating without end (-1), at
        // constant speed.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//创建旋转动画
        LinearInterpolator lin = new LinearInterpolator();//设置插值器
        rotate.setInterpolator(lin);
        rotate.setDuration(2000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10);//执行前的等待时间

        tv_unlock_ing.setAnimation(rotate);

        // Created with no Looper argument, so it is bound to the thread running initEventAndData;
        // it carries the timeout and the delayed dismiss.
        mHandler = new android.os.Handler();

        // Bluetooth is checked again here; if it is off, the presenter is never called and the
        // dialog closes.
        if (BleManager.getInstance().isBlueEnable()) {
            mPresenter.unlock(aiKeyData);

            tv_unlock_ing.setImageResource(R.mipmap.uidt_pic_unlock_ing);
            tv_unlock_ing.startAnimation(rotate);
        } else {
            showToast("请打开蓝牙！");
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUnlockStart() {
        // If neither success nor failure is reported within 10 s, unlockFail disconnects and shows
        // the failure state.
        mHandler.postDelayed(this::unlockFail, 10000);
    }

    @Override
    public void onUnlockProgress() {

    }

    @Override
    public void onUnlockSuccess() {
        // The visibility check lets only the first outcome act: it hides the spinner, so a later
        // success, failure or timeout call does nothing. On success the dialog closes after 1500
        // ms.
        if (tv_unlock_ing != null && tv_unlock_ing.getVisibility() != View.INVISIBLE) {
            tv_unlock_ing.clearAnimation();
            tv_unlock_ing.setVisibility(View.INVISIBLE);
            tv_unlock.setImageResource(R.mipmap.uidt_pic_unlock_success);
            tv_tips.setText("开门成功");
            mHandler.postDelayed(this::dismiss, 1500);
        }
    }

    @Override
    public void onUnlockFail() {
        if (tv_unlock_ing != null && tv_unlock_ing.getVisibility() != View.INVISIBLE) {
            tv_unlock_ing.clearAnimation();
            tv_unlock_ing.setVisibility(View.INVISIBLE);
            tv_unlock.setImageResource(R.mipmap.uidt_pic_unlock_fail);
            tv_tips.setText("开门失败,请重试");
            // On failure the dialog closes after 1000 ms, sooner than after a success.
            mHandler.postDelayed(this::dismiss, 1000);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes the pending timeout and delayed dismiss so neither runs once the dialog is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * Timeout path: drops the Bluetooth link through the presenter, then shows the same failure
     * state as a reported failure.
     */
    private void unlockFail() {
        if (mPresenter != null) {
            mPresenter.disConnect();
        }
        onUnlockFail();
    }
}
