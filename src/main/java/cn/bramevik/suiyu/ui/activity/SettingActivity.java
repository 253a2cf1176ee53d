/*
 * Shows the settings screen: the cache size with a clear action, links to the about page and the
 * two agreement pages, an account-removal notice, and a logout row that can be hidden. onCreate
 * binds the views, shows or hides the logout row from an intent extra and fills the cache label.
 * onClick handles every tappable row by view id. Logout goes through a confirm dialog, then a
 * network call. Only a successful reply clears the stored user keys, posts a login_invalid event
 * on the default EventBus and closes the screen.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.net.ConstUrl;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.utils.CacheUtils;
import cn.bramevik.suiyu.utils.SPUtils;

import com.pridavio.common.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.group_privacy_protocol)
    FrameLayout groupPrivacyProtocol;
    @BindView(R.id.group_account_protocol)
    FrameLayout groupAccountProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView, because the binding looks the views up in the inflated
        // layout, and every field used further down depends on it.
        ButterKnife.bind(this);
        setToolbar(R.string.setting);
        // A missing extra reads as 0, which hides the logout row; any other value, such as 1,
        // shows it.
        int showLogout = getIntent().getIntExtra("showLogout", 0);
        if (showLogout == 0) {
            llLogout.setVisibility(View.GONE);
        } else {
            llLogout.setVisibility(View.VISIBLE);
        }
        showCacheSize();
    }

    /**
     * 获取缓存
     */
    private void showCacheSize() {
        try {
            // getTotalCacheSize may throw; the exception is only printed and the label keeps its
            // previous text.
            tvCache.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id listed here must exist in the layout, because the binding requires every one of
     * them; a new row needs its id both in this list and as a case below.
     */
    @OnClick({R.id.rl_about_bramevik, R.id.rl_clear_cache, R.id.tv_logout, R.id.group_privacy_protocol,
            R.id.group_account_protocol, R.id.tv_destrory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_about_bramevik:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:
                // Clears first, then reads the size again so the label shows what is left after
                // clearing, before the confirmation dialog opens.
                CacheUtils.clearAllCache(this);
                showCacheSize();
                UniversalDialog associateDialog = new UniversalDialog(this, R.style.BramevikDialog);
                associateDialog.setMessage(getString(R.string.cleared));
                associateDialog.setSingleButton(true);
                associateDialog.show();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.group_privacy_protocol:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("contentUrl", ConstUrl.INSTANCE.getPRIVACY_URL());
                intent2.putExtra("title", "隐私协议");
                startActivity(intent2);
                break;
            case R.id.group_account_protocol:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("contentUrl", ConstUrl.INSTANCE.getACCOUNT_URL());
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            // This dialog only shows contact text and sends no request; its single confirm button
            // calls hideLoading.
            case R.id.tv_destrory:
                ConfirmDialog dialog = new ConfirmDialog(this);
                ((ConfirmDialog) dialog.Build()).setTitle("提示")
                        .setMsg("注销账户请联系微信：contact_example")
                        .goneNegaButtom()
                        .setPositiveButton("确定", this::hideLoading)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登陆弹框
     */
    private void showLogoutDialog() {
        UniversalDialog associateDialog = new UniversalDialog(this, R.style.BramevikDialog);
        associateDialog.setMessage(getString(R.string.query_log_out));
        associateDialog.setSingleButton(false);
        // The logout request starts only when the user confirms; dismissing the dialog leaves the
        // session untouched.
        associateDialog.setOnConfirmListener(this::logout);
        associateDialog.show();
    }

    private void logout() {
        showLoading();
        // An absent token is sent as an empty string; the call is still made.
        String accessToken = SPUtils.getString("access_token", "");
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.userLogout(accessToken).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    // Both 200 and 10001 count as a completed logout; any other code, or a null
                    // body, keeps the stored keys and leaves the screen open.
                    if (code == 200 || code == 10001) {
                        SPUtils.remove("user_id");
                        SPUtils.remove("user_phone");
                        SPUtils.remove("access_token");
                        SPUtils.remove("refresh_token");
                        // Subscribers to MessageEvent learn of the logout through this event
                        // before this screen finishes.
                        EventBus.getDefault().post(new MessageEvent("login_invalid"));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On a network failure only the loading indicator is cleared; nothing is shown to
                // the user and the session keys stay.
                hideLoading();
            }
        });

    }
}
