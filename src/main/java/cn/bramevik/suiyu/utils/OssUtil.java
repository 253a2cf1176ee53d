package cn.bramevik.suiyu.utils;

import android.graphics.Bitmap;

import cn.bramevik.suiyu.net.ApiService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the app's photos (ID cards, repair pictures) to the object store: the JPEG bytes are
 * PUT to "&lt;api base&gt;/oss/&lt;key&gt;", which is then the photo's URL. The api base is the system
 * property suiyu.api.base, else ApiService.BASE_URL.
 */
public class OssUtil {

    private static final MediaType JPEG = MediaType.get("image/jpeg");

    private static OssUtil instance;

    private OkHttpClient client;

    private OssUtil() {
    }

    public static synchronized OssUtil getInstance() {
        if (instance == null) {
            instance = new OssUtil();
        }
        return instance;
    }

    public void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Uploads the bitmap as JPEG under the key and waits for the answer (call it off the main
     * thread where that matters). Returns the photo's URL, or null if the upload failed or there
     * is no bitmap (FixSubmitActivity passes its empty "add picture" slot too).
     */
    public String putImage(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        init();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String base = ApiService.baseUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String url = base + "/oss/" + key;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(out.toByteArray(), JPEG))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? url : null;
        } catch (IOException e) {
            return null;
        }
    }
}
