/*
 * Shows the splash screen and starts MainActivity only when two things are true: the 2-second
 * delay has passed and the user has accepted the notice. Acceptance is saved under "splash_notice"
 * in SPUtils. On first launch the notice dialog appears, and declining it opens a confirm dialog
 * that either finishes or reopens the notice. The third-party SDKs start only after acceptance.
 * Both the timer and the accept path call tryEnter, so whichever comes last opens MainActivity.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.SplashNoticeDialog;
import cn.bramevik.suiyu.utils.OssUtil;

import com.pridavio.common.util.SPUtils;
import com.pridavio.common.widget.dialog.ConfirmDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {

    private Handler mHandler;
    // 是否同意须知
    private boolean confirmNotice = false;
    // 是否能进入
    private boolean canEnter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Uses the main looper so the delayed dialog and entry callbacks run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // 初始化一些sdk
        if (!SPUtils.getInstance().getBoolean("splash_notice", false)) {
            mHandler.postDelayed(() -> popProtocolDialog(), 100);
        } else {
            initSdk();
            confirmNotice = true;
        }
        // For example, if the user accepts at 5 s, the 2 s timer sets canEnter but tryEnter
        // returns early. The accept click then enters. If acceptance was already saved, the timer
        // alone enters.
        mHandler.postDelayed(() -> {
            canEnter = true;
            tryEnter();
        }, 2000);
        // Clears every pending callback, including the 100 ms dialog and the 2 s entry, so this
        // instance finishes without starting MainActivity. initSdk may still have run already in
        // the else branch.
        if (!isTaskRoot()) {
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    // 初始化一些其它sdk
    private void initSdk() {
        QbSdk.initX5Environment(this, null);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        //选择加密传输
        UMConfigure.setEncryptEnabled(true);
        // 错误采集开启当前进程生命周期内的错误报告
        MobclickAgent.setCatchUncaughtExceptions(true);
        MyApplication.application.initBaiduMap();
        OssUtil.getInstance().init();
    }

    // 协议Dialog
    private void popProtocolDialog() {
        SplashNoticeDialog splashNoticeDialog = (SplashNoticeDialog) new SplashNoticeDialog(this).Build();
        splashNoticeDialog.setClickCall(b1 -> {
            if (b1) {
                // Saved before anything else, so later launches skip the dialog and start the SDKs
                // in onCreate.
                SPUtils.getInstance().put("splash_notice", true);
                initSdk();
                confirmNotice = true;
                tryEnter();
            } else {
                popConfirmDialog();
            }
            // The callback must return a value, and null satisfies that.
            return null;
        }).show();
    }

    //协议确认的Dialog
    private void popConfirmDialog() {
        ConfirmDialog confirmDialog = (ConfirmDialog) new ConfirmDialog(this).Build();
        // "Decline" finishes the activity, while "view agreement" reopens the notice, so the user
        // can go round until they accept or leave.
        confirmDialog.setTitle("你需要同意相关协议才能继续使用随寓")
                .setMsg("若你不同意相关协议，很遗憾我们将无法为你提供服务")
                .setNegativeButton("仍不同意", this::finish)
                .setPositiveButton("查看协议", this::popProtocolDialog)
                .show();
    }

    // 尝试直接进入MainActivity
    private void tryEnter() {
        // Finishing after startActivity removes the splash screen from the back stack.
        if (canEnter && confirmNotice) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
