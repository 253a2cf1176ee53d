/*
 * Adds signed headers to each request passing through an OkHttp chain. On every call it reads the
 * stored access token, the app secret and the device id, takes the current time in milliseconds
 * and a fresh 16-letter nonce, and derives an MD5 signature over all of them. These values live in
 * instance fields that getSign reads. They are therefore all assigned under one lock before the
 * signature is computed and the headers are copied onto a new request.
 */
package cn.bramevik.suiyu.net;

import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.utils.EncryptUtils;
import cn.bramevik.suiyu.utils.SPUtils;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private String accessToken;
    private String appId = "YOUR_APP_ID";
    private String appSecret;
    private String deviceId;
    private String timestamp;
    private String noncestr;
    private String sign;

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Locking on the interceptor stops another thread from overwriting the shared fields while
        // they are set, signed and copied into headers. The network call runs only after the lock
        // is released, so slow responses do not hold it.
        synchronized (this) {
            accessToken = SPUtils.getString("access_token", "");
            appSecret = MyApplication.getAppSecret();
            deviceId = MyApplication.getUuid();
            timestamp = String.valueOf(System.currentTimeMillis());
            noncestr = getRandomString(16);
            // Must come after the five assignments above, because the signature is built from the
            // field values, not from the headers.
            sign = getSign();
            Request.Builder requestBuilder = request.newBuilder()
                    .header("accessToken", accessToken)
                    .header("appId", appId)
                    .header("appSecret", appSecret)
                    .header("deviceId", deviceId)
                    .header("timestamp", timestamp)
                    .header("noncestr", noncestr)
                    .header("sign", sign);
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }

    /**
     * 随机字符串
     */
    private String getRandomString(int length) {
        char[] cs = new char[length];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < cs.length; i++) {
            // nextInt(9) yields 0 to 8, so each character is one of the nine letters a through i.
            // Sixteen such characters give 9^16 possible nonces.
            cs[i] = (char) (random.nextInt(9) + 'a');
        }
        return new String(cs);
    }

    /**
     * 获取校验签名
     */
    private String getSign() {
        // The fields are joined in a fixed order, with timestamp before noncestr. Anyone
        // recomputing the hash must rebuild this exact string, so changing the order or the key
        // names changes the signature.
        String signStr = String.format(
                "accessToken=%s&appId=%s&appSecret=%s&deviceId=%s&timestamp=%s&noncestr=%s",
                accessToken, appId, appSecret, deviceId, timestamp, noncestr);
        return EncryptUtils.md5(signStr);
    }
}
