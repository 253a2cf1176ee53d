/*
 * Drives the login, SMS-login, set-password, registration and forgotten-password screens by typing
 * and clicking. It then checks the stored preferences, toasts, started activities, EventBus
 * messages and backend users. SMS codes are never read from the device: smsCode passes the captcha
 * dialog and takes the code the backend recorded. Network answers arrive later on the main looper,
 * so each check that depends on one polls with waitUntil.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.ui.activity.ForgetPwdActivity;
import cn.bramevik.suiyu.ui.activity.LoginActivity;
import cn.bramevik.suiyu.ui.activity.RegisterActivity;
import cn.bramevik.suiyu.ui.activity.SetPwdActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Message of each MessageEvent posted while this instance is registered; JUnit makes a new
     * instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.message);
    }

    @Before
    public void listen() {
        // Registered before each test and unregistered after, so a finished test's instance no
        // longer receives events posted during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    static SharedPreferences prefs() {
        // Same file name and mode that AppTestBase.loggedIn writes, so both read and write one
        // store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("suiyu", Context.MODE_PRIVATE);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper without moving the clock; work that
        // waits on a network answer still needs waitUntil.
        advance(0);
    }

    /** Passes the captcha dialog and returns the SMS code the server sent. */
    static String smsCode(Activity a, String phone, String channel) throws InterruptedException {
        // Opens the captcha dialog; the backend records an SMS only after its positive button is
        // pressed, and that request answers asynchronously, hence the polling.
        click(a, R.id.tv_get_sms_code);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.store.lastSms(phone, channel) != null);
        // The backend keeps the last SMS per phone and channel; its code field is what the screen
        // expects to be typed.
        return backend.store.lastSms(phone, channel).get("code").getAsString();
    }

    private LoginActivity loginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_protocol); // tick the agreement
        return login;
    }

    @Test
    public void passwordLoginStoresTheTokenAndCloses() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_by_pwd);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // A successful login finishes the screen, so finishing shows the answer was handled.
        waitUntil(login::isFinishing);
        assertEquals("U1", prefs().getString("user_id", null));
        assertEquals("13800000001", prefs().getString("user_phone", null));
        assertNotNull(prefs().getString("access_token", null));
        assertEquals(7200, prefs().getInt("expires_in", 0));
        assertTrue(events.contains("login_success"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheAgreementMustBeTicked() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_by_pwd);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // With the agreement unticked the click only shows the prompt toast, so nothing is sent
        // until tv_protocol is clicked next.
        assertEquals("请仔细阅读协议并勾选", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_protocol);
        click(login, R.id.tv_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("user_id", null));
    }

    @Test
    public void smsLoginWithTheRightCodeLogsInAndCountsDown() throws Exception {
        LoginActivity login = loginScreen();
        // Typed with spaces, while the SMS is looked up under the bare digits, so the number
        // reaches the backend without them.
        type(login, R.id.et_phone, "138 0000 0002");
        String code = smsCode(login, "13800000002", "USER");
        // The button counts down from 60s once the code is sent; advancing the clock by 1000 ms
        // turns it to 59s.
        waitUntil(() -> "60s".equals(((TextView) login.findViewById(R.id.tv_get_sms_code)).getText().toString()));
        advance(1000);
        assertEquals("59s", ((TextView) login.findViewById(R.id.tv_get_sms_code)).getText().toString());
        // Any string other than the real code is wrong: 000000 is used unless the real code is
        // 000000, in which case 111111 is used.
        type(login, R.id.et_sms_code, "000000".equals(code) ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_sms_code, code);
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals("U2", prefs().getString("user_id", null));
    }

    @Test
    public void smsLoginOfAPhoneWithoutPasswordSetsOneAndLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_sms_code, smsCode(login, "13800000003", "USER"));
        click(login, R.id.tv_login);
        // A phone without a password is sent to SetPwdActivity instead of finishing; peek waits
        // without taking the intent, and get then takes it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so the new screen receives whatever extras the login
        // screen put in it.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        type(setPwd, R.id.et_pwd, "abc12345");
        type(setPwd, R.id.et_pwd_agian, "abc12345");
        click(setPwd, R.id.tv_protocol);
        click(setPwd, R.id.tv_complete);
        waitUntil(setPwd::isFinishing);
        assertEquals("13800000003", prefs().getString("user_phone", null));
        assertTrue(events.contains("set_pwd_success"));
        // The backend store holds the password exactly as typed, which the assertion compares
        // directly.
        JsonObject user = backend.store.find("users", "phone", "13800000003");
        assertEquals("abc12345", user.get("password").getAsString());
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_protocol);
        type(register, R.id.et_phone, "13800000009");
        type(register, R.id.et_sms_code, smsCode(register, "13800000009", "USER"));
        type(register, R.id.et_pwd, "pass1234");
        click(register, R.id.tv_register);
        waitUntil(register::isFinishing);
        assertTrue(events.contains("register_success"));
        assertTrue(events.contains("login_success"));
        assertEquals("13800000009", prefs().getString("user_phone", null));
    }

    @Test
    public void registeringATakenPhoneShowsTheMessage() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_protocol);
        // 13800000001 is already user U1, as the password login test shows, so the backend refuses
        // to register it again.
        type(register, R.id.et_phone, "13800000001");
        type(register, R.id.et_sms_code, smsCode(register, "13800000001", "USER"));
        type(register, R.id.et_pwd, "pass1234");
        click(register, R.id.tv_register);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheCode() throws Exception {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        type(forget, R.id.et_sms_code, smsCode(forget, "13800000001", "USER"));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.tv_modify);
        waitUntil(forget::isFinishing);
        assertEquals("newpass1", backend.store.find("users", "phone", "13800000001").get("password").getAsString());
    }
}
