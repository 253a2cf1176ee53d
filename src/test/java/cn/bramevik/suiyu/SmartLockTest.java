/*
 * Tests the smart-lock features: a screen with one BatteryFragment page per lock of the room, a
 * temporary password, a password change through an SMS code and a confirm screen, the rules that
 * block these, and the entry points from the Mine tab and LockHouseActivity. Tests change the
 * seeded records in backend.store (bills, contracts, yundingLocks) before or between steps, and
 * read them back afterwards. The helpers wait for asynchronous loads and record started screens,
 * which are then built from the captured intents.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.prefs;
import static cn.bramevik.suiyu.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bramevik.suiyu.ui.activity.AuthenticationActivity;
import cn.bramevik.suiyu.ui.activity.LockHouseActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.ModifyLockPwdActivity;
import cn.bramevik.suiyu.ui.activity.ModifyLockPwdConfirmActivity;
import cn.bramevik.suiyu.ui.activity.SmartLockActivity;
import cn.bramevik.suiyu.ui.activity.TempLockPwdActivity;
import cn.bramevik.suiyu.ui.fragment.BatteryFragment;
import cn.bramevik.suiyu.ui.fragment.MineFragment;

import com.google.gson.JsonObject;
import com.landetia.home.core.bean.UserInfo;
import com.landetia.home.ui.main.UidtSDKActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SmartLockTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A dialog with a message (not the loading circle) is showing. */
    static boolean messageShown() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_message) != null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the next screen the activity starts. */
    static Intent next(Activity a) throws InterruptedException {
        // Waits until a start is recorded, then consumes it, so the next call sees the following
        // start.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the list out and clicks row n, as a finger would. */
    static void row(RecyclerView rv, int n) {
        // A list inside a bottom-sheet dialog may not be laid out under Robolectric. The explicit
        // 480×1600 measure and layout makes the holder for row n exist; otherwise the lookup
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        advance(0);
    }

    private static JsonObject lock(String id) {
        return backend.store.find("yundingLocks", "lockId", id);
    }

    private static JsonObject contract() {
        return backend.store.find("contracts", "contractId", "CT1001");
    }

    private static void payOverdueBill() {
        backend.store.find("bills", "billId", "B100105").addProperty("order", "PAID");
    }

    private static List<View> pages(SmartLockActivity a) {
        List<View> pages = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages whose views are not created yet are skipped, so the size counts only pages
            // that are actually built.
            if (f instanceof BatteryFragment && f.getView() != null) pages.add(f.getView());
        }
        return pages;
    }

    /** U1's smart-lock screen, with the pages of H100101's two locks loaded. */
    private static SmartLockActivity myLocks() throws InterruptedException {
        loggedIn("U1", PHONE);
        SmartLockActivity a = launch(SmartLockActivity.class);
        // Both pages need a status text, which they get only when their lock details arrive.
        waitUntil(() -> pages(a).size() == 2 && !text(pages(a).get(1), R.id.tv_lock_status).isEmpty()
                && !text(pages(a).get(0), R.id.tv_lock_status).isEmpty());
        // Lets queued UI work, up to 800 ms ahead, run before the test starts clicking.
        advance(800);
        return a;
    }

    private static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLocksShowTheRoomAndEachLocksBatteryAndOnlineState() throws Exception {
        SmartLockActivity a = myLocks();
        assertEquals("随寓·西溪公寓1-101室", text(a, R.id.tv_room));
        // One dot per lock page.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_dots)).getChildCount());
        View front = pages(a).get(0), room = pages(a).get(1);
        assertEquals("外门锁", text(front, R.id.tv_lock_name));
        assertEquals("剩余电量", text(front, R.id.tv_lock_status));
        assertEquals("85", text(front, R.id.tv_battery));
        // An offline lock shows the offline icon and hides the battery figure but keeps its space,
        // since the figure is INVISIBLE rather than GONE.
        assertEquals("门锁已离线", text(room, R.id.tv_lock_status));
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_offline).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.tv_battery).getVisibility());
    }

    @Test
    public void aUserWithoutLocksSeesThePlaceholders() throws Exception {
        loggedIn("U2", "13800000002");
        SmartLockActivity a = launch(SmartLockActivity.class);
        waitUntil(() -> a.findViewById(R.id.ll_empty_net_err).getVisibility() == View.VISIBLE);
        assertEquals("暂无生效中的合同", text(a, R.id.tv_empty_net_err));
        assertEquals(View.GONE, a.findViewById(R.id.ll_change_room).getVisibility());

        LockHouseActivity house = launch(LockHouseActivity.class);
        waitUntil(() -> text(house, R.id.tv_tips).equals("暂无可用的门锁"));

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.tv_smart_lock);
        waitUntil(() -> "暂无智能门锁".equals(lastToast()));
    }

    @Test
    public void tempPasswordIsMadeForTheHousesLocksAndShown() throws Exception {
        SmartLockActivity a = myLocks();
        click(a, R.id.rl_get_temp_pwd);
        Intent shown = next(a);
        String pwd = shown.getStringExtra("pwd");
        // The temporary password is six digits.
        assertTrue(pwd.matches("\\d{6}"));
        // The same password is stored as the first temp password of both locks in the house.
        for (String id : new String[]{"YD1001010", "YD1001011"}) {
            assertEquals(pwd, lock(id).getAsJsonArray("tempPwds").get(0).getAsJsonObject().get("password").getAsString());
        }
        assertEquals(pwd, text(open(TempLockPwdActivity.class, shown), R.id.tv_pwd));
    }

    @Test
    public void changeLockPasswordThroughTheSmsCodeAndConfirmation() throws Exception {
        payOverdueBill();
        SmartLockActivity a = myLocks();
        ViewPager locks = a.findViewById(R.id.vp_battery);
        // Moving to page 1 and back makes the pager report page 0 as selected; setting the current
        // page again alone reports no change.
        locks.setCurrentItem(1);
        locks.setCurrentItem(0);
        click(a, R.id.rl_modify_lock_pwd);
        Intent step1 = next(a);
        assertEquals(ModifyLockPwdActivity.class.getName(), step1.getComponent().getClassName());
        ModifyLockPwdActivity code = open(ModifyLockPwdActivity.class, step1);
        // The SMS step names the lock on the selected page, the front door lock.
        assertEquals("外门锁", text(code, R.id.tv_room));
        click(code, R.id.tv_get_sms_code);
        waitUntil(() -> backend.store.lastSms(PHONE, "LOCK") != null);
        type(code, R.id.et_sms_code, backend.store.lastSms(PHONE, "LOCK").get("code").getAsString());
        click(code, R.id.tv_next);
        ModifyLockPwdConfirmActivity confirm = open(ModifyLockPwdConfirmActivity.class, next(code));
        type(confirm, R.id.et_new_pwd, "908172");
        type(confirm, R.id.et_new_pwd_again, "908172");
        click(confirm, R.id.tv_confirm);
        // Confirming opens a second dialog, and its own confirm button actually sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(SmartLockActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertEquals("密码修改成功", lastToast());
        // The new password is written to both locks of the house, not only the one that was
        // selected.
        assertEquals("908172", lock("YD1001010").get("password").getAsString());
        assertEquals("908172", lock("YD1001011").get("password").getAsString());
    }

    @Test
    public void unpaidBillsAndHeldContractsBlockThePasswordChangeAndRightsGateBothActions() throws Exception {
        SmartLockActivity a = myLocks();
        click(a, R.id.rl_modify_lock_pwd);
        // With the overdue bill unpaid, a message dialog appears instead of the SMS step.
        waitUntil(SmartLockTest::messageShown);
        assertEquals("您有未结清的账单，请先结清账单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        ShadowDialog.getLatestDialog().dismiss();

        payOverdueBill();
        // With the bill paid but the contract on HOLD, a different message appears, and again no
        // screen starts.
        contract().addProperty("enumContractStatus", "HOLD");
        click(a, R.id.rl_modify_lock_pwd);
        waitUntil(SmartLockTest::messageShown);
        assertEquals("账单状态异常，请联系管家", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Zero for both rights flags on the contract disables both lock actions. A new screen is
        // launched so the flags are read again.
        contract().addProperty("dynamicPwd", 0);
        contract().addProperty("normalPwd", 0);
        SmartLockActivity off = launch(SmartLockActivity.class);
        // Only the page count is waited on, since the clicks below are refused before any lock
        // detail is needed.
        waitUntil(() -> pages(off).size() == 2);
        click(off, R.id.rl_get_temp_pwd);
        assertEquals("当前门锁不支持获取临时密码", lastToast());
        click(off, R.id.rl_modify_lock_pwd);
        assertEquals("当前门锁不支持修改密码", lastToast());
        assertNull(shadowOf(off).getNextStartedActivity());
    }

    @Test
    public void wrongCodesAndBadPasswordsAreRefused() throws Exception {
        payOverdueBill();
        loggedIn("U1", PHONE);
        // The activity is opened directly with a lock id under houseId; a code is requested only
        // to learn the real one.
        ModifyLockPwdActivity code = open(ModifyLockPwdActivity.class, new Intent().putExtra("houseId", "YD1001010"));
        click(code, R.id.tv_get_sms_code);
        waitUntil(() -> backend.store.lastSms(PHONE, "LOCK") != null);
        String sms = backend.store.lastSms(PHONE, "LOCK").get("code").getAsString();
        // A code guaranteed to differ from the real one: 111111 when the real code is 000000.
        type(code, R.id.et_sms_code, sms.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_next);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(code).getNextStartedActivity());

        Intent confirmIntent = new Intent().putExtra("houseId", "YD1001010").putExtra("smsCode", "000000")
                .putStringArrayListExtra("houseIdList", new ArrayList<>(List.of("YD1001010")));
        ModifyLockPwdConfirmActivity confirm = open(ModifyLockPwdConfirmActivity.class, confirmIntent);
        type(confirm, R.id.et_new_pwd, "123456");
        type(confirm, R.id.et_new_pwd_again, "123457");
        click(confirm, R.id.tv_confirm);
        assertEquals("两次输入的密码不一致", lastToast());
        // Mismatched entries are refused by the form before the confirmation dialog would open.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Each row gives a new password, the SMS code to send, and the expected toast: a
        // four-digit password with the real code, then a valid password with a wrong code.
        String[][] tries = {{"1234", sms, "密码需为6位数字"}, {"123456", "000000".equals(sms) ? "111111" : "000000", "验证码错误"}};
        for (String[] t : tries) {
            // A copy of the base intent with only smsCode changed, so each try starts with a new
            // screen.
            confirm = open(ModifyLockPwdConfirmActivity.class, new Intent(confirmIntent).putExtra("smsCode", t[1]));
            type(confirm, R.id.et_new_pwd, t[0]);
            type(confirm, R.id.et_new_pwd_again, t[0]);
            click(confirm, R.id.tv_confirm);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            waitUntil(() -> t[2].equals(lastToast()));
            assertNull(shadowOf(confirm).getNextStartedActivity());
        }
        // After every refused try, the lock keeps its seeded password.
        assertEquals("246810", lock("YD1001010").get("password").getAsString());
    }

    @Test
    public void mineSmartLockEntryPicksTheRoomThenItsLockScreen() throws Exception {
        loggedIn("U1", PHONE);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        String[] expected = {SmartLockActivity.class.getName(), AuthenticationActivity.class.getName(),
                LockHouseActivity.class.getName()};
        // Each pass taps the entry and picks a room. Pass 0 picks row 0 and reaches the lock
        // screen. Pass 1 picks row 1 and, with no saved identity, reaches identity checking. Pass
        // 2 picks row 1 again after a saved identity record and reaches the room's lock list.
        for (int i = 0; i < expected.length; i++) {
            if (i == 2) prefs().edit().putString("auth_" + PHONE, "{\"auth_name\":\"张三\"}").commit();
            click(main, R.id.tv_smart_lock);
            // A one-element array lets the lambda hand back the sheet it found.
            DialogFragment[] sheet = new DialogFragment[1];
            waitUntil(() -> (sheet[0] = chooseRoom(main)) != null && sheet[0].getDialog() != null);
            RecyclerView rooms = sheet[0].getDialog().findViewById(R.id.recyclerView);
            assertEquals(2, rooms.getAdapter().getItemCount());
            row(rooms, i == 0 ? 0 : 1);
            assertEquals(expected[i], next(main).getComponent().getClassName());
            // Picking a room also dismisses the sheet.
            assertFalse(sheet[0].isAdded());
        }
    }

    private static DialogFragment chooseRoom(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The room sheet is a child fragment of MineFragment, looked up by its tag. This
            // returns null while the Mine tab or the sheet is not present.
            if (f instanceof MineFragment) return (DialogFragment) f.getChildFragmentManager().findFragmentByTag("choose_room");
        }
        return null;
    }

    @Test
    public void lockHouseEntersTheLockModuleWithEachRoomsMenus() throws Exception {
        loggedIn("U1", PHONE);
        LockHouseActivity house = launch(LockHouseActivity.class);
        // For U1 the lock list starts the lock module's screen at once, without a tap.
        Intent module = next(house);
        assertEquals(UidtSDKActivity.class.getName(), module.getComponent().getClassName());
        UserInfo user = (UserInfo) module.getSerializableExtra("UserInfo");
        assertEquals(PHONE, user.getPhone());
        // Menus are kept per house id as a comma-joined string.
        assertEquals("钥匙退还,临时授权,密码设置,更多功能", user.getMenus().get("H200102"));
        // After handing over to the module, the list screen finishes itself.
        assertTrue(house.isFinishing());
    }
}
