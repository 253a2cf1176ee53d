/*
 * Tests the mine tab in MainActivity for logged-in and logged-out users. `mineTab` launches
 * MainActivity and selects the mine tab; `tap` clicks a view and returns the intent that click
 * started. Logged-in taps must reach each entry's own screen, logged-out taps on gated entries
 * must reach LoginActivity, and a later login event must refresh the header.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.ui.activity.AppointmentListActivity;
import cn.bramevik.suiyu.ui.activity.CollectionListActivity;
import cn.bramevik.suiyu.ui.activity.EleFeeActivity;
import cn.bramevik.suiyu.ui.activity.FixActivity;
import cn.bramevik.suiyu.ui.activity.FootprintListActivity;
import cn.bramevik.suiyu.ui.activity.LoginActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.MessageActivity;
import cn.bramevik.suiyu.ui.activity.MyBillActivity;
import cn.bramevik.suiyu.ui.activity.MyContractActivity;
import cn.bramevik.suiyu.ui.activity.ReservationActivity;
import cn.bramevik.suiyu.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MineTest extends AppTestBase {

    private static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_mine).performClick();
        advance(0);
        return main;
    }

    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        advance(0);
        // Returns null when the click started nothing, and then the callers' getComponent call
        // throws.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsThePhoneAndOpensEachOwnScreen() {
        loggedIn("U1", "13800000001");
        MainActivity main = mineTab();
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        // ids and screens are parallel arrays: the entry at index i must open the screen at the
        // same index, so both must be changed together.
        int[] ids = {R.id.tv_my_contract, R.id.tv_my_bill, R.id.tv_my_reservation, R.id.tv_appointment,
                R.id.tv_collection, R.id.tv_footprint, R.id.tv_fix, R.id.tv_ele_fee, R.id.tv_message};
        Class<?>[] screens = {MyContractActivity.class, MyBillActivity.class, ReservationActivity.class,
                AppointmentListActivity.class, CollectionListActivity.class, FootprintListActivity.class,
                FixActivity.class, EleFeeActivity.class, MessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(main, ids[i]).getComponent().getClassName());
        }
        Intent setting = tap(main, R.id.tv_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen is told to offer logout with showLogout 1 when logged in.
        assertEquals(1, setting.getIntExtra("showLogout", 0));
    }

    @Test
    public void loggedOutOffersLoginAndSendsGatedEntriesToIt() {
        MainActivity main = mineTab();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        // Gated entries such as the bill and the smart lock open LoginActivity while logged out.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.tv_my_bill).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.tv_smart_lock).getComponent().getClassName());
        // The default of -1 makes a missing extra fail the test, so this checks that 0 is actually
        // sent.
        assertEquals(0, tap(main, R.id.tv_setting).getIntExtra("showLogout", -1));
    }

    @Test
    public void loginEventsRefreshTheHeader() {
        MainActivity main = mineTab();
        // The stored login changes after the tab has been built, so the header still shows the
        // logged-out text until the event below arrives.
        loggedIn("U1", "13800000001");
        // Only the "login_success" event, posted on EventBus, makes the tab reread the login and
        // show the phone.
        EventBus.getDefault().post(new MessageEvent("login_success"));
        advance(0);
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }
}
