/*
 * Shared base for the app's activities. onCreate makes the status bar translucent with dark icons
 * and locks the screen to portrait. It then builds a Retrofit client, loads the cached user fields
 * from SPUtils and creates the loading dialog. Subclasses call the toolbar, placeholder, toast and
 * animated-navigation helpers against their own layouts, and these helpers look up fixed view ids.
 * isLogin re-reads the user fields, so values saved after onCreate become visible. onResume and
 * onPause report each visible period to MobclickAgent.
 */
package cn.bramevik.suiyu.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.net.HeaderInterceptor;
import cn.bramevik.suiyu.net.TokenInterceptor;
import cn.bramevik.suiyu.ui.activity.LoginActivity;
import cn.bramevik.suiyu.ui.dialog.LoadingDialog;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.ScreenUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {

    /**
     * 加载圈弹框
     */
    public LoadingDialog loadingDialog;

    /**
     * Set in onCreate and refreshed by isLogin; each is null when nothing is stored under its key,
     * except the city id.
     */
    public String userId;
    public String userPhone;
    public String userCityId;
    public String userCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏
        Window window = getWindow();
        ScreenUtils.setTranslucentStatus(window);
        ScreenUtils.setStatusBarFontDark(window, true);

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // retrofit is an instance field, so every activity instance builds its own client; the
        // null check only stops a second build within the same instance.
        initRetrofit();

        // SPUtils is initialised before the reads below, which use its stored preferences.
        SPUtils.init(this);
        userId = SPUtils.getString("user_id", null);
        userPhone = SPUtils.getString("user_phone", null);
        // A missing city_id falls back to "330100" here, and isLogin re-reads it with the same
        // fallback.
        userCityId = SPUtils.getString("city_id", "330100");
        userCityName = SPUtils.getString("city_name", null);
        // The dialog belongs to this activity instance, and showLoading and hideLoading
        // dereference it, so they must not run before onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
    }

    /**
     * 设置占位视图高度为状态栏高度
     */
    private void setPlaceholderHeight() {
        // Gives the view with id view_placeholder the status bar's height, so content starts below
        // the translucent status bar; the new params are LinearLayout ones, so the placeholder is
        // expected to sit inside a LinearLayout.
        View placeholder = findViewById(R.id.view_placeholder);
        if (placeholder != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusBarHeight());
            placeholder.setLayoutParams(params);
        }
    }

    /**
     * 设置页面标题，点击导航按钮关闭页面
     * @param title 页面标题
     */
    public void setToolbar(String title) {
        // Both titled overloads wire the navigation button to finish() and then resize the
        // placeholder; the no-argument overload below only wires the button.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> finish());
        }
        TextView mTextView = findViewById(R.id.toolbar_title);
        if (mTextView != null) {
            mTextView.setText(title);
        }
        setPlaceholderHeight();
    }

    /**
     * 设置页面标题，点击导航按钮关闭页面
     * @param titleId 页面标题的资源ID
     */
    public void setToolbar(int titleId) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> finish());
        }
        TextView mTextView = findViewById(R.id.toolbar_title);
        if (mTextView != null) {
            mTextView.setText(titleId);
        }
        setPlaceholderHeight();
    }

    /**
     * 点击导航按钮关闭页面，无需设置标题
     */
    public void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(view -> finish());
        }
    }

    /**
     * 设置页面标题
     * @param title 页面标题
     */
    public void setToolbarTitle(String title) {
        TextView mTextView = findViewById(R.id.toolbar_title);
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    /**
     * 构建提交数据体
     * @param params 参数hashmap
     * @return RequestBody
     */
    public RequestBody getRequestBody(Map<String,Object> params) {
        // Gson serialises the whole map as one JSON object, e.g. a map holding page=1 becomes
        // {"page":1}, sent with a UTF-8 JSON content type.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    /**
     * 初始化Retrofit
     */
    public Retrofit retrofit;
    private void initRetrofit() {
        if (retrofit == null) {
            // Each log line goes to Log.d under the tag "Retrofit".
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("Retrofit",String.format("Retrofit====Message:%s",message)));
            // Bodies are logged only when the app is built debuggable; otherwise the level is NONE
            // and nothing is logged.
            mLoggingInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Application interceptors run in the order added, so the logger comes after
            // TokenInterceptor and HeaderInterceptor and sees the request as they left it; Stetho
            // is a network interceptor and sees what goes on the wire.
            OkHttpClient customClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(mLoggingInterceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(customClient)
                    .baseUrl(ApiService.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    /**
     * Counterpart of startActivityDirectionUp: closes the page with a slide-out-to-bottom exit
     * instead of the default transition.
     */
    public void finishDown() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating, e.g. 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Toast谈相应内容
     * @param value 显示内容
     */
    public void showToast(String value) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast居中显示相应内容
     * @param value 显示内容
     */
    public void showCenterToast(String value) {
        Toast toast = Toast.makeText(this, value, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * 从底部动画方式启动新页面
     * @param intent intent
     */
    public void startActivityDirectionUp(Intent intent){
        // overridePendingTransition must follow startActivity directly to replace that launch's
        // animation.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    /**
     * Logged in means a non-empty user_id; a missing (null) or empty id both count as logged out.
     * Calling this also refreshes all four cached fields.
     */
    public boolean isLogin() {
        userId = SPUtils.getString("user_id", null);
        userPhone = SPUtils.getString("user_phone", null);
        userCityId = SPUtils.getString("city_id", "330100");
        userCityName = SPUtils.getString("city_name", null);
        return !TextUtils.isEmpty(userId);
    }

    public void gotoLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityDirectionUp(intent);
    }

    public void showLoading() {
        // The dialog is shown only while the activity is neither destroyed nor finishing, since a
        // dialog cannot attach to a window that is going away.
        if (isValidContext()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (isValidContext() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isValidContext(){
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Shows the container ll_empty_net_err with the given icon and message; layouts without that
     * container are left unchanged. Only the container is null-checked, so the icon and text views
     * are expected whenever it exists.
     */
    public void showPlaceHolder(String msg, int resId) {
        LinearLayout emptyNetErr = findViewById(R.id.ll_empty_net_err);
        ImageView iconEmptyNetErr = findViewById(R.id.iv_empty_net_err);
        TextView textEmptyNetErr = findViewById(R.id.tv_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.VISIBLE);
            iconEmptyNetErr.setImageResource(resId);
            textEmptyNetErr.setText(msg);
        }
    }

    public void showPlaceHolder(int msgId, int resId) {
        LinearLayout emptyNetErr = findViewById(R.id.ll_empty_net_err);
        ImageView iconEmptyNetErr = findViewById(R.id.iv_empty_net_err);
        TextView textEmptyNetErr = findViewById(R.id.tv_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.VISIBLE);
            iconEmptyNetErr.setImageResource(resId);
            textEmptyNetErr.setText(msgId);
        }
    }

    public void hidePlaceHolder() {
        LinearLayout emptyNetErr = findViewById(R.id.ll_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.GONE);
        }
    }

    /**
     * onResume and onPause report to MobclickAgent in pairs, marking the period this page is
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
