package cn.bramevik.suiyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import cn.bramevik.suiyu.server.BackendServer;
import cn.bramevik.suiyu.start.RetrofitMainThread;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tests through the app as its manifest starts it (MyApplication, real screens), against the
 * backend stand-in started for each test class and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetrofitMainThread.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty(BackendServer.BASE_PROPERTY, backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetBackend() throws Exception {
        backend.store.reset();
        // a click's debounce is lifted by a posted task; a test that ended before it ran must not
        // swallow the next test's first click
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps each authority's roots for the process; every test has its own files dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper, letting the clock and network answers go on, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lets the app's clock run for ms (timers, delays) and handles what that posts. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores a logged-in user as LoginActivity does. */
    protected static void loggedIn(String userId, String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("suiyu", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("user_phone", phone)
                .putString("access_token", "token").putString("refresh_token", "refresh")
                .putInt("expires_in", 7200).putLong("last_login_success", System.currentTimeMillis()).commit();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The component of the activity that activity started last, or null. */
    protected static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
