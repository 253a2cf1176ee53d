/*
 * Robolectric tests that drive the lock screens by tapping views, then check both the backend
 * store and the app's data. The static helpers wrap the recurring steps: opening a lock home from
 * the key list, tapping and following the started activity, working the date picker and dialogs,
 * reading a RecyclerView's visible rows, and handing a finished activity's result back by hand.
 * Tests that edit backend.store before opening a screen do so first so the screen loads the
 * change; edits made after a screen is open show how that screen reacts to later data. Every test
 * ends with all screens closed so the next one starts from the key list again.
 */
package cn.bramevik.suiyu;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static cn.bramevik.suiyu.LockModuleTest.U1;
import static cn.bramevik.suiyu.LockModuleTest.build;
import static cn.bramevik.suiyu.LockModuleTest.data;
import static cn.bramevik.suiyu.LockModuleTest.fragment;
import static cn.bramevik.suiyu.LockModuleTest.key;
import static cn.bramevik.suiyu.LockModuleTest.latestDialog;
import static cn.bramevik.suiyu.LockModuleTest.next;
import static cn.bramevik.suiyu.LockModuleTest.openModule;
import static cn.bramevik.suiyu.LockModuleTest.row;
import static cn.bramevik.suiyu.LockModuleTest.text;
import static cn.bramevik.suiyu.LockModuleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.bean.LockHouseMenu;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.utils.UidtManager;

import com.google.gson.JsonObject;
import com.landetia.home.R;
import com.landetia.home.ui.bind.BindBleKeyActivity;
import com.landetia.home.ui.bind.BindBleKeyAuthActivity;
import com.landetia.home.ui.bind.BindBleKeySearchActivity;
import com.landetia.home.ui.bind.BindBleKeyTipsActivity;
import com.landetia.home.ui.bind.UpdateBleKeyActivity;
import com.landetia.home.ui.key.KeyAssistantAddActivity;
import com.landetia.home.ui.key.KeyAssistantAddOneActivity;
import com.landetia.home.ui.key.KeyAssistantDetailActivity;
import com.landetia.home.ui.key.KeyAssistantDetailOneActivity;
import com.landetia.home.ui.key.KeyAssistantListActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsExActivity;
import com.landetia.home.ui.key.KeyDetailActivity;
import com.landetia.home.ui.key.KeyManagerActivity;
import com.landetia.home.ui.key.KeyRecoverActivity;
import com.landetia.home.ui.key.KeySendActivity;
import com.landetia.home.ui.key.KeyTypeChooseActivity;
import com.landetia.home.ui.key.fragment.KeyAssistantRoomsFragment;
import com.landetia.home.ui.lock.LockInfoActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.lock.LockMuteSetActivity;
import com.landetia.home.ui.lock.LockPwdSetActivity;
import com.landetia.home.ui.lock.LockPwdSetAddActivity;
import com.landetia.home.ui.lock.LockRemarksSetActivity;
import com.landetia.home.ui.lock.LockSettings1Activity;
import com.landetia.home.ui.lock.LockSettingsActivity;
import com.landetia.home.ui.main.UidtSDKActivity;
import com.landetia.home.ui.main.fragment.KeyListFragment;
import com.landetia.home.view.dialog.TipsView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Lock module, part 2: key holders, granting and taking back keys, fobs, co-managers, lock settings. */
public class LockModule2Test extends AppTestBase {

    /**
     * Phone of the manager of three rooms; it is the authaccount of the foreign key put on the
     * tenant's lock and the grantaccount counted after co-manager changes.
     */
    static final String MANAGER = "13900000001";

    /**
     * Runs after each test; two tests also call it midway to drop every open screen before a
     * second scenario, which starts again from the key list.
     */
    @After
    public void closeScreens() {
        LockModuleTest.closeAll();
    }

    /** The lock home of the phone's key in row n of the key list. */
    static LockManagerActivity lockHome(String userId, String phone, int n) throws InterruptedException {
        // Opens the module as the given user, taps row n of the key list fragment and follows the
        // activity that tap started; in these tests row 0 is the owner's QM20020101 and row 2 the
        // tenant's lock.
        UidtSDKActivity sdk = openModule(userId, phone);
        row(fragment(sdk, KeyListFragment.class).requireView(), R.id.rv_key, n).performClick();
        advance(0);
        return next(sdk, LockManagerActivity.class);
    }

    /**
     * The decor view, so that lookups by id search the whole window, the activity's own layout
     * included.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Every tap through this helper is followed by advance(0) before the caller looks at the
     * screen or the next activity.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        advance(0);
    }

    /** A tap on a check box that only heeds pressed ones. */
    static void tick(View box) {
        // The press flag is set only around the click, so the box is unpressed again once the
        // tap's work has run.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        advance(0);
    }

    /**
     * Sets the text straight away, with no click and no advance; callers read enabled states right
     * after, as with the password-count check below.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Confirms the alert (YAlertDialog) on top. */
    static void confirm() {
        // Taps tv_positive of whatever dialog is on top, then advances; a different dialog on top
        // would lack that view and fail here.
        latestDialog().findViewById(R.id.tv_positive).performClick();
        advance(0);
    }

    /**
     * Click, then the activity that click started; the caller names the expected class.
     */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
    }

    /**
     * Like open, but the tap goes to row n of a list found anywhere in the window.
     */
    static <T extends Activity> T tapRow(Activity from, int listId, int n, Class<T> cls) {
        row(root(from), listId, n).performClick();
        advance(0);
        return next(from, cls);
    }

    /** Confirms the date the picker on top shows. */
    static void pickShown() {
        // Leaves the picker's current selection and does not advance; in every test a click
        // follows, and that click advances.
        latestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** In the date picker on top, the latest date it allows (the last row of each column), confirmed. */
    static void pickLatest() {
        // Each column is a ListView, and clicking its last position selects the last entry of that
        // column. With the lock's 5-day temporary limit this gives today plus 5 days; on the key
        // detail it gives today plus 3450 days at 23:59.
        Dialog picker = latestDialog();
        ViewGroup columns = picker.findViewById(R.id.timepicker);
        // Columns are clicked left to right, so later columns are set after the earlier ones have
        // been moved to their last entries.
        for (int i = 0; i < columns.getChildCount(); i++) {
            ListView column = (ListView) columns.getChildAt(i);
            int last = column.getAdapter().getCount() - 1;
            column.performItemClick(null, last, last);
        }
        // Confirms only after every column has been set, then advances so the screen shows the
        // chosen date.
        picker.findViewById(R.id.tv_finish).performClick();
        advance(0);
    }

    /** A text of the dialog on top, or null. */
    static String shownText(int id) {
        // Null when the top dialog has no such view, so a waitUntil can keep polling while another
        // dialog is on top.
        TextView t = latestDialog().findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** What the progress dialog on top (a lock command's) says, or null. */
    static String tips() {
        // Null when the top dialog is not a progress dialog, which lets the log-upload test wait
        // for the right tips text.
        TipsView tips = latestDialog().findViewById(R.id.tips_view);
        return tips == null ? null : tips.getTips();
    }

    /** The visible texts of a list's rows. */
    static List<String> shown(View root, int listId, int textId) {
        // A RecyclerView only makes row views once it is laid out, so the list is measured and
        // laid out 1080 by 5000 pixels before its children are read; rows beyond that height are
        // not counted.
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Rows hidden by GONE, INVISIBLE or a zero height are skipped, so the result matches
            // what the user sees; for example, a taken-back key drops the holder list from 4 names
            // to 3.
            if (t != null && t.getVisibility() == View.VISIBLE && t.getLayoutParams().height != 0) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** A screen's own state the user sees only through its next step (an int field). */
    static int field(Object screen, String name) {
        // getDeclaredField looks only at the screen's own class, not its superclasses; read here
        // are KeySendActivity's temporary limit and BindBleKeyActivity's step.
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(screen);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an unchecked exception and fails the test at once.
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished activity's result to the one that started it. */
    static void returnResult(Activity done, Activity to) {
        // A result is only handed back from an activity that has finished; the started intent is
        // passed so the receiver can match it to its request.
        assertTrue(done.isFinishing());
        // Delivers the result code and data the finished activity set, as the system would on
        // return, then advances so the receiver can refresh.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        advance(0);
    }

    static JsonObject keyOf(String phone, String lockId) {
        // Scans every key of the phone for the lock; null when the phone holds no key on it, which
        // is what the grant tests wait on.
        for (JsonObject k : backend.store.where("uidtKeys", "useraccount", phone)) {
            if (lockId.equals(k.get("lockid").getAsString())) return k;
        }
        return null;
    }

    static int assistants(String grant) {
        // Counts co-manager records by granting phone; adding one co-manager for one room raises
        // the owner's count from 1 to 2.
        return backend.store.where("uidtAssistants", "grantaccount", grant).size();
    }

    /** A fob issued earlier on the owner's lock. */
    static void fobOnOwnLock() {
        // Deep copy so that K2002 keeps its own values; the copy gets a new id, a fob account,
        // keytype 2 and a holder name. It has to run before lockHome, and the holder lists then
        // show it in row 2 as "*五".
        JsonObject fob = key("K2002").deepCopy();
        fob.addProperty("keyid", "K2009");
        fob.addProperty("useraccount", "BLEKEY_0A1B2C3D");
        fob.addProperty("keytype", 2);
        fob.addProperty("username", "王五");
        backend.store.list("uidtKeys").add(fob);
    }

    @Test
    public void theOwnerGrantsANormalAndATemporaryKeyAndTheNewHoldersAreListed() throws Exception {
        LockManagerActivity lock = lockHome("U1", U1, 0);
        waitUntil(() -> texts(root(lock), R.id.rv_user, R.id.tv_name).size() == 4);
        KeySendActivity send = tapRow(lock, R.id.rv_shortcut, 0, KeySendActivity.class);
        assertEquals("添加普通用户", text(root(send), R.id.navigation_bar_tv_title));
        type(send, R.id.edt_phone, "13800000006");
        click(send, R.id.tv_end_time);
        pickShown();
        // Add is enabled once a phone and an end time are set.
        assertTrue(send.findViewById(R.id.tv_add).isEnabled());
        click(send, R.id.tv_add);
        waitUntil(send::isFinishing);
        // The lock's holder count in the app's data rises to 4 after the grant, and the new key
        // has keytype 0, the type the normal grant gives.
        assertEquals(4, data().getAiKey(U1, "QM20020101").getHoldkeynum());
        assertEquals(0, keyOf("13800000006", "QM20020101").get("keytype").getAsInt());
        // The lock home's holder list refreshes by itself to 5 rows after the send screen closes.
        waitUntil(() -> texts(root(lock), R.id.rv_user, R.id.tv_name).size() == 5);
        // a temporary key ends at most the lock's tempkeymaxtime days (5 for this lock) ahead
        KeySendActivity temp = tapRow(lock, R.id.rv_shortcut, 1, KeySendActivity.class);
        // The limit arrives after the screen opens; picking before this would use whatever range
        // the picker had then.
        waitUntil(() -> field(temp, "temporary") == 5);
        type(temp, R.id.edt_phone, "13800000007");
        click(temp, R.id.tv_end_time);
        pickLatest();
        // End time text begins with today plus 5 days in ISO form, the latest the picker offers
        // under that limit.
        assertTrue(text(root(temp), R.id.tv_end_time).startsWith(LocalDate.now().plusDays(5).toString()));
        click(temp, R.id.tv_add);
        waitUntil(() -> keyOf("13800000007", "QM20020101") != null);
        // A temporary grant stores keytype 1.
        assertEquals(1, keyOf("13800000007", "QM20020101").get("keytype").getAsInt());
    }

    @Test
    public void aGrantIsRefusedPastTheTemporaryLimitAndATenantsRestsOnTheirKey() throws Exception {
        LockManagerActivity lock = lockHome("U1", U1, 0);
        KeySendActivity temp = tapRow(lock, R.id.rv_shortcut, 1, KeySendActivity.class);
        // 13800000002 already holds a key on this lock, so the grant is refused with a toast.
        type(temp, R.id.edt_phone, "13800000002");
        click(temp, R.id.tv_end_time);
        pickShown();
        click(temp, R.id.tv_add);
        waitUntil(() -> "该用户已有此门锁的钥匙".equals(ShadowToast.getTextOfLatestToast()));
        // The limit is lowered in the store after the screen has opened, so the latest date picked
        // now lies past 1 day and the grant is refused with the toast naming that limit.
        backend.store.find("uidtLocks", "lockid", "QM20020101").getAsJsonObject("config").addProperty("tempkeymaxtime", 1);
        type(temp, R.id.edt_phone, "13800000007");
        click(temp, R.id.tv_end_time);
        pickLatest();
        click(temp, R.id.tv_add);
        waitUntil(() -> "临时钥匙有效期不能超过1天".equals(ShadowToast.getTextOfLatestToast()));
        // A refused grant leaves the send screen open for another try.
        assertFalse(temp.isFinishing());
        // a tenant's temporary grant rests on their normal key, not on menus the platform heard at a first sign-in
        closeScreens();
        LockManagerActivity tenant = tenantLockHome("TEMPORARY_ACCREDIT");
        // An empty menus object is put on the account after the tenant's home has opened; the
        // grant below still stores keytype 1 on QM20010201.
        backend.store.find("uidtAccounts", "phone", U1).add("menus", new JsonObject());
        KeySendActivity send = tapRow(tenant, R.id.rv_shortcut, 0, KeySendActivity.class);
        type(send, R.id.edt_phone, "13800000007");
        click(send, R.id.tv_end_time);
        pickShown();
        click(send, R.id.tv_add);
        waitUntil(() -> keyOf("13800000007", "QM20010201") != null);
        assertEquals(1, keyOf("13800000007", "QM20010201").get("keytype").getAsInt());
    }

    @Test
    public void theAddTileOffersWhatTheRoleMayAddAndCoManagersOnlyWhenThePlatformAllows() throws Exception {
        LockManagerActivity lock = lockHome("U1", U1, 0);
        waitUntil(() -> texts(root(lock), R.id.rv_user, R.id.tv_name).size() == 4);
        // Row 3 of the 4-row holder list is the add tile.
        KeyTypeChooseActivity choose = tapRow(lock, R.id.rv_user, 3, KeyTypeChooseActivity.class);
        waitUntil(() -> choose.findViewById(R.id.cl_assistant).getVisibility() == View.VISIBLE);
        for (int id : new int[] {R.id.cl_common, R.id.cl_temporary, R.id.cl_blekey}) {
            assertEquals(View.VISIBLE, choose.findViewById(id).getVisibility());
        }
        click(choose, R.id.cl_blekey);
        // The fob choice leads to the holder check screen first.
        assertEquals(BindBleKeyAuthActivity.class.getName(), started(choose));
        // the lock changed hands on the platform: its co-managers are no longer this user's to add
        backend.store.list("uidtKeys").remove(key("K2001"));
        // Built directly, since the lock home's tile would reuse the data it already has.
        KeyTypeChooseActivity again = build(KeyTypeChooseActivity.class,
                new Intent(lock, KeyTypeChooseActivity.class).putExtra("lockId", "QM20020101"));
        // The hidden tile looks the same before and after the screen's check, so there is nothing
        // to wait on; half a second of wall time gives the check room to finish before the
        // assertion.
        long asked = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > asked);
        assertEquals(View.GONE, again.findViewById(R.id.cl_assistant).getVisibility());
        // a tenant may only add temporary keys
        KeyTypeChooseActivity tenant = build(KeyTypeChooseActivity.class,
                new Intent(lock, KeyTypeChooseActivity.class).putExtra("lockId", "QM20010201"));
        assertEquals(View.GONE, tenant.findViewById(R.id.cl_common).getVisibility());
        assertEquals(View.GONE, tenant.findViewById(R.id.cl_blekey).getVisibility());
        assertEquals(View.VISIBLE, tenant.findViewById(R.id.cl_temporary).getVisibility());
    }

    @Test
    public void theHoldersAreGroupedAndTheOwnerExtendsOrTakesBackAKey() throws Exception {
        fobOnOwnLock();
        LockManagerActivity lock = lockHome("U1", U1, 0);
        KeyManagerActivity users = open(lock, R.id.tv_user_all, KeyManagerActivity.class);
        waitUntil(() -> shown(root(users), R.id.rv_users, R.id.tv_name).size() == 4);
        // Holders come grouped by type in this order, with names masked to their last character.
        assertEquals(Arrays.asList("普通用户", "临时用户", "蓝扣用户", "共管员"), shown(root(users), R.id.rv_users, R.id.tv_type));
        assertEquals(Arrays.asList("*四", "*六", "*五", "*四"), shown(root(users), R.id.rv_users, R.id.tv_name));
        KeyDetailActivity detail = tapRow(users, R.id.rv_users, 0, KeyDetailActivity.class);
        click(detail, R.id.tv_edit);
        pickLatest();
        // The latest date in the key's end-time picker is 3450 days ahead, and the text shows day
        // and 23:59.
        String until = LocalDate.now().plusDays(3450) + " 23:59";
        waitUntil(() -> text(root(detail), R.id.tv_end_time).equals(until));
        // The stored expiry begins with the same text, so the detail screen shows what the backend
        // saved.
        assertTrue(key("K2002").get("expireddate").getAsString().startsWith(until));
        click(detail, R.id.tv_remove);
        waitUntil(detail::isFinishing);
        // Taking a key back keeps its record and sets freezelabel to "1"; the list then drops the
        // holder.
        assertEquals("1", key("K2002").get("freezelabel").getAsString());
        waitUntil(() -> shown(root(users), R.id.rv_users, R.id.tv_name).size() == 3);
        // someone else's key on a tenant's lock is for viewing only
        closeScreens();
        // A copy of K2003 moved to the tenant's lock, granted by MANAGER, so on that lock it is
        // someone else's key.
        JsonObject other = key("K2003").deepCopy();
        other.addProperty("keyid", "K2109");
        other.addProperty("lockid", "QM20010201");
        other.addProperty("authaccount", MANAGER);
        backend.store.list("uidtKeys").add(other);
        LockManagerActivity tenant = lockHome("U1", U1, 2);
        // The tenant's lock home lists 2 holders, and row 1 is the foreign key.
        waitUntil(() -> texts(root(tenant), R.id.rv_user, R.id.tv_name).size() == 2);
        KeyDetailActivity view = tapRow(tenant, R.id.rv_user, 1, KeyDetailActivity.class);
        assertEquals(View.GONE, view.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_remove).getVisibility());
    }

    @Test
    public void checkedKeysAreTakenBackOneAfterAnother() throws Exception {
        // Row 2 of the shortcuts opens the take-back screen with the lock's 2 holders of normal
        // and temporary keys.
        LockManagerActivity lock = lockHome("U1", U1, 0);
        KeyRecoverActivity recover = tapRow(lock, R.id.rv_shortcut, 2, KeyRecoverActivity.class);
        waitUntil(() -> shown(root(recover), R.id.rv_users, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("普通用户", "临时用户"), shown(root(recover), R.id.rv_users, R.id.tv_type));
        // The take-back button stays disabled while nothing is checked.
        assertFalse(recover.findViewById(R.id.tv_recover).isEnabled());
        // Checking one row sets the total to 1, and the select-all box then raises it to 2.
        tick(row(root(recover), R.id.rv_users, 1).findViewById(R.id.cb_one));
        assertEquals("1", text(root(recover), R.id.tv_total));
        tick(recover.findViewById(R.id.cb_all));
        assertEquals("2", text(root(recover), R.id.tv_total));
        click(recover, R.id.tv_recover);
        // After the take-back every row is gone, both keys carry freezelabel "1" and the total
        // reads 0.
        waitUntil(() -> shown(root(recover), R.id.rv_users, R.id.tv_name).isEmpty());
        assertEquals("1", key("K2002").get("freezelabel").getAsString());
        assertEquals("1", key("K2003").get("freezelabel").getAsString());
        assertEquals("0", text(root(recover), R.id.tv_total));
    }

    /** U1 in the tenant's role on QM20010201, with the room's menus. */
    static LockManagerActivity tenantLockHome(String... menus) throws InterruptedException {
        // Location permissions are granted before MainActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        loggedIn("U1", U1);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The module starts with a single house menu for H200102 holding the menu codes given;
        // with no codes its list is empty.
        UidtManager.INSTANCE.start(main, Arrays.asList(new LockHouseMenu("H200102", Arrays.asList(menus))));
        UidtSDKActivity sdk = next(main, UidtSDKActivity.class);
        // Row 2 of the key list exists only once all 3 keys of U1 are loaded, so the tap waits for
        // that.
        waitUntil(() -> data().getUserKeys(U1).size() == 3);
        row(fragment(sdk, KeyListFragment.class).requireView(), R.id.rv_key, 2).performClick();
        advance(0);
        return next(sdk, LockManagerActivity.class);
    }

    @Test
    public void aTenantReturnsTheirKeyAndTheLockLeavesTheirList() throws Exception {
        LockManagerActivity lock = tenantLockHome("KEY_RETURN");
        // With only KEY_RETURN in the house menu, the lock home offers one shortcut.
        assertEquals(Arrays.asList("钥匙退还"), texts(root(lock), R.id.rv_shortcut, R.id.tv_shortcut));
        row(root(lock), R.id.rv_shortcut, 0).performClick();
        advance(0);
        confirm();
        waitUntil(lock::isFinishing);
        assertNull(key("K2102"));
        assertNull(data().getAiKey(U1, "QM20010201"));
        // The lock home closes and the user's keys drop from 3 to 2.
        waitUntil(() -> data().getUserKeys(U1).size() == 2);
    }

    @Test
    public void aTenantsLockSettingsReturnTheKey() throws Exception {
        LockManagerActivity lock = lockHome("U1", U1, 2);
        LockSettings1Activity settings = open(lock, R.id.tv_lock_more, LockSettings1Activity.class);
        assertEquals("退还钥匙", text(root(settings), R.id.tv_lock_reset));
        click(settings, R.id.tv_lock_reset);
        confirm();
        waitUntil(settings::isFinishing);
        // Returning the key from the settings also deletes the key record.
        assertNull(key("K2102"));
    }

    @Test
    public void theOwnerIssuesAFobToAVerifiedHolder() throws Exception {
        // Camera, phone-state and storage permissions are granted before the fob flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        LockManagerActivity lock = lockHome("U1", U1, 0);
        // Shortcut row 4 opens the holder's identity check.
        BindBleKeyAuthActivity auth = tapRow(lock, R.id.rv_shortcut, 4, BindBleKeyAuthActivity.class);
        type(auth, R.id.edt_name, "王五");
        type(auth, R.id.edt_id_num, "330106199003070014");
        click(auth, R.id.btn_authenticate);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Taps the positive button of the AlertDialog that follows the identity check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(0);
        BindBleKeyActivity bind = next(auth, BindBleKeyActivity.class);
        BindBleKeyTipsActivity tips = open(bind, R.id.tv_ble_search, BindBleKeyTipsActivity.class);
        BindBleKeySearchActivity search = open(tips, R.id.btn_next, BindBleKeySearchActivity.class);
        // The found fob is read only after the clock has been moved on.
        advance(3100);
        assertEquals("BLEKEY0001", text(row(root(search), R.id.rv_lock, 0), R.id.tv_name));
        row(root(search), R.id.rv_lock, 0).findViewById(R.id.tv_bind).performClick();
        advance(0);
        // Binding a found fob copies its name into the bind screen.
        assertEquals("BLEKEY0001", text(root(bind), R.id.tv_ble_num));
        click(bind, R.id.tv_expire_time);
        pickLatest();
        click(bind, R.id.btn_add);
        advance(700);
        // After the first add the screen's step field reaches 2, and the stored fob record, found
        // by keytype "2", still carries a pending marker.
        waitUntil(() -> field(bind, "step") == 2);
        JsonObject fob = backend.store.find("uidtKeys", "keytype", "2");
        assertTrue(fob.has("pending"));
        click(bind, R.id.btn_add);
        advance(700);
        confirm();
        advance(700);
        // The second add plus a confirm completes the binding: one knot record, pending marker
        // gone, holder name saved and a fob account beginning BLEKEY_.
        waitUntil(() -> "蓝扣绑定成功".equals(shownText(R.id.tv_title)));
        assertEquals(1, backend.store.list("uidtBleKnots").size());
        assertFalse(fob.has("pending"));
        assertEquals("王五", fob.get("username").getAsString());
        assertTrue(fob.get("useraccount").getAsString().startsWith("BLEKEY_"));
        confirm();
        // The bind screen finishes with RESULT_OK, and once that is handed back the identity check
        // screen finishes too.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        returnResult(bind, auth);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void theOwnerExtendsAFobAndTakesItBack() throws Exception {
        fobOnOwnLock();
        LockManagerActivity lock = lockHome("U1", U1, 0);
        KeyManagerActivity users = open(lock, R.id.tv_user_all, KeyManagerActivity.class);
        waitUntil(() -> shown(root(users), R.id.rv_users, R.id.tv_name).size() == 4);
        // Row 2 of the grouped holders is the fob.
        KeyDetailActivity detail = tapRow(users, R.id.rv_users, 2, KeyDetailActivity.class);
        // On a fob's detail the remove slot reads 修改 and opens the fob editor instead.
        assertEquals("修改", text(root(detail), R.id.tv_remove));
        UpdateBleKeyActivity update = open(detail, R.id.tv_remove, UpdateBleKeyActivity.class);
        assertEquals("BLEKEY_0A1B2C3D", text(root(update), R.id.tv_ble_num));
        click(update, R.id.tv_expire_time);
        pickLatest();
        click(update, R.id.btn_save);
        confirm();
        waitUntil(update::isFinishing);
        // The editor's full expiry text is what the store holds; the detail shows its first 16
        // characters, for example "yyyy-MM-dd 23:59".
        String until = text(root(update), R.id.tv_expire_time);
        assertEquals(until, key("K2009").get("expireddate").getAsString());
        assertEquals(until.substring(0, 16), text(root(detail), R.id.tv_end_time));
        UpdateBleKeyActivity recover = open(detail, R.id.tv_remove, UpdateBleKeyActivity.class);
        click(recover, R.id.btn_recovery);
        confirm();
        waitUntil(recover::isFinishing);
        // Recovery finishes the editor with RESULT_DELETE after setting freezelabel "1"; once that
        // is handed back the detail screen finishes too.
        assertEquals(UpdateBleKeyActivity.RESULT_DELETE, shadowOf(recover).getResultCode());
        assertEquals("1", key("K2009").get("freezelabel").getAsString());
        returnResult(recover, detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theOwnerAddsACoManagerForTheLockAndRemovesThemFromIt() throws Exception {
        LockManagerActivity lock = lockHome("U1", U1, 0);
        // Built directly with the lock id, and the test waits for the co-manager choice to appear.
        KeyTypeChooseActivity choose = build(KeyTypeChooseActivity.class,
                new Intent(lock, KeyTypeChooseActivity.class).putExtra("lockId", "QM20020101"));
        waitUntil(() -> choose.findViewById(R.id.cl_assistant).getVisibility() == View.VISIBLE);
        KeyAssistantAddOneActivity add = open(choose, R.id.cl_assistant, KeyAssistantAddOneActivity.class);
        assertEquals("8幢2单元801", text(root(add), R.id.tv_house_num));
        type(add, R.id.edt_phone, U1);
        click(add, R.id.tv_add);
        // The user's own phone is refused, then a phone that is already a co-manager.
        waitUntil(() -> "不能添加自己为共管员".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.edt_phone, "13800000002");
        click(add, R.id.tv_add);
        waitUntil(() -> "该共管员已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.edt_phone, "13800000005");
        click(add, R.id.tv_add);
        waitUntil(add::isFinishing);
        // A new co-manager raises the owner's count from 1 to 2 and the add screen finishes with
        // RESULT_OK.
        assertEquals(2, assistants(U1));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        KeyManagerActivity users = open(lock, R.id.tv_user_all, KeyManagerActivity.class);
        waitUntil(() -> shown(root(users), R.id.rv_users, R.id.tv_name).size() == 4);
        // The co-manager is the last of the 4 holder rows and opens its own detail screen.
        KeyAssistantDetailOneActivity one = tapRow(users, R.id.rv_users, 3, KeyAssistantDetailOneActivity.class);
        assertEquals("13800000005", text(root(one), R.id.tv_phone));
        click(one, R.id.tv_delete);
        confirm();
        waitUntil(one::isFinishing);
        // Deleting drops the count back to 1; once that is handed back the holder list shrinks to
        // 3.
        assertEquals(1, assistants(U1));
        returnResult(one, users);
        waitUntil(() -> shown(root(users), R.id.rv_users, R.id.tv_name).size() == 3);
    }

    /** The co-managers of the manager of three rooms. */
    static KeyAssistantListActivity coManagers() throws InterruptedException {
        // Opens the module as U7 with the manager's phone, then builds the co-manager list
        // directly. Exactly one row shows a name, row 1, while row 0 carries the add button.
        openModule("U7", MANAGER);
        KeyAssistantListActivity list = build(KeyAssistantListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeyAssistantListActivity.class));
        waitUntil(() -> shown(root(list), R.id.rv_assistants, R.id.tv_name).size() == 1);
        return list;
    }

    @Test
    public void aCoManagersRoomsAreEditedInTwoTabsAndTheyAreRemoved() throws Exception {
        KeyAssistantListActivity list = coManagers();
        assertEquals("赵六", text(row(root(list), R.id.rv_assistants, 1), R.id.tv_name));
        KeyAssistantDetailActivity detail = tapRow(list, R.id.rv_assistants, 1, KeyAssistantDetailActivity.class);
        // The co-manager's detail lists their 2 rooms.
        waitUntil(() -> shown(root(detail), R.id.rv_rooms, R.id.tv_room).size() == 2);
        assertEquals(Arrays.asList("3-301室", "5幢1单元102"), shown(root(detail), R.id.rv_rooms, R.id.tv_room));
        KeyAssistantRoomsExActivity edit = open(detail, R.id.tv_edit, KeyAssistantRoomsExActivity.class);
        View granted = null;
        View others = null;
        // The two tab fragments are told apart by title: 已授权 for the granted rooms, and the other
        // one for the rest.
        for (androidx.fragment.app.Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeyAssistantRoomsFragment) {
                if ("已授权".equals(((KeyAssistantRoomsFragment) f).getTitle())) granted = f.requireView();
                else others = f.requireView();
            }
        }
        // The lambda below needs effectively final variables, and granted and others are
        // reassigned in the loop.
        View grantedTab = granted;
        View othersTab = others;
        // The list text is read from the check boxes themselves, which are TextViews.
        waitUntil(() -> shown(grantedTab, R.id.rv_rooms, R.id.cb_room).size() == 2 && shown(othersTab, R.id.rv_rooms, R.id.cb_room).size() == 1);
        assertEquals(Arrays.asList("3-302室"), shown(othersTab, R.id.rv_rooms, R.id.cb_room));
        tick(row(grantedTab, R.id.rv_rooms, 1).findViewById(R.id.cb_room));
        // A tick on a granted room clears its box.
        assertFalse(((CompoundButton) row(grantedTab, R.id.rv_rooms, 1).findViewById(R.id.cb_room)).isChecked());
        tick(row(othersTab, R.id.rv_rooms, 1).findViewById(R.id.cb_room));
        click(edit, R.id.btn_ok);
        waitUntil(edit::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        returnResult(edit, detail);
        // After saving, 3-301室 is gone and 3-302室 is added, so the detail shows 3-302室 and
        // 5幢1单元102.
        waitUntil(() -> shown(root(detail), R.id.rv_rooms, R.id.tv_room).equals(Arrays.asList("3-302室", "5幢1单元102")));
        click(detail, R.id.tv_delete);
        confirm();
        waitUntil(detail::isFinishing);
        // Removing the co-manager leaves the manager with 0 records and the list with no names.
        assertEquals(0, assistants(MANAGER));
        returnResult(detail, list);
        waitUntil(() -> shown(root(list), R.id.rv_assistants, R.id.tv_name).isEmpty());
    }

    @Test
    public void severalPhonesBecomeCoManagersOfTheRoomsPicked() throws Exception {
        KeyAssistantListActivity list = coManagers();
        row(root(list), R.id.rv_assistants, 0).findViewById(R.id.tv_add).performClick();
        advance(0);
        KeyAssistantAddActivity add = next(list, KeyAssistantAddActivity.class);
        ((TextView) row(root(add), R.id.rv_edit, 0).findViewById(R.id.edt_phone)).setText("13800000002");
        // Row 1's button adds a second phone entry, and that entry takes the second phone.
        row(root(add), R.id.rv_edit, 1).findViewById(R.id.tv_phone_add).performClick();
        advance(0);
        ((TextView) row(root(add), R.id.rv_edit, 1).findViewById(R.id.edt_phone)).setText("13800000006");
        // Add stays disabled while no rooms are picked.
        assertFalse(add.findViewById(R.id.tv_add).isEnabled());
        // Row 3 of the edit list holds the room picker button.
        row(root(add), R.id.rv_edit, 3).findViewById(R.id.tv_add_room).performClick();
        advance(0);
        KeyAssistantRoomsActivity rooms = next(add, KeyAssistantRoomsActivity.class);
        waitUntil(() -> shown(root(rooms), R.id.rv_rooms, R.id.cb_room).size() == 3);
        tick(rooms.findViewById(R.id.cb_all));
        // Select-all checks the 3 rooms, and the button counts them.
        assertEquals("完成(3)", text(root(rooms), R.id.btn_ok));
        click(rooms, R.id.btn_ok);
        returnResult(rooms, add);
        // The picked rooms come back grouped per row, rooms of one group joined by a comma.
        assertEquals(Arrays.asList("3-301室,3-302室", "5幢1单元102"), shown(root(add), R.id.rv_edit, R.id.tv_room));
        click(add, R.id.tv_add);
        waitUntil(add::isFinishing);
        // 8 matches the 2 records of the existing co-manager plus 2 phones times 3 rooms.
        assertEquals(8, assistants(MANAGER));
        waitUntil(() -> shown(root(list), R.id.rv_assistants, R.id.tv_name).size() == 3);
    }

    /** The owner's settings of QM20020101. */
    static LockSettingsActivity ownLockSettings() throws InterruptedException {
        // Row 0 is the owner's lock, whose more button opens LockSettingsActivity, not the
        // tenant's LockSettings1Activity.
        LockManagerActivity lock = lockHome("U1", U1, 0);
        click(lock, R.id.tv_lock_more);
        return next(lock, LockSettingsActivity.class);
    }

    @Test
    public void theSettingsKeepARemarkReadTheLockAndSetItsMute() throws Exception {
        LockSettingsActivity settings = ownLockSettings();
        LockRemarksSetActivity remarks = open(settings, R.id.tv_remarks, LockRemarksSetActivity.class);
        type(remarks, R.id.edt_remarks, "前门大门口的锁");
        // A 7-character remark is cut to 6, the counter shows 6/6, and the 6 characters are saved
        // both on the settings screen and in the app's data.
        assertEquals("6/6", text(root(remarks), R.id.tv_tips));
        click(remarks, R.id.navigation_bar_view_right);
        assertEquals("前门大门口的", text(root(settings), R.id.tv_remarks));
        assertEquals("前门大门口的", data().getAiKey(U1, "QM20020101").getRemarks());
        LockInfoActivity info = open(settings, R.id.tv_lock_read, LockInfoActivity.class);
        advance(700);
        // Lock info shows the version, online state, a numeric power value and a time starting
        // with today.
        assertEquals("01.0.2.5", text(root(info), R.id.tv_lock_no));
        assertEquals("在线", text(root(info), R.id.tv_lock_nb_status));
        assertTrue(text(root(info), R.id.tv_lock_power).matches("\\d+"));
        assertTrue(text(root(info), R.id.tv_lock_time).startsWith(LocalDate.now().toString()));
        LockMuteSetActivity mute = open(settings, R.id.tv_lock_mute, LockMuteSetActivity.class);
        advance(2200);
        CompoundButton sw = mute.findViewById(R.id.sc_mute);
        // Mute starts off; one tick turns it on after the clock is moved on, and the screen stays
        // open.
        assertFalse(sw.isChecked());
        tick(sw);
        advance(2200);
        advance(700);
        assertTrue(sw.isChecked());
        assertFalse(mute.isFinishing());
    }

    @Test
    public void keypadPasswordsKeepToTheLocksLimits() throws Exception {
        // The password limit is set to 1 before the screens open, so the list screen announces
        // that maximum in a toast.
        backend.store.find("uidtLocks", "lockid", "QM20020101").getAsJsonObject("config").addProperty("pwdcountlimit", 1);
        LockSettingsActivity settings = ownLockSettings();
        LockPwdSetActivity pwds = open(settings, R.id.tv_lock_pwd, LockPwdSetActivity.class);
        waitUntil(() -> "最大可设置个数：1".equals(ShadowToast.getTextOfLatestToast()));
        advance(700);
        assertEquals(View.VISIBLE, pwds.findViewById(R.id.btn_pwd_add).getVisibility());
        LockPwdSetAddActivity add = open(pwds, R.id.btn_pwd_add, LockPwdSetAddActivity.class);
        // Use count hint reads 最多5次; 6 disables the add button and 5 enables it.
        assertEquals("最多5次", ((TextView) add.findViewById(R.id.edt_num)).getHint().toString());
        type(add, R.id.edt_pwd, "135790");
        type(add, R.id.edt_num, "6");
        assertFalse(add.findViewById(R.id.btn_pwd_add).isEnabled());
        type(add, R.id.edt_num, "5");
        click(add, R.id.btn_pwd_add);
        advance(700);
        // Success dialog repeats the password set, and its finish button closes the add flow.
        Dialog success = latestDialog();
        assertEquals("135790", ((TextView) success.findViewById(R.id.tv_pwd)).getText().toString());
        success.findViewById(R.id.tv_finish).performClick();
        advance(0);
        returnResult(add, pwds);
        assertEquals(Arrays.asList("密码2"), shown(root(pwds), R.id.rv_pwd, R.id.tv_lock_pwd_no));
        // With one password stored the limit of 1 is reached and the add button turns INVISIBLE;
        // deleting it makes the button VISIBLE again.
        assertEquals(View.INVISIBLE, pwds.findViewById(R.id.btn_pwd_add).getVisibility());
        // a deleted password's row goes at once: the screen reads the lock again
        row(root(pwds), R.id.rv_pwd, 0).findViewById(R.id.tv_lock_pwd_delete).performClick();
        advance(700);
        waitUntil(() -> shown(root(pwds), R.id.rv_pwd, R.id.tv_lock_pwd_no).isEmpty());
        assertEquals(View.VISIBLE, pwds.findViewById(R.id.btn_pwd_add).getVisibility());
    }

    @Test
    public void theOwnerResetsTheLockUploadsTheLogAndCallsTheService() throws Exception {
        // CALL_PHONE is granted so the service call can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        LockSettingsActivity settings = ownLockSettings();
        click(settings, R.id.tv_lock_report);
        // Upload reports through the progress dialog's tips and stores one log under the owner's
        // phone.
        waitUntil(() -> "上传成功".equals(tips()));
        assertEquals(U1, backend.store.list("uidtLogs").get(0).getAsJsonObject().get("useraccount").getAsString());
        click(settings, R.id.tv_lock_call);
        confirm();
        // Confirming the call starts an ACTION_CALL intent with the service number.
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        click(settings, R.id.tv_lock_reset);
        confirm();
        advance(700);
        advance(1000);
        // After the reset is confirmed and the clock is moved on, the settings screen is
        // finishing.
        assertTrue(settings.isFinishing());
    }
}
