/*
 * Sets an Authorization header of the form "Bearer <token>" on each outgoing request. Before
 * sending, it uses the locally stored login time and token lifetime to decide whether the access
 * token is stale. If it is, it makes a synchronous refresh call with the stored refresh token,
 * saves the new token, lifetime and time, and uses the result. When the refresh returns a non-200
 * code, it removes the stored login data and posts a login_invalid event on the default EventBus.
 */
package cn.bramevik.suiyu.net;

import android.text.TextUtils;

import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.Token;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String accessToken;
        if (isTokenExpired()) { //if token expired, refresh access token.
            accessToken = getNewToken();
        } else {
            accessToken = "Bearer " + SPUtils.getString("access_token", "");
        }
        Request.Builder newBuilder = chain.request().newBuilder();
        newBuilder.header("Authorization", accessToken);
        return chain.proceed(newBuilder.build());
    }

    /**
     * 判断token是否过期 (以本地时间为基准)
     *
     * @return true: 过期 false:未过期
     */
    private boolean isTokenExpired() {
        String refreshToken = SPUtils.getString("refresh_token", "");
        // Without a refresh token the access token counts as expired, which sends control to
        // getNewToken. That returns an empty string, so the request goes out with an empty
        // Authorization header.
        if (TextUtils.isEmpty(refreshToken)) return true;
        long mTimeMillis = System.currentTimeMillis();
        long mLastLoginTime = SPUtils.getLong("last_login_success", 0L);
        int mExpiresIn = SPUtils.getInt("expires_in", 0);
        // Elapsed seconds are truncated by integer division and must exceed expires_in. With
        // expires_in 3600, 3600.9 s elapsed still counts as valid and 3601 s counts as expired. If
        // no login time is stored, it defaults to 0, so the elapsed time is huge and a refresh is
        // forced.
        return (mTimeMillis - mLastLoginTime) / 1000 > mExpiresIn ? true : false;
    }

    /**
     * 获取新刷新的TOKEN
     */
    private String getNewToken() throws IOException {
        String refreshToken = SPUtils.getString("refresh_token", "");
        if (TextUtils.isEmpty(refreshToken)) return "";
        return refresh(refreshToken);
    }

    /**
     * 刷新获取正确的AccessToken
     */
    private String refresh(String refreshToken) throws IOException {
        // This separate Retrofit is built without a custom client, so it uses a plain OkHttpClient
        // and the refresh call does not pass back through this interceptor. execute() blocks the
        // current thread until the reply arrives and throws IOException on network failure.
        Result<Token> body = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class)
                .refreshToken(refreshToken)
                .execute()
                .body();
        if (body != null) {
            if (body.getCode() == 200) {
                //刷新AccessToken
                String access_token = body.getData().getAccess_token();
                SPUtils.put("access_token", access_token);
                SPUtils.put("expires_in", body.getData().getExpires_in());
                // Resets the expiry clock so isTokenExpired measures the new lifetime from this
                // moment rather than from the original login.
                SPUtils.put("last_login_success", System.currentTimeMillis());
                return "Bearer " + access_token;
            } else {
                // 刷新失败，清除登录信息并通知重新登录
                SPUtils.remove("user_id");
                SPUtils.remove("user_phone");
                SPUtils.remove("access_token");
                SPUtils.remove("refresh_token");
                EventBus.getDefault().post(new MessageEvent("login_invalid"));
            }
        }
        // Reached when Retrofit parsed no body, as with a non-2xx HTTP status, or after the login
        // data was cleared. The caller then sends an empty Authorization header.
        return "";
    }
}
