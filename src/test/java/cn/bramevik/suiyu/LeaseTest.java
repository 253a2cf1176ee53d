/*
 * Drives the move-out and sublet flows of contract CT1001 and its lease L1001, both through the
 * screens and by posting straight to the app's endpoints. Staff work is stood in for by the admin
 * endpoints, which move the lease to its next status or to a named one. Each check reads the
 * backend store again, so it sees the state left by the step before. Most screens come from
 * ContractTest's helpers, and open rebuilds a progress screen the way the contract detail does.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.ContractTest.click;
import static cn.bramevik.suiyu.ContractTest.contract;
import static cn.bramevik.suiyu.ContractTest.detail;
import static cn.bramevik.suiyu.ContractTest.dialog;
import static cn.bramevik.suiyu.ContractTest.next;
import static cn.bramevik.suiyu.ContractTest.post;
import static cn.bramevik.suiyu.ContractTest.row;
import static cn.bramevik.suiyu.ContractTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.ContractDetailActivity;
import cn.bramevik.suiyu.ui.activity.MyContractActivity;
import cn.bramevik.suiyu.ui.activity.SubletDetailActivity;
import cn.bramevik.suiyu.ui.activity.ThrowLeaseActivity;
import cn.bramevik.suiyu.ui.activity.ThrowLeaseDetailActivity;
import cn.bramevik.suiyu.ui.activity.ThrowLeaseSubletSuccessActivity;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LeaseTest extends AppTestBase {

    static JsonObject lease() {
        // The record is looked up again on every call, so a status read after each step is
        // current.
        return backend.store.find("leases", "contractId", "CT1001");
    }

    static String status(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_status);
    }

    static long day(int fromToday) {
        // The start of the local day fromToday days ahead, in epoch milliseconds; for example
        // day(3) is midnight three days from today in the system zone.
        return LocalDate.now().plusDays(fromToday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The tenant's move-out application as the app sends it; the reply. */
    static String apply(int inDays) throws Exception {
        // The body mirrors the app's request, with expiredOutTime taken from day(inDays). The raw
        // reply string is returned so tests can look for a status code in it.
        return post("cis/lease/v1/app/applyForThrowLease", "{\"leaseId\":\"L1001\",\"userId\":\"U1\",\"expiredOutTime\":"
                + day(inDays) + ",\"enumThrowReason\":\"OTHERS\",\"throwReasonName\":\"其他\",\"memo\":\"\"}");
    }

    /** What staff do next, or the named status. */
    static void staff(String to) throws Exception {
        // The reply must contain leaseId, which shows the admin call found and moved the lease.
        assertTrue(post("admin/lease/advance?contractId=CT1001" + (to == null ? "" : "&to=" + to), "").contains("leaseId"));
    }

    /** A progress screen of CT1001 as ContractDetail opens it, once its lease is shown. */
    static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        loggedIn("U1", "13800000001");
        // These extras are what ContractDetail passes, so the screen loads exactly as it would in
        // the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("contractId", "CT1001")
                .putExtra("addr", "随寓·西溪公寓1-101室").putExtra("date", "2026-01-01至2026-12-31")
                .putExtra("pdfUrl", backend.baseUrl() + "files/pdf/contract-CT1001.pdf");
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // The status text is empty until the lease has loaded, so waiting for any text means the
        // screen is filled.
        waitUntil(() -> status(screen).length() > 0);
        return screen;
    }

    /** The screen the activity opens once the server has answered. */
    static <T extends Activity> T then(Activity from, Class<T> cls) throws InterruptedException {
        // peekNextStartedActivity does not consume the start, so the poll leaves it for next to
        // take and open.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    static void rate(Activity survey, int stars) {
        ((RatingBar) survey.findViewById(R.id.ratingBar)).setRating(stars);
        click(survey, R.id.tv_submit);
    }

    @Test
    public void applyingToMoveOutNeedsADateAndAReason() throws Exception {
        ContractDetailActivity d = detail("CT1001").get();
        click(d, R.id.tv_next);
        ThrowLeaseActivity form = next(d, ThrowLeaseActivity.class);
        // The form loads its options behind a loading dialog, and its buttons are tapped only
        // after that dialog closes.
        waitUntil(() -> !form.loadingDialog.isShowing());
        click(form, R.id.tv_submit);
        // Submitting with nothing chosen asks for both fields. Once the date is set, only the
        // reason is asked for.
        assertEquals("请选择离开时间和退租原因", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_leave_date);
        // The date picker's default is three days from today, which the form then shows.
        dialog().findViewById(R.id.tv_finish).performClick();
        assertEquals(LocalDate.now().plusDays(3).toString(), text(form.getWindow().getDecorView(), R.id.tv_leave_date));
        click(form, R.id.tv_submit);
        assertEquals("请选择退租原因", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_reason);
        dialog().findViewById(R.id.tv_finish).performClick();
        AccountTest.type(form, R.id.et_memo, "工作调动");
        click(form, R.id.tv_submit);
        ThrowLeaseDetailActivity progress = then(form, ThrowLeaseDetailActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("WAORDERT", lease().get("enumLeaseChildStatus").getAsString());
        // The reason picker's default choice is stored as NO_RENTAL_NEEDS. After submitting, the
        // lease waits at WAORDERT and the contract moves to HANDLET.
        assertEquals("NO_RENTAL_NEEDS", lease().get("enumThrowReason").getAsString());
        assertEquals("HANDLET", contract("CT1001").get("enumContractStatus").getAsString());
        waitUntil(() -> "待受理".equals(status(progress)));
        View root = progress.getWindow().getDecorView();
        assertEquals("没有租房需求了", text(root, R.id.tv_reason));
        assertEquals("工作调动", text(root, R.id.tv_memo));
        assertEquals(LocalDate.now().plusDays(3).toString(), text(root, R.id.tv_leave_date));
    }

    @Test
    public void theServerHoldsTheMoveOutWindowAndEachStepsState() throws Exception {
        // Moving out in 2 days or in 300 days both fall outside the allowed window and get 10025,
        // while 3 days is accepted.
        assertTrue(apply(2).contains("10025"));
        assertTrue(apply(300).contains("10025"));
        assertTrue(post("cis/lease/v1/app/confirmThrowAndOrder", "{\"leaseId\":\"L1001\",\"userId\":\"U1\",\"approval\":\"Y\"}").contains("10027"));
        assertTrue(apply(3).contains("\"code\":200"));
        // A second application while one is pending gets 10024.
        assertTrue(apply(5).contains("10024"));
        assertTrue(post("cis/lease/completeQuestion", "{\"leaseId\":\"L1001\",\"userId\":\"U1\",\"question2\":\"option_2_1\"}").contains("10027"));
        // A survey sent with question2 at this stage gets 10027, and one without it gets 10028.
        assertTrue(post("cis/lease/completeQuestion", "{\"leaseId\":\"L1001\",\"userId\":\"U1\"}").contains("10028"));
        staff(null);
        // After one staff step, withdrawing the application gets 10026 for U1 and for U2 alike.
        assertTrue(post("cis/lease/v1/app/cancelThrow", "{\"leaseId\":\"L1001\",\"userId\":\"U1\"}").contains("10026"));
        assertTrue(post("cis/lease/v1/app/cancelThrow", "{\"leaseId\":\"L1001\",\"userId\":\"U2\"}").contains("10026"));
    }

    @Test
    public void aMoveOutIsConfirmedItsBillAcceptedAndRated() throws Exception {
        apply(5);
        // The lease jumps straight to WACT, the status the screen shows as awaiting move-out
        // confirmation.
        staff("WACT");
        ThrowLeaseDetailActivity waiting = open(ThrowLeaseDetailActivity.class);
        assertEquals("待确认退租", status(waiting));
        click(waiting, R.id.tv_next);
        // Confirming opens a fresh detail screen, which shows the bill.
        ThrowLeaseDetailActivity bill = then(waiting, ThrowLeaseDetailActivity.class);
        waitUntil(() -> "待确认账单".equals(status(bill)));
        View root = bill.getWindow().getDecorView();
        assertEquals("张三", text(root, R.id.tv_account));
        assertEquals("6225880000001234", text(root, R.id.tv_bank_no));
        RecyclerView rows = bill.findViewById(R.id.rv_throw_lease_bill);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("押金退还", text(row(rows, 0), R.id.tv_type));
        // The deposit refund is shown as a negative amount, -3500.00.
        assertEquals("-3500.00", text(row(rows, 0), R.id.tv_amount));
        assertTrue(text(row(rows, 1), R.id.tv_type).startsWith("未付房租"));
        // The refund shown is the stored total with its ￥ sign removed.
        assertEquals(lease().get("totalThrowAmount").getAsString().replace("￥", ""), text(root, R.id.tv_refund));
        click(bill, R.id.tv_confirm_bill);
        ThrowLeaseDetailActivity reviewing = then(bill, ThrowLeaseDetailActivity.class);
        waitUntil(() -> "待审核".equals(status(reviewing)));
        // While the bill is under review the bottom buttons are hidden.
        assertEquals(View.GONE, reviewing.findViewById(R.id.ll_bottom).getVisibility());
        staff(null);
        staff(null);
        // Two more staff steps bring the lease to the survey stage.
        ThrowLeaseDetailActivity survey = open(ThrowLeaseDetailActivity.class);
        click(survey, R.id.tv_submit);
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        rate(survey, 5);
        waitUntil(() -> shadowOf(survey).peekNextStartedActivity() != null);
        // The start is peeked before then() consumes it, so its from extra can still be checked.
        Intent done = shadowOf(survey).peekNextStartedActivity();
        then(survey, ThrowLeaseSubletSuccessActivity.class);
        assertEquals("throwLease", done.getStringExtra("from"));
        assertEquals("ENDED", contract("CT1001").get("enumContractStatus").getAsString());
        assertEquals("VACANT", backend.store.find("houses", "houseSpaceId", "H100101").get("status").getAsString());
        // A 5-star rating is stored as option_2_1, while the sublet test's 2 stars give
        // option_2_4.
        assertEquals("option_2_1", backend.store.find("leaseSurveys", "leaseId", "L1001").get("question2").getAsString());
        // 查看详情 on the success screen: the finished move-out's bill
        ThrowLeaseDetailActivity finished = open(ThrowLeaseDetailActivity.class);
        assertEquals("已完成", status(finished));
        assertEquals(lease().get("totalThrowAmount").getAsString().replace("￥", ""), text(finished.getWindow().getDecorView(), R.id.tv_refund));
    }

    @Test
    public void aPendingMoveOutCanBeWithdrawnTheButlerCalledAndTheBillQuestioned() throws Exception {
        // CALL_PHONE is granted in advance, so the butler's number is dialled with ACTION_CALL and
        // no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        apply(5);
        ThrowLeaseDetailActivity pending = open(ThrowLeaseDetailActivity.class);
        click(pending, R.id.tv_cancel_apply);
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(pending::isFinishing);
        // Withdrawing clears the lease's child status to "" and returns the contract to RENTING.
        assertEquals("", lease().get("enumLeaseChildStatus").getAsString());
        assertEquals("RENTING", contract("CT1001").get("enumContractStatus").getAsString());
        apply(5);
        staff(null);
        ThrowLeaseDetailActivity visit = open(ThrowLeaseDetailActivity.class);
        assertEquals("待上门", status(visit));
        assertEquals("王管家", text(visit.getWindow().getDecorView(), R.id.tv_butler_name));
        click(visit, R.id.tv_butler_phone);
        View call = dialog();
        assertEquals("13900000001", text(call, R.id.tv_message));
        call.findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(visit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        staff("WACOT");
        ThrowLeaseDetailActivity bill = open(ThrowLeaseDetailActivity.class);
        click(bill, R.id.tv_problem);
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(bill::isFinishing);
        // Questioning the bill at WACOT sends the lease back to WAREORDERT, which the screen shows
        // as waiting to be handled again.
        assertEquals("WAREORDERT", lease().get("enumLeaseChildStatus").getAsString());
        assertEquals("待重新处理", status(open(ThrowLeaseDetailActivity.class)));
    }

    @Test
    public void aSubletIsFollowedFromReviewToItsSurvey() throws Exception {
        // The admin call puts the lease into sublet, and its reply carries the status WASUBLET.
        assertTrue(post("admin/lease/sublet?contractId=CT1001", "").contains("WASUBLET"));
        ContractDetailActivity d = detail("CT1001").get();
        assertEquals("转租中", status(d));
        click(d, R.id.tv_next);
        SubletDetailActivity reviewing = next(d, SubletDetailActivity.class);
        waitUntil(() -> "转租审核中".equals(status(reviewing)));
        View root = reviewing.getWindow().getDecorView();
        assertEquals("审核中", text(root, R.id.tv_sublet_desc));
        assertEquals("转租手续费 500元", text(root, R.id.tv_sublet_type));
        assertEquals(LocalDate.now().plusDays(15).toString(), text(root, R.id.tv_sublet_time));
        // Four staff steps take the sublet from review to the bill.
        for (int i = 0; i < 4; i++) staff(null);
        SubletDetailActivity bill = open(SubletDetailActivity.class);
        assertEquals("待确认账单", status(bill));
        RecyclerView rows = bill.findViewById(R.id.rv_throw_lease_bill);
        // The 500.00 handling fee is the last row of the bill.
        int fee = rows.getAdapter().getItemCount() - 1;
        assertEquals("转租手续费", text(row(rows, fee), R.id.tv_type));
        assertEquals("500.00", text(row(rows, fee), R.id.tv_amount));
        click(bill, R.id.tv_confirm_bill);
        SubletDetailActivity paying = then(bill, SubletDetailActivity.class);
        waitUntil(() -> "待审核".equals(status(paying)));
        staff(null);
        staff(null);
        SubletDetailActivity survey = open(SubletDetailActivity.class);
        rate(survey, 2);
        waitUntil(() -> shadowOf(survey).peekNextStartedActivity() != null);
        Intent done = shadowOf(survey).peekNextStartedActivity();
        then(survey, ThrowLeaseSubletSuccessActivity.class);
        assertEquals("sublet", done.getStringExtra("from"));
        assertEquals("option_2_4", backend.store.find("leaseSurveys", "leaseId", "L1001").get("question2").getAsString());
        assertEquals("ENDED", contract("CT1001").get("enumContractStatus").getAsString());
    }

    @Test
    public void theSuccessScreenLeadsToTheContractsOrBackToTheDetail() {
        // Each case pairs a from value with the detail screen that 查看详情 must open for it.
        String[][] cases = {{"throwLease", ThrowLeaseDetailActivity.class.getName()}, {"sublet", SubletDetailActivity.class.getName()}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThrowLeaseSubletSuccessActivity.class)
                    .putExtra("from", c[0]).putExtra("contractId", "CT1001");
            ThrowLeaseSubletSuccessActivity success = Robolectric.buildActivity(ThrowLeaseSubletSuccessActivity.class, intent).setup().get();
            click(success, R.id.tv_detail);
            Intent detail = shadowOf(success).getNextStartedActivity();
            assertEquals(c[1], detail.getComponent().getClassName());
            assertEquals("CT1001", detail.getStringExtra("contractId"));
            // Leaving for the detail also finishes the success screen.
            assertTrue(success.isFinishing());
        }
        ThrowLeaseSubletSuccessActivity success = Robolectric.buildActivity(ThrowLeaseSubletSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThrowLeaseSubletSuccessActivity.class).putExtra("from", "sublet")).setup().get();
        click(success, R.id.tv_back);
        // The back button leads to the contract list.
        assertEquals(MyContractActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
