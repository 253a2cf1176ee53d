/*
 * Tests the settings screen: logout, token refresh on launch, clearing the cache, the about screen
 * and the agreement links. serverToken puts the same token pair both into the server's tokens list
 * and into the app's preferences, so the server's lookups and the app's state agree. Tests then
 * check the outcome in three places: the preferences, the stored tokens, and the views.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bramevik.suiyu.net.ConstUrl;
import cn.bramevik.suiyu.ui.activity.AboutActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.SettingActivity;
import cn.bramevik.suiyu.ui.activity.WebViewActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    private static SettingActivity settings(int showLogout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("showLogout", showLogout);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** A token the server issued for the user, as after a login. */
    private static void serverToken(String access, String refresh) {
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("userId", "U1");
        backend.store.list("tokens").add(t);
        // commit() writes synchronously, so the screens launched next already read these values.
        prefs().edit().putString("access_token", access).putString("refresh_token", refresh).commit();
    }

    @Test
    public void logoutEndsTheSessionAndTheMineTabShowsLoggedOut() throws Exception {
        loggedIn("U1", "13800000001");
        serverToken("a1", "r1");
        MainActivity main = launch(MainActivity.class);
        // The Mine tab is shown first, so the test can later check that it updates after the
        // logout.
        main.findViewById(R.id.rb_mine).performClick();
        advance(0);
        SettingActivity settings = settings(1);
        click(settings, R.id.tv_logout);
        // The dialog's cancel text is checked against a fixed ARGB colour int.
        assertEquals(0x99000000, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)).getCurrentTextColor());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(settings::isFinishing);
        assertNull(prefs().getString("user_id", null));
        assertNull(prefs().getString("access_token", null));
        // Logout also deletes the token on the server, not only in the app's preferences.
        assertNull(backend.store.find("tokens", "access_token", "a1"));
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void expiredTokenIsRefreshedAndAFailedRefreshLogsOut() throws Exception {
        loggedIn("U1", "13800000001");
        serverToken("a1", "r1");
        // The last login is set 120,000 ms, which is 120 s, in the past, twice the 60 stored in
        // expires_in. Launching MainActivity is then expected to refresh the token.
        prefs().edit().putInt("expires_in", 60).putLong("last_login_success", System.currentTimeMillis() - 120_000).commit();
        launch(MainActivity.class);
        // The default "a1" means a removed token does not count as a change; only a new value ends
        // the wait.
        waitUntil(() -> !"a1".equals(prefs().getString("access_token", "a1")));
        String renewed = prefs().getString("access_token", null);
        assertTrue(backend.store.find("tokens", "access_token", renewed) != null);

        // A refresh token the server does not know makes the refresh fail, which must log the user
        // out and clear the stored tokens.
        prefs().edit().putString("refresh_token", "unknown").putInt("expires_in", 60).putLong("last_login_success", System.currentTimeMillis() - 120_000).commit();
        launch(MainActivity.class);
        waitUntil(() -> prefs().getString("user_id", null) == null);
        assertNull(prefs().getString("refresh_token", null));
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2048 zero bytes give the cache a non-zero size to display before it is cleared.
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings(0);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_logout).getVisibility());
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertFalse(cache.getText().toString().startsWith("0"));
        // Clearing runs within the click, so the file and the label are checked with no wait.
        click(settings, R.id.rl_clear_cache);
        assertFalse(junk.exists());
        assertTrue(cache.getText().toString().startsWith("0"));
    }

    @Test
    public void aboutShowsTheVersionAndAgreementsOpenInTheWebView() {
        SettingActivity settings = settings(0);
        click(settings, R.id.rl_about_bramevik);
        Intent about = shadowOf(settings).getNextStartedActivity();
        // The about screen is built from the captured intent, since the click only records the
        // start.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 2.8.6", ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.group_privacy_protocol);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy link opens the shared web view with the URL from ConstUrl.
        assertEquals(ConstUrl.INSTANCE.getPRIVACY_URL(), web.getStringExtra("contentUrl"));
        // The account-deletion entry only opens a confirm dialog; nothing is deleted in this test.
        click(settings, R.id.tv_destrory);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().startsWith("注销账户"));
    }
}
