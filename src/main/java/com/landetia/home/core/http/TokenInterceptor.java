/*
 * Adds app-identification headers and a bearer token to each OkHttp request, and renews the token
 * when the server answers with code 999 or 998. The token is cached in the static cztToken and,
 * when that is empty, loaded from DataManager. On renewal, getCztToken requests a new token with
 * the stored account and password and registers it through login, then the request is replayed
 * once with the new header. If renewal yields null, the user is logged off and the original
 * response is returned.
 */
package com.landetia.home.core.http;

import android.text.TextUtils;

import com.landetia.home.app.Constants;
import com.landetia.home.app.UidtApp;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.BaseResponse;
import com.landetia.home.core.bean.CztResponse;
import com.landetia.home.core.bean.czt.TokenBean;
import com.landetia.home.core.http.exception.ServerException;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.DeviceUtils;
import com.landetia.home.utils.MD5;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    /**
     * Shared by every instance and thread and read without locking in intercept; it is rewritten
     * after each renewal attempt, including to null when renewal fails.
     */
    public static String cztToken;
    /**
     * Time of the last renewal whose login succeeded. It starts at 0, so the first getCztToken
     * call always contacts the server.
     */
    private static long lastSyncTime;
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Fails before any header work when offline; 502 is passed to ServerException as its code.
        if (!CommonUtils.isNetworkConnected()) {
            throw new ServerException("网络异常", 502);
        }
        Request request = chain.request().newBuilder()
                .addHeader("appinfo", DeviceUtils.getAppInfo())
                .addHeader("appid", Constants.APP_ID)
                .addHeader("sdkversion", "android_1")
                .build();
        String token = cztToken;
        if (TextUtils.isEmpty(token)) {
            token = UidtApp.getInstance().getAppComponent().getDataManager().getCztToken();
            cztToken = token;
        }
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().addHeader("Authorization", "Bearer " + token).build();
        }
        Response response = chain.proceed(request);
        // Only these two codes trigger renewal; any other response, errors included, goes back to
        // the caller unchanged.
        if (response.code() == 999 || response.code() == 998) {
            String newToken = getCztToken();
            cztToken = newToken;
            if (newToken == null) {
                //cztToken过期,退出到登录页面
                UidtApp.getInstance().loginOff();
                return response;
            } else {
                response.close();   //请求失败，需要关闭请求
                Request.Builder builder = request.newBuilder();
                // header() replaces the Authorization added earlier rather than adding a second
                // one. The retry's code is not checked again, so a repeated 999 is returned as is.
                return chain.proceed(builder.header("Authorization", "Bearer " + newToken).build());
            }
        }
        return response;
    }

    private synchronized static String getCztToken() throws IOException {
        long diff = System.currentTimeMillis() - lastSyncTime;
        // Within 100 seconds (100 * 1000 ms) of a successful renewal, callers queued on this
        // synchronized method reuse the cached token instead of requesting another.
        if (diff < 100 * 1000 && !TextUtils.isEmpty(cztToken)) {
            return cztToken;
        }
        DataManager dataManager = UidtApp.getInstance().getAppComponent().getDataManager();
        String account = dataManager.getLoginAccount();
        String password = dataManager.getLoginPassword();
        String timestamp = "" + System.currentTimeMillis();
        // nextInt(9000) gives 0..8999, and adding 1000 gives a four-digit nonce from 1000 to 9999.
        String nonceStr = String.format("%d", (NONCE_RANDOM.nextInt(9000) + 1000));
        String sign = account + timestamp + "CHANGZUTONG" + nonceStr;
        sign = MD5.getStringMD5(sign);
        retrofit2.Response<CztResponse<TokenBean>> response = dataManager.accessTokenCall(account, password, timestamp, sign, nonceStr).execute();
        if (response.code() == 200 && response.body() != null && response.body().getStatus() == 200) {
            String token = response.body().getData().getToken();
            // The token is stored even if the login below fails, but lastSyncTime moves only on
            // success, so the next call requests a token again.
            dataManager.setCztToken(token);
            //登录长租
            if (login(account, token)) {
                lastSyncTime = System.currentTimeMillis();
                return token;
            }
        }
        // A null return makes intercept log the user off.
        return null;
    }

    private static boolean login(String account, String cztToken) throws IOException {
        String timestamp = "" + System.currentTimeMillis();
        String signStr = account + "CHANGZUTONG" + timestamp + cztToken + "daojiala";
        signStr = MD5.getStringMD5(signStr);
        DataManager dataManager = UidtApp.getInstance().getAppComponent().getDataManager();
        retrofit2.Response<BaseResponse<String>> response = dataManager.loginAppByTokenCall(account, "CHANGZUTONG", timestamp, cztToken, signStr, "daojiala", dataManager.getDeviceId()).execute();
        // Success needs HTTP 200, a body, and getState() == 0, whereas the token call checks
        // getStatus() == 200.
        return response.code() == 200 && response.body() != null && response.body().getState() == 0;
    }
}
