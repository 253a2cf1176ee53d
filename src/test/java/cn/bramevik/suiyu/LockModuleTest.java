/*
 * Robolectric tests that drive the lock module end to end. Each test logs a user in, opens the
 * module's screens, and clicks through its fragments and activities. Meanwhile it reads and edits
 * `backend.store` to set up or check the server's records. `openModule` subscribes to RxBus so
 * `refreshes` receives the success flag of every RefreshKeyEvent, and tests use that list as their
 * sync point for key syncs. `built` keeps every activity controller so that `closeAll`, run after
 * each test, can close them and drop the subscription in `listening`. The class-level
 * `qmkeysdk.nearby` property is set before the first test and cleared after the last.
 */
package cn.bramevik.suiyu;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bramevik.suiyu.bean.LockHouseMenu;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.utils.UidtManager;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.gson.JsonObject;
import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.core.event.UnlockRecordsEvent;
import com.landetia.home.ui.bind.BindLockActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.main.SearchActivity;
import com.landetia.home.ui.main.UidtSDKActivity;
import com.landetia.home.ui.main.fragment.HomeFragment;
import com.landetia.home.ui.main.fragment.KeyListFragment;
import com.landetia.home.ui.main.fragment.UnlockFragment;
import com.landetia.qmkeysdk.QmkeySDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LockModuleTest extends AppTestBase {

    /**
     * U1's phone number, which serves as the login account and as the owner account of its keys;
     * the user id passed alongside it is the separate string "U1".
     */
    static final String U1 = "13800000001";

    /**
     * Success flags of the RefreshKeyEvents posted since it was last cleared; callers clear it
     * just before an action, so a non-empty list means that action's sync has answered.
     */
    static final List<Boolean> refreshes = new ArrayList<>();
    /**
     * Controllers in the order their activities were built, so that closeAll can close them
     * last-built first.
     */
    private static final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * The RxBus subscription feeding refreshes; it is disposed before any resubscription, so at
     * most one subscriber adds to the list.
     */
    private static Disposable listening;

    /** A lock nobody has bound yet is near the phone (the lock stand-in's setting). */
    @BeforeClass
    public static void newLockNearby() {
        // The value stays set for every test in the class;
        // aNewLockFoundNearbyIsBoundUnlessSomeoneTookItFirst expects exactly one unbound lock to
        // be found from it.
        System.setProperty("qmkeysdk.nearby", "QM20010101,BLEKEY0001");
    }

    @AfterClass
    public static void noLockNearby() {
        // Cleared so that test classes run later in the same JVM do not see a nearby lock.
        System.clearProperty("qmkeysdk.nearby");
    }

    @After
    public void closeScreens() {
        // Runs after every test, including failed ones, so no screen or subscription carries over.
        closeAll();
    }

    /** Closes the screens of the test, so none of them hears the next test's events. */
    static void closeAll() {
        // Disposing first means events posted while the screens close do not land in refreshes.
        if (listening != null) listening.dispose();
        listening = null;
        // Reverse order closes a started screen, such as LockManagerActivity, before the screen
        // that started it.
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).close();
        built.clear();
    }

    /**
     * Builds and sets up an activity and tracks its controller, so closeAll will close it;
     * activities built any other way are not tracked.
     */
    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /**
     * Goes through the application's component, so assertions read the same stored login and key
     * data the screens write.
     */
    static DataManager data() {
        return UidtApp.getInstance().getAppComponent().getDataManager();
    }

    /** The module opened from the home tab's test button, once its first key sync is done. */
    static UidtSDKActivity openModule(String userId, String phone) throws InterruptedException {
        // Grants both location permissions on the application before any screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        refreshes.clear();
        if (listening != null) listening.dispose();
        listening = RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(e -> refreshes.add(e.isSuccess()));
        loggedIn(userId, phone);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The test button on MainActivity starts UidtSDKActivity; the started intent is then taken
        // from MainActivity's shadow and built.
        main.findViewById(cn.bramevik.suiyu.R.id.tv_test_open).performClick();
        advance(0);
        UidtSDKActivity sdk = build(UidtSDKActivity.class, shadowOf(main).getNextStartedActivity());
        // Returns once the first RefreshKeyEvent arrives, whether it reports success or failure.
        waitUntil(() -> !refreshes.isEmpty());
        advance(0);
        return sdk;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static String text(View root, int id) {
        // The id must name a TextView; any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of row n of a list. */
    static View row(View root, int listId, int n) {
        RecyclerView list = root.findViewById(listId);
        // Measuring and then laying the list out at a fixed 1080 by 5000 pixels makes RecyclerView
        // bind its rows without a real window.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // A position that has not been laid out gives a null holder, and reading itemView then
        // throws.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The activity the given one started last, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building, so an unexpected screen fails here rather than
        // inside setup.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return build(cls, intent);
    }

    /**
     * Collects the text of textId from every laid-out row; rows without that view are skipped,
     * which is how searchMatchesNames... gets only the header rows of rv_lock.
     */
    static List<String> texts(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** Pulls the key list down, as the user does to refresh it, and waits for the answer. */
    static void pullToRefresh(UidtSDKActivity sdk) throws InterruptedException {
        View list = fragment(sdk, KeyListFragment.class).requireView();
        // The refresh layout lives on the list page, so when the pager is still on page 0 (home),
        // the category icon is clicked first to move the pager to page 1.
        if (((ViewPager) sdk.findViewById(R.id.vp_main)).getCurrentItem() == 0) {
            list.findViewById(R.id.iv_category).performClick();
            advance(0);
        }
        // Cleared just before the refresh so that the wait below sees only this refresh's event.
        refreshes.clear();
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitUntil(() -> !refreshes.isEmpty());
        advance(1000);
    }

    /** Ends the phone's lock-platform sessions through the stand-in's staff path, as a token expiry does. */
    static void expireLockLogins(String phone) throws Exception {
        // POSTs to the backend's admin path with the phone as a query parameter; any reply other
        // than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "admin/uidt/expire?phone=" + phone).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Taps an unlock button and lets the lock answer (connecting and the command take 0.6 s). The
     * button ignores a tap within 0.5 s of wall time after the last one: this tap comes later.
     */
    static void tapAndWait(View v, long ms) {
        // The debounce compares against this static field, so setting it to 0 makes the gap since
        // the "last" tap larger than 0.5 s; callers pass 800 ms, which covers the 0.6 s the lock
        // takes.
        UnlockFragment.lastClickTime = 0;
        v.performClick();
        advance(ms);
    }

    /**
     * The most recent dialog shown in the test, or null if none has been shown, which is why one
     * wait below checks for null first.
     */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks up a key record in the backend's "uidtKeys" collection by its keyid; tests deepCopy it
     * before changing fields so the original record stays as it is.
     */
    static JsonObject key(String keyId) {
        return backend.store.find("uidtKeys", "keyid", keyId);
    }

    @Test
    public void entryLogsInSyncsKeysAndReusesTheLogin() throws Exception {
        // The first open must store the account, set the login status, sync three keys and store
        // the login's custom name.
        UidtSDKActivity sdk = openModule("U1", U1);
        assertEquals(U1, data().getLoginAccount());
        assertTrue(data().getLoginStatus());
        assertEquals(3, data().getUserKeys(U1).size());
        assertEquals("随寓", data().getLoginData(U1).getCustomname());
        // Tokens are counted before a second open, so an unchanged count shows that the second
        // open reused the stored login instead of requesting a new token.
        int tokens = backend.store.list("uidtTokens").size();
        sdk.finish();
        openModule("U1", U1);
        assertEquals(tokens, backend.store.list("uidtTokens").size());
    }

    @Test
    public void homeShowsRecentKeysAsCardsAndSwitchesToTheList() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        View home = fragment(sdk, HomeFragment.class).requireView();
        // Row 0 of the home list is the card of the first key; its battery reads "--%" because the
        // lock has not been opened yet in this test.
        View card = row(home, R.id.rv_key, 0);
        assertEquals("8幢2单元801", text(card, R.id.tv_home_num));
        assertEquals("杭州市余杭区文一西路1000号 未来花园", text(card, R.id.tv_address));
        assertEquals("剩余钥匙 2", text(card, R.id.tv_key));
        assertEquals("--%", text(card, R.id.tv_battery));
        assertTrue(text(card, R.id.tv_expire_time).startsWith("有效期至 "));
        assertEquals("QM20020101", text(home, R.id.tv_lockId));
        // The category icon moves the pager from the home page (0) to the list page (1).
        home.findViewById(R.id.iv_category).performClick();
        advance(0);
        assertEquals(1, ((ViewPager) sdk.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void anExpiredLockLoginIsRenewedWithTheStoredPasswordOrElseDropped() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        expireLockLogins(U1);
        // K3102 is removed from the server while the sessions are expired, so a successful refresh
        // must both renew the login and drop that key, taking the count from 3 to 2.
        backend.store.list("uidtKeys").remove(key("K3102"));
        pullToRefresh(sdk);
        assertTrue(refreshes.get(0));
        assertEquals(2, data().getUserKeys(U1).size());
        assertTrue(data().getLoginStatus());
        // once the platform no longer takes the stored password, the module's login ends
        row(fragment(sdk, KeyListFragment.class).requireView(), R.id.rv_key, 0).performClick();
        advance(0);
        LockManagerActivity lock = next(sdk, LockManagerActivity.class);
        expireLockLogins(U1);
        // Expires the sessions again and changes the server-side password, so the renewal with the
        // stored password can no longer succeed.
        backend.store.find("uidtAccounts", "phone", U1).addProperty("password", "changed");
        // Index 5 is the sixth shortcut, which asks the server for an emergency password and so
        // meets the failed renewal.
        row(lock.getWindow().getDecorView(), R.id.rv_shortcut, 5).performClick();
        waitUntil(() -> !data().getLoginStatus());
        // Once the login has ended, the stored token reads as an empty string.
        assertEquals("", data().getCztToken());
    }

    @Test
    public void theEmptyHomeAsksTheServerAgain() throws Exception {
        // U9 has no keys, so the home fragment shows its empty state with the tv_empty_get button.
        UidtSDKActivity sdk = openModule("U9", "13800000009");
        View home = fragment(sdk, HomeFragment.class).requireView();
        assertEquals(0, data().getUserKeys("13800000009").size());
        // The new key is a copy of K2002 under a new keyid and U9's phone, so the card must show
        // K2002's room name.
        JsonObject granted = key("K2002").deepCopy();
        granted.addProperty("keyid", "K9001");
        granted.addProperty("useraccount", "13800000009");
        backend.store.list("uidtKeys").add(granted);
        refreshes.clear();
        home.findViewById(R.id.tv_empty_get).performClick();
        waitUntil(() -> !refreshes.isEmpty());
        advance(0);
        assertEquals(1, data().getUserKeys("13800000009").size());
        assertEquals("8幢2单元801", text(row(home, R.id.rv_key, 0), R.id.tv_home_num));
    }

    @Test
    public void theKeyListGroupsByAddressAndOpensTheLockUnlessTemporary() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        View list = fragment(sdk, KeyListFragment.class).requireView();
        // The list groups keys by address: rows 0 and 1 show names from two groups, and row 2 is a
        // key still waiting for activation.
        assertEquals("8幢2单元801", text(row(list, R.id.rv_key, 0), R.id.tv_lock_id));
        assertEquals("3-301室", text(row(list, R.id.rv_key, 1), R.id.tv_lock_id));
        assertEquals("激活开门", text(row(list, R.id.rv_key, 2), R.id.tv_unlock));
        // Row 1 is a temporary key, so tapping it shows a toast and opens no lock screen; row 0
        // opens LockManagerActivity.
        row(list, R.id.rv_key, 1).performClick();
        advance(0);
        assertEquals("没有权限!", ShadowToast.getTextOfLatestToast());
        row(list, R.id.rv_key, 0).performClick();
        advance(0);
        assertEquals(LockManagerActivity.class.getName(), started(sdk));
    }

    @Test
    public void unlockOpensTheLockShowsItsBatteryAndRecordsTheOpening() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        List<UnlockRecordsEvent> records = new ArrayList<>();
        // Subscribes before the tap so the opening's record event is captured; it is disposed once
        // the dialog has been checked.
        Disposable recording = RxBus.getDefault().toFlowable(UnlockRecordsEvent.class).subscribe(records::add);
        View home = fragment(sdk, HomeFragment.class).requireView();
        tapAndWait(row(home, R.id.rv_key, 0).findViewById(R.id.iv_unlock), 800);
        assertEquals("开门成功", text(latestDialog().findViewById(android.R.id.content), R.id.tv_tips));
        recording.dispose();
        // The record event names the opened lock, and its first record contains the key id K2001
        // between commas.
        assertEquals("QM20020101", records.get(0).streetId);
        assertTrue(records.get(0).records.get(0).contains(",K2001,"));
        // After a successful opening the card shows a numeric battery percentage in place of
        // "--%".
        assertTrue(text(row(home, R.id.rv_key, 0), R.id.tv_battery).matches("\\d+%"));
        // After 1500 ms more, the success dialog has closed by itself.
        advance(1500);
        assertFalse(latestDialog().isShowing());
        // a key waiting for activation is activated by its first opening
        View list = fragment(sdk, KeyListFragment.class).requireView();
        tapAndWait(row(list, R.id.rv_key, 2).findViewById(R.id.tv_unlock), 800);
        // Activation shows up on the server as enableflag 2 on K2102, and only then does the row's
        // label change.
        waitUntil(() -> key("K2102").get("enableflag").getAsInt() == 2);
        assertEquals("点击开门", text(row(list, R.id.rv_key, 2), R.id.tv_unlock));
    }

    @Test
    public void aSecondFailedUnlockShowsTheEmergencyPasswordFetchedAfterTheFirst() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        QmkeySDK.init(RuntimeEnvironment.getApplication(), "");
        View home = fragment(sdk, HomeFragment.class).requireView();
        View unlock = row(home, R.id.rv_key, 0).findViewById(R.id.iv_unlock);
        // The first tap fails with a failure tip and a toast, and it also makes the app fetch an
        // emergency password, which the backend stores as one record.
        tapAndWait(unlock, 800);
        assertEquals("开门失败,请重试", text(latestDialog().findViewById(android.R.id.content), R.id.tv_tips));
        assertEquals("未找到设备，请靠近后重试", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> backend.store.list("uidtEmergencyPasswords").size() == 1);
        // Waits 500 ms of wall time, because the password's reply arrives on real time rather than
        // on the advanced clock.
        long answered = System.currentTimeMillis() + 500; // the password's answer reaches the app
        waitUntil(() -> System.currentTimeMillis() > answered);
        advance(1000);
        tapAndWait(unlock, 800);
        // The second failure shows the password sheet, whose tv_pwd_0 through tv_pwd_5 hold the
        // code.
        waitUntil(() -> latestDialog().findViewById(R.id.tv_pwd_5) != null);
        Dialog sheet = latestDialog();
        assertNotNull(sheet.findViewById(R.id.tv_pwd_5));
        String random = backend.store.list("uidtEmergencyPasswords").get(0).getAsJsonObject().get("random").getAsString();
        // The sheet's first digit is the first character of the stored random value.
        assertEquals(random.substring(0, 1), ((TextView) sheet.findViewById(R.id.tv_pwd_0)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_pwd_5)).getText().toString().matches("\\d"));
        // Still only one stored password, so the second failure used the one fetched after the
        // first failure instead of asking again.
        assertEquals(1, backend.store.list("uidtEmergencyPasswords").size());
    }

    @Test
    public void lockHomeShowsTheLockItsUsersAndTheOwnersShortcuts() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        row(fragment(sdk, KeyListFragment.class).requireView(), R.id.rv_key, 0).performClick();
        advance(0);
        LockManagerActivity lock = next(sdk, LockManagerActivity.class);
        // The users list loads asynchronously; four names, including the trailing add entry, mean
        // it has arrived.
        waitUntil(() -> texts(lock.getWindow().getDecorView(), R.id.rv_user, R.id.tv_name).size() == 4);
        View root = lock.getWindow().getDecorView();
        assertEquals("QM20020101", text(root, R.id.tv_lockId));
        assertEquals("8幢2单元801", text(root, R.id.tv_lock_remark));
        // Other users' names are shown masked, and the list ends with an add entry.
        assertEquals(Arrays.asList("我", "*四", "*六", "添加"), texts(root, R.id.rv_user, R.id.tv_name));
        assertEquals(Arrays.asList("入住办理", "临时授权", "钥匙回收", "密码设置", "蓝扣发放", "应急密码"),
                texts(root, R.id.rv_shortcut, R.id.tv_shortcut));
        // 应急密码
        row(root, R.id.rv_shortcut, 5).performClick();
        // Tapping the sixth shortcut shows the sheet only after the server answers, so the wait
        // allows for there being no dialog yet.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_pwd_5) != null);
        String random = backend.store.list("uidtEmergencyPasswords").get(0).getAsJsonObject().get("random").getAsString();
        // tv_pwd_1 holds the stored random value from its second character on.
        assertEquals(random.substring(1), ((TextView) latestDialog().findViewById(R.id.tv_pwd_1)).getText().toString());
    }

    @Test
    public void aTenantsLockHomeOffersTheMenusTheAppGrantedForTheRoom() throws Exception {
        // Opens the module through UidtManager with an explicit menu grant instead of the test
        // button, so no RxBus subscription is made and the test waits on the stored key count
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        loggedIn("U1", U1);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Grants house H200102 only the KEY_RETURN and PWD_SETTING menus; row 2's lock screen must
        // then show exactly those two shortcuts, in that order.
        UidtManager.INSTANCE.start(main, Arrays.asList(new LockHouseMenu("H200102", Arrays.asList("KEY_RETURN", "PWD_SETTING"))));
        UidtSDKActivity sdk = next(main, UidtSDKActivity.class);
        waitUntil(() -> data().getUserKeys(U1).size() == 3);
        row(fragment(sdk, KeyListFragment.class).requireView(), R.id.rv_key, 2).performClick();
        advance(0);
        LockManagerActivity lock = next(sdk, LockManagerActivity.class);
        assertEquals(Arrays.asList("钥匙退还", "密码设置"), texts(lock.getWindow().getDecorView(), R.id.rv_shortcut, R.id.tv_shortcut));
    }

    @Test
    public void searchMatchesNamesAndAddressesKeepsHistoryAndUnlocksFromARow() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        fragment(sdk, HomeFragment.class).requireView().findViewById(R.id.iv_search).performClick();
        advance(0);
        SearchActivity search = next(sdk, SearchActivity.class);
        View root = search.getWindow().getDecorView();
        ((TextView) search.findViewById(R.id.edt_key_word)).setText("翠苑");
        assertEquals(Arrays.asList("门锁地址"), texts(root, R.id.rv_lock, R.id.tv_header));
        assertEquals("5幢1单元102", text(row(root, R.id.rv_lock, 1), R.id.tv_lock_id));
        ((TextView) search.findViewById(R.id.edt_key_word)).setText("801");
        assertEquals(Arrays.asList("门锁名称"), texts(root, R.id.rv_lock, R.id.tv_header));
        CharSequence name = ((TextView) row(root, R.id.rv_lock, 1).findViewById(R.id.tv_lock_name)).getText();
        // The matched part of the lock name is coloured with exactly one ForegroundColorSpan.
        assertEquals(1, ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length);
        tapAndWait(row(root, R.id.rv_lock, 1).findViewById(R.id.tv_unlock), 800);
        assertEquals("开门成功", text(latestDialog().findViewById(android.R.id.content), R.id.tv_tips));
        advance(1500);
        // Clearing the keyword shows the history row at position 0, which holds the one search
        // (801) that led to an opening.
        search.findViewById(R.id.tv_clean).performClick();
        TagContainerLayout tags = row(root, R.id.rv_lock, 0).findViewById(R.id.tag_history);
        assertEquals(1, tags.getChildCount());
        // Tapping a history tag puts its word back in the search box, which filters the list
        // again, so row 1 is once more a lock.
        tags.getChildAt(0).performClick();
        assertEquals("801", text(search.getWindow().getDecorView(), R.id.edt_key_word));
        row(root, R.id.rv_lock, 1).performClick();
        advance(0);
        assertEquals(LockManagerActivity.class.getName(), started(search));
        search.findViewById(R.id.tv_clean).performClick();
        // The delete-all icon in the history row empties the history tags.
        row(root, R.id.rv_lock, 0).findViewById(R.id.iv_delete_all).performClick();
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void aNewLockFoundNearbyIsBoundUnlessSomeoneTookItFirst() throws Exception {
        UidtSDKActivity sdk = openModule("U1", U1);
        fragment(sdk, HomeFragment.class).requireView().findViewById(R.id.iv_add).performClick();
        advance(0);
        BindLockActivity bind = next(sdk, BindLockActivity.class);
        View root = bind.getWindow().getDecorView();
        // Waits for the scan to list the one nearby unbound lock set by the class-level property.
        waitUntil(() -> texts(root, R.id.rv_lock, R.id.tv_home_num).size() == 1);
        assertEquals("5幢1单元101", text(row(root, R.id.rv_lock, 0), R.id.tv_home_num));
        // A copy of K2101 pointed at the nearby lock makes the server treat that lock as already
        // taken, so the first claim fails with a toast.
        JsonObject other = key("K2101").deepCopy();
        other.addProperty("lockid", "QM20010101");
        backend.store.list("uidtKeys").add(other);
        row(root, R.id.rv_lock, 0).findViewById(R.id.tv_get).performClick();
        waitUntil(() -> "门锁已被领取".equals(ShadowToast.getTextOfLatestToast()));
        // With the copy removed, the second claim succeeds; it triggers a key sync, the lock
        // leaves the scan list and U1 has four keys.
        backend.store.list("uidtKeys").remove(other);
        refreshes.clear();
        row(root, R.id.rv_lock, 0).findViewById(R.id.tv_get).performClick();
        waitUntil(() -> !refreshes.isEmpty());
        assertTrue(texts(root, R.id.rv_lock, R.id.tv_home_num).isEmpty());
        AiKeyData bound = data().getAiKey(U1, "QM20010101");
        assertEquals(255, bound.getUserrole());
        assertEquals(4, data().getUserKeys(U1).size());
    }

    @Test
    public void withoutAStoredUserThePlatformRefusesTheLogin() throws Exception {
        // No loggedIn call, so the module starts without a stored user, the platform refuses the
        // login with a toast, and no token is stored.
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(cn.bramevik.suiyu.R.id.tv_test_open).performClick();
        advance(0);
        next(main, UidtSDKActivity.class);
        waitUntil(() -> "手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(data().getLoginStatus());
        assertEquals(0, backend.store.list("uidtTokens").size());
    }
}
