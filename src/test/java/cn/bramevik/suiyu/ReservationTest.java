/*
 * Tests the deposit reservations of user U1: the list, the agreement screen, the two signing
 * routes, paying, and the offline detail. The helpers open a screen by reservationId and read
 * reservationStatus straight from backend.store, so each step is checked both on screen and in the
 * stored record. Signing moves a reservation from WSIGN to WAITPAY, and a staff pay call moves it
 * to ALPAY. The screen a row opens depends on the reservation's status and on how it is signed, as
 * the list test shows.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.type;
import static cn.bramevik.suiyu.BookingTest.row;
import static cn.bramevik.suiyu.BookingTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.AiQianActivity;
import cn.bramevik.suiyu.ui.activity.ElecSignActivity;
import cn.bramevik.suiyu.ui.activity.ElecSignSmsVerifyActivity;
import cn.bramevik.suiyu.ui.activity.ReservationActivity;
import cn.bramevik.suiyu.ui.activity.ReservationAgreementActivity;
import cn.bramevik.suiyu.ui.activity.ReservationDetailActivity;
import cn.bramevik.suiyu.ui.activity.ReservationOfflineDetailActivity;
import cn.bramevik.suiyu.ui.view.ElecSignView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reservations (deposits): the list, the agreement, paying and signing. */
public class ReservationTest extends AppTestBase {

    /**
     * Runs before every test, so each starts as U1; individual tests may switch user later.
     */
    @Before
    public void login() {
        loggedIn("U1", "13800000001");
    }

    /**
     * Returns the controller so a test can pause and resume it to reload the screen.
     */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> cls, String reservationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("reservationId", reservationId);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String status(String reservationId) {
        // Reads the stored status, not the screen, so the check sees what the server actually
        // kept.
        return backend.store.find("reservations", "reservationId", reservationId).get("reservationStatus").getAsString();
    }

    /** The status and screen a tap on row n of the reservation list opens, with its reservation id. */
    private static String[] opens(ReservationActivity screen, RecyclerView list, int n) {
        View row = row(list, n);
        row.performClick();
        // row() comes from BookingTest. The click only records the start, so the intent is taken
        // from the shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getShortClassName drops the package prefix, leaving for example
        // ".ui.activity.ReservationDetailActivity". The replace then leaves the simple name. For a
        // class outside the app package the full name would remain.
        return new String[] {text(row, R.id.tv_status), next.getComponent().getShortClassName().replace(".ui.activity.", ""),
                next.getStringExtra("reservationId")};
    }

    @Test
    public void reservationsAreListedNewestFirstAndEachStatusOpensItsScreen() throws Exception {
        ReservationActivity screen = launch(ReservationActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // U1 has six reservations. The list is waited on by count, because rows arrive
        // asynchronously.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        View first = row(list, 0);
        assertEquals("随寓·西溪公寓1-102室", text(first, R.id.tv_addr_title));
        assertEquals("1000.00元", text(first, R.id.tv_amount));
        assertArrayEquals(new String[] {"待签约", "ReservationAgreementActivity", "R1001"}, opens(screen, list, 0));
        // R1001 and R1003 show the same status yet open different screens: R1003 is handled
        // offline and gets a read-only detail.
        assertArrayEquals(new String[] {"待签约", "ReservationOfflineDetailActivity", "R1003"}, opens(screen, list, 2));
        assertArrayEquals(new String[] {"待支付", "ReservationDetailActivity", "R1004"}, opens(screen, list, 3));
        assertArrayEquals(new String[] {"已支付", "ReservationDetailActivity", "R1005"}, opens(screen, list, 4));

        loggedIn("U2", "13800000002");
        ReservationActivity none = launch(ReservationActivity.class);
        // For U2 the empty-state view appears in place of the list.
        waitUntil(() -> none.findViewById(R.id.ll_empty_net_err).isShown());
        assertEquals("暂无预订", text(none.getWindow().getDecorView(), R.id.tv_empty_net_err));
    }

    @Test
    public void theAgreementShowsItsPdfAndConfirmGoesToTheSigningItNames() throws Exception {
        // Granted so the agreement screen can save its PDF without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReservationAgreementActivity own = open(ReservationAgreementActivity.class, "R1001").get();
        // The PDF view reports the file name it loaded as its text, so the test waits on that
        // name.
        waitUntil(() -> "contract.pdf".equals(text(own.getWindow().getDecorView(), R.id.pdfView)));
        // For R1001, confirming goes to the in-app signing pad and names the reservation as the
        // source.
        click(own, R.id.tv_confirm);
        Intent sign = shadowOf(own).getNextStartedActivity();
        assertEquals(ElecSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("reservation", sign.getStringExtra("from"));
        assertEquals("R1001", sign.getStringExtra("reservationId"));

        // R1002 is signed through a web page, so confirming opens AiQianActivity with a URL
        // instead of the pad.
        ReservationAgreementActivity aiQian = open(ReservationAgreementActivity.class, "R1002").get();
        waitUntil(() -> "contract.pdf".equals(text(aiQian.getWindow().getDecorView(), R.id.pdfView)));
        click(aiQian, R.id.tv_confirm);
        // That start happens after an asynchronous request, so the test waits for it before taking
        // it.
        waitUntil(() -> shadowOf(aiQian).peekNextStartedActivity() != null);
        Intent page = shadowOf(aiQian).getNextStartedActivity();
        assertEquals(AiQianActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/esign/reservation/R1002", page.getStringExtra("contentUrl"));
        // Loads the signing page from the server to check that it carries the confirm-to-sign
        // text.
        try (InputStream in = new URL(page.getStringExtra("contentUrl")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("确认签署"));
        }
        // Posting to the page's sign path completes the signing, and the reservation moves to
        // waiting for payment.
        assertTrue(ContractTest.post("h5/esign/reservation/R1002/sign", "").contains("签约成功"));
        assertEquals("WAITPAY", status("R1002"));

        ReservationOfflineDetailActivity offline = open(ReservationOfflineDetailActivity.class, "R1003").get();
        View v = offline.getWindow().getDecorView();
        waitUntil(() -> "500元".equals(text(v, R.id.tv_money)));
        assertEquals("随寓·滨江公寓3-301室", text(v, R.id.tv_house_name));
        assertEquals("钱进", text(v, R.id.tv_sale_name));

        // An unknown id shows a not-found toast instead of the detail.
        open(ReservationOfflineDetailActivity.class, "R9999");
        waitUntil(() -> "预约不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnpaidDepositOffersPaymentAndShowsPaidOnceStaffSettleIt() throws Exception {
        ActivityController<ReservationDetailActivity> controller = open(ReservationDetailActivity.class, "R1004");
        ReservationDetailActivity detail = controller.get();
        View v = detail.getWindow().getDecorView();
        // The top amount is the value the test waits on to know the detail has loaded.
        waitUntil(() -> "1500.00".equals(text(v, R.id.tv_top_amount)));
        // The date range runs from four days ago to three days ahead, so the seed is built
        // relative to today.
        assertEquals(LocalDate.now().minusDays(4) + "至" + LocalDate.now().plusDays(3), text(v, R.id.tv_date));
        assertTrue(v.findViewById(R.id.fl_pay).isShown());
        assertFalse(v.findViewById(R.id.ll_paid).isShown());
        // Alipay never completes: the deposit stays unpaid
        click(detail, R.id.tv_pay);
        // The request dialog closing marks the end of the Alipay request; advance(500) then lets
        // queued UI work run.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        advance(500);
        assertEquals("WAITPAY", status("R1004"));
        assertTrue(v.findViewById(R.id.tv_pay).isShown());
        // Choosing WeChat with no WeChat app installed fails at once with a toast.
        click(detail, R.id.tv_wechat_pay);
        click(detail, R.id.tv_pay);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Staff settle the deposit by reservationId; the same call keyed by orderId gets 404.
        assertEquals(200, admin("admin/booking/pay?reservationId=R1004"));
        assertEquals(404, admin("admin/booking/pay?orderId=ORD1004"));
        // pause() then resume() reloads the detail, which then shows the paid block and hides the
        // pay bar.
        controller.pause().resume();
        waitUntil(() -> v.findViewById(R.id.ll_paid).isShown());
        assertEquals("支付成功", text(v, R.id.tv_desc));
        assertFalse(v.findViewById(R.id.fl_pay).isShown());
        assertEquals("ALPAY", status("R1004"));
    }

    @Test
    public void signingTheReservationNeedsADrawingAndTheSmsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElecSignActivity.class)
                .putExtra("from", "reservation").putExtra("reservationId", "R1001");
        ElecSignActivity pad = Robolectric.buildActivity(ElecSignActivity.class, intent).setup().get();
        // Confirming an empty pad is refused.
        click(pad, R.id.tv_confirm);
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        draw(pad.findViewById(R.id.esv));
        click(pad, R.id.tv_confirm);
        Intent next = shadowOf(pad).getNextStartedActivity();
        assertEquals(ElecSignSmsVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The drawn signature travels to the SMS step as a non-empty Base64 string.
        assertFalse(next.getStringExtra("signBase64").isEmpty());

        ElecSignSmsVerifyActivity verify = Robolectric.buildActivity(ElecSignSmsVerifyActivity.class, next).setup().get();
        click(verify, R.id.tv_get_sms_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The server's last RESERVATION code for this phone is read from the store.
        String code = backend.store.lastSms("13800000001", "RESERVATION").get("code").getAsString();
        // Picks a code that cannot match: 111111 if the real one is 000000, otherwise 000000.
        type(verify, R.id.et_sms_code, "000000".equals(code) ? "111111" : "000000");
        click(verify, R.id.tv_sign);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the reservation unsigned.
        assertEquals("WSIGN", status("R1001"));
        type(verify, R.id.et_sms_code, code);
        click(verify, R.id.tv_sign);
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent done = shadowOf(verify).getNextStartedActivity();
        assertEquals(ReservationDetailActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("R1001", done.getStringExtra("reservationId"));
        JsonObject signed = backend.store.find("reservations", "reservationId", "R1001");
        assertEquals("WAITPAY", signed.get("reservationStatus").getAsString());
        // Signing also creates an order, whose id is stored on the reservation.
        assertNotNull(signed.get("orderId").getAsString());
        // signed already: refused whatever the code
        click(verify, R.id.tv_sign);
        waitUntil(() -> "当前预约不可签约".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Draws a stroke on the signature pad, as a finger would. */
    private static void draw(ElecSignView pad) {
        // Gives the pad a draw pass on a bitmap of its own size before any touches. A pad not yet
        // laid out has width 0, and createBitmap then throws.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down at (20,20), move to (120,60) 20 ms later, and up 40 ms after the down: one stroke
        // the pad records as a signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 60, 0));
    }

    /** POSTs to a staff path of the stand-in; the HTTP status. */
    private static int admin(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // setDoOutput with an immediately closed output stream sends a POST with an empty body.
        c.setDoOutput(true);
        c.getOutputStream().close();
        // getResponseCode returns the status without reading the body, so a 404 comes back as a
        // number instead of an exception from getInputStream.
        return c.getResponseCode();
    }
}
