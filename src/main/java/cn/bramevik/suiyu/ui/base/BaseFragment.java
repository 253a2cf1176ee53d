/*
 * Fragment counterpart of the activity base. onActivityCreated builds a Retrofit client with the
 * token and header interceptors but no logger and no custom timeouts, and it takes the host
 * activity as context. It then initialises SPUtils, caches the user fields and creates the loading
 * dialog. Defaults differ from the activity: user id and phone fall back to "" and city id to
 * null. Placeholder helpers take a root view, because a fragment's layout is searched through that
 * view.
 */
package cn.bramevik.suiyu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.net.HeaderInterceptor;
import cn.bramevik.suiyu.net.TokenInterceptor;
import cn.bramevik.suiyu.ui.activity.LoginActivity;
import cn.bramevik.suiyu.ui.dialog.LoadingDialog;
import cn.bramevik.suiyu.utils.SPUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFragment extends Fragment {

    /**
     * 页面Context
     */
    public Context context;

    /**
     * 加载圈弹框
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRetrofit();

        FragmentActivity activity = getActivity();
        // Without an attached activity, context stays unset and SPUtils is not initialised here,
        // so the reads below depend on an earlier initialisation.
        if (activity != null) {
            context = activity;
            SPUtils.init(activity);
        }
        userId = SPUtils.getString("user_id", "");
        userPhone = SPUtils.getString("user_phone", "");
        userSelectCityId = SPUtils.getString("city_id", null);
        userSelectCityName = SPUtils.getString("city_name", null);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);
        }
    }

    /**
     * 构建提交数据体
     * @param params 参数hashmap
     * @return RequestBody
     */
    public RequestBody getRequestBody(Map<String,Object> params) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    /**
     * 初始化Retrofit
     */
    public Retrofit retrofit;
    private void initRetrofit() {
        if (retrofit == null) {
            // No timeouts are set, so OkHttp's defaults apply, unlike the 60-second timeouts in
            // the activity's client.
            OkHttpClient customClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(customClient)
                    .baseUrl(ApiService.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    /**
     * 携带数据以动画从底部方式启动新页面
     * @param intent intent
     * @param requestCode requestCode
     */
    public void startActivityForResultDirectionUp(Intent intent, int requestCode){
        // Calling the fragment's own startActivityForResult delivers the result to this fragment;
        // the animation runs only if an activity is attached.
        super.startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }
    }

    /**
     * 从底部动画方式启动新页面
     * @param intent intent
     */
    public void startActivityDirectionUp(Intent intent){
        super.startActivity(intent);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }
    }

    /**
     * Filled in onActivityCreated and refreshed by isLogin.
     */
    public String userId;
    public String userPhone;
    public String userSelectCityId;
    public String userSelectCityName;


    /**
     * Logged in means a non-empty user_id; the "" default makes a missing id count as logged out.
     */
    public boolean isLogin() {
        userId = SPUtils.getString("user_id", "");
        userPhone = SPUtils.getString("user_phone", "");
        userSelectCityId = SPUtils.getString("city_id", null);
        userSelectCityName = SPUtils.getString("city_name", null);
        return !TextUtils.isEmpty(userId);
    }

    public void gotoLogin(){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityDirectionUp(intent);
    }

    /**
     * Reads the stored phone directly, so it reflects the current value even when userPhone is
     * stale.
     */
    public String getUserPhone(){
        return SPUtils.getString("user_phone","");
    }
    /**
     * Toast谈相应内容
     */
    public void showToast(String value) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast居中显示相应内容
     */
    public void showCenterToast(String value) {
        // Uses a long duration, unlike the activity's centred toast.
        Toast toast = Toast.makeText(context, value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showLoading() {
        if (isValidContext()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (isValidContext() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * && binds tighter than ||, so the result is true when no activity is attached, and otherwise
     * only when the host is neither destroyed nor finishing.
     */
    private boolean isValidContext(){
        Activity activity = getActivity();
        return activity == null || !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Searches the given root view for the placeholder container; layouts without it are left
     * unchanged.
     */
    public void showPlaceHolder(View view, String msg, int resId) {
        LinearLayout emptyNetErr = view.findViewById(R.id.ll_empty_net_err);
        ImageView iconEmptyNetErr = view.findViewById(R.id.iv_empty_net_err);
        TextView textEmptyNetErr = view.findViewById(R.id.tv_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.VISIBLE);
            iconEmptyNetErr.setImageResource(resId);
            textEmptyNetErr.setText(msg);
        }
    }

    public void showPlaceHolder(View view, int msgId, int resId) {
        LinearLayout emptyNetErr = view.findViewById(R.id.ll_empty_net_err);
        ImageView iconEmptyNetErr = view.findViewById(R.id.iv_empty_net_err);
        TextView textEmptyNetErr = view.findViewById(R.id.tv_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.VISIBLE);
            iconEmptyNetErr.setImageResource(resId);
            textEmptyNetErr.setText(msgId);
        }
    }

    public void hidePlaceHolder(View view) {
        LinearLayout emptyNetErr = view.findViewById(R.id.ll_empty_net_err);
        if (emptyNetErr != null) {
            emptyNetErr.setVisibility(View.GONE);
        }
    }
}
