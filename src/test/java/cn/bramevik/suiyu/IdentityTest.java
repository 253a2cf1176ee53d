/*
 * Tests identity authentication: entering a name and ID number, picking a country for a result,
 * answering the face-check dialog, and what is then saved locally and reported to the backend.
 * filled logs in U1 and types both fields. verify taps next and answers the face AlertDialog with
 * a given button, or cancels it when given 0. Each toast is read through ShadowToast, so every
 * check looks at the most recent message.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.prefs;
import static cn.bramevik.suiyu.AccountTest.type;
import static cn.bramevik.suiyu.SmartLockTest.next;
import static cn.bramevik.suiyu.SmartLockTest.open;
import static cn.bramevik.suiyu.SmartLockTest.row;
import static cn.bramevik.suiyu.SmartLockTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.AuthCountryActivity;
import cn.bramevik.suiyu.ui.activity.AuthenticationActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.landetia.home.ui.main.UidtSDKActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class IdentityTest extends AppTestBase {

    /**
     * The phone is both the logged-in account and the key of the saved record ("auth_" + PHONE)
     * and of the backend's face result.
     */
    private static final String PHONE = "13800000001";
    /**
     * An 18-character ID, the length the local check accepts; the 10-digit one below is rejected.
     */
    private static final String ID = "33010619900101123X";

    private static AuthenticationActivity filled(String name, String id) {
        loggedIn("U1", PHONE);
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        type(auth, R.id.et_name, name);
        type(auth, R.id.et_auth_code, id);
        return auth;
    }

    /** Clicks next and answers the face check's dialog with the button (or cancels it). */
    private static void verify(AuthenticationActivity auth, int button) throws InterruptedException {
        click(auth, R.id.btn_next);
        // The face dialog appears after asynchronous work, so the wait polls until it is actually
        // showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog face = ShadowAlertDialog.getLatestAlertDialog();
        // The AlertDialog button constants are all non-zero (positive is -1, negative -2), so 0 is
        // free to mean cancel.
        if (button == 0) face.cancel();
        else face.getButton(button).performClick();
        advance(0);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so the equals checks inside waitUntil
        // never hit a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authenticationTakesTheCountryVerifiesTheFaceAndStartsTheLockModule() throws Exception {
        AuthenticationActivity auth = filled("张三", ID);
        click(auth, R.id.space_country);
        // The country picker is started with request code 111.
        assertEquals(111, shadowOf(auth).getNextStartedActivityForResult().requestCode);
        Intent pick = next(auth);
        AuthCountryActivity countries = open(AuthCountryActivity.class, pick);
        // Choosing the first country finishes the picker with result code 999, which is then
        // delivered to the form by hand.
        row(countries.findViewById(R.id.rv_country), 0);
        assertTrue(countries.isFinishing());
        assertEquals(999, shadowOf(countries).getResultCode());
        shadowOf(auth).receiveResult(pick, 999, shadowOf(countries).getResultIntent());
        assertEquals("澳大利亚", text(auth, R.id.tv_country));

        verify(auth, AlertDialog.BUTTON_POSITIVE);
        assertEquals(UidtSDKActivity.class.getName(), next(auth).getComponent().getClassName());
        assertTrue(auth.isFinishing());
        assertEquals("认证成功", toast());
        // The details are saved as one JSON string under "auth_" + phone, for example
        // "auth_13800000001".
        JSONObject saved = new JSONObject(prefs().getString("auth_" + PHONE, ""));
        assertEquals("张三", saved.getString("auth_name"));
        assertEquals(ID, saved.getString("auth_code"));
        assertEquals("澳大利亚", saved.getString("auth_country"));
        // The backend's face record is found by phone and must show the check passed for this ID.
        JsonObject reported = backend.store.find("faceVerifyResults", "phone", PHONE);
        assertTrue(reported.get("passed").getAsBoolean());
        assertEquals(ID, reported.get("idnum").getAsString());
    }

    @Test
    public void countriesAreSortedByPinyinAndTheSideBarJumpsToALetter() {
        AuthCountryActivity countries = open(AuthCountryActivity.class, new Intent());
        RecyclerView rv = countries.findViewById(R.id.rv_country);
        // An empty string sorts before any pinyin, so the first comparison always passes and each
        // later row must not sort before the one before it.
        String previous = "";
        for (Object row : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            String py = ((AuthCountryActivity.AreaBean) row).getName_py();
            assertTrue(previous + " before " + py, previous.compareTo(py) <= 0);
            previous = py;
        }
        assertEquals(18, rv.getAdapter().getItemCount());
        View bar = countries.findViewById(R.id.side_bar);
        bar.layout(0, 0, 40, 540);
        // The bar is split into 27 equal letter cells. With 540 px and no padding each cell is 20
        // px, and 25.5 cells lands in the middle of the 26th.
        float cell = (540 - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f;
        long now = SystemClock.uptimeMillis();
        // "Z" is the 26th of the 27 letters; the last row under it is 中国香港
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, bar.getPaddingTop() + cell * 25.5f, 0));
        // The list has to be measured and laid out before the layout manager can report which rows
        // are visible.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Position 17 is the last of the 18 rows, so the jump to Z scrolled to the end.
        assertEquals(17, lm.findLastVisibleItemPosition());
    }

    @Test
    public void shortIdsFailedFacesBadIdsAndCancelsDoNotOpenTheModule() throws Exception {
        // A 10-digit ID is rejected locally with a toast, before any face dialog is shown.
        AuthenticationActivity auth = filled("张三", "3301061990");
        click(auth, R.id.btn_next);
        assertEquals("身份证号码长度不符", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(auth, R.id.et_auth_code, ID);
        // The negative button stands for a failed face check, and the backend records passed =
        // false.
        verify(auth, AlertDialog.BUTTON_NEGATIVE);
        waitUntil(() -> "人脸认证未通过".equals(toast()));
        assertFalse(backend.store.find("faceVerifyResults", "phone", PHONE).get("passed").getAsBoolean());

        // A different 18-digit ID passes the face step but is rejected by the server.
        type(auth, R.id.et_auth_code, "330106199001011234");
        verify(auth, AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> "姓名或身份证号码有误".equals(toast()));

        verify(auth, 0);
        waitUntil(() -> "取消认证".equals(toast()));
        // next consumes each start, so an empty queue here means no screen was started across all
        // four attempts.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
    }
}
