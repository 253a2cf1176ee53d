package cn.bramevik.suiyu.start;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Retrofit's platform: on a device Retrofit finds Android and answers calls on
 * the main thread; under Robolectric's JVM it would answer on OkHttp's threads. This shadow gives
 * it the main looper, as the device does.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitMainThread {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
