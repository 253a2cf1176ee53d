package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.BillDetailActivity;
import cn.bramevik.suiyu.ui.activity.EleFeeActivity;
import cn.bramevik.suiyu.ui.activity.MyBillActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class BillTest extends AppTestBase {

    /** Calls the backend stand-in as a person or another client would; the answer's text. */
    static String http(String method, String path, String json) throws IOException {
        // The path is appended straight to baseUrl, so callers pass it without a leading slash; a
        // body and JSON content type go out only when json is non-null.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an HTTP error status, so outcomes are told apart by
        // the JSON code field instead.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static int code(String answer) {
        // Reads the top-level code field, e.g. 200 after an accepted notify and 10029 for an order
        // that cannot be paid, as the tests below expect.
        return new JsonParser().parse(answer).getAsJsonObject().get("code").getAsInt();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks one row per column in the picker dialog on top and confirms it. */
    static void pick(int... rows) {
        // Takes the dialog shown last; its options picker is used if it has one, otherwise its
        // time picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        View options = picker.findViewById(R.id.optionspicker);
        ViewGroup columns = (ViewGroup) (options != null ? options : picker.findViewById(R.id.timepicker));
        // Column i is the i-th child ListView and gets row rows[i] clicked; with no rows nothing
        // changes, so tv_finish confirms the picker's starting selection.
        for (int i = 0; i < rows.length; i++) {
            ((ListView) columns.getChildAt(i)).performItemClick(null, rows[i], rows[i]);
        }
        picker.findViewById(R.id.tv_finish).performClick();
        advance(0);
    }

    private static ActivityController<BillDetailActivity> billDetail(String billId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("billId", billId);
        // setup runs create, start and resume, so the detail request is already sent when this
        // returns.
        return Robolectric.buildActivity(BillDetailActivity.class, intent).setup();
    }

    private static String bill(String billId, String key) {
        return backend.store.find("bills", "billId", billId).get(key).getAsString();
    }

    @Test
    public void myBillsLoadPageByPageUnpaidFirstAndARowOpensItsDetail() throws Exception {
        // Adds 12 copies of bill B100102, named B00 to B011 and started 400, 430 and so on up to
        // 730 days ago, so the list needs more than one load.
        for (int i = 0; i < 12; i++) {
            JsonObject old = backend.store.find("bills", "billId", "B100102").deepCopy();
            old.addProperty("billId", "B0" + i);
            old.addProperty("startTime", LocalDate.now().minusDays(400 + 30 * i).toString());
            backend.store.list("bills").add(old);
        }
        loggedIn("U1", "13800000001");
        MyBillActivity bills = launch(MyBillActivity.class);
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // The first load shows 11 rows; scrolling far past the end reaches the last row and loads
        // the rest, 18 in all.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // scrollToPosition plus advance(0) binds the row; findViewHolderForAdapterPosition returns
        // null for a row that is not bound.
        list.scrollToPosition(0);
        advance(0);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未支付", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("随寓·西溪公寓 1-101室", ((TextView) first.findViewById(R.id.tv_addr)).getText().toString());
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 18);
        list.scrollToPosition(0);
        advance(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the top row, B100105, starts the detail screen with that billId as its extra.
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B100105", detail.getStringExtra("billId"));

        loggedIn("U2", "13800000002");
        MyBillActivity none = launch(MyBillActivity.class);
        waitUntil(() -> none.findViewById(R.id.ll_empty_net_err).getVisibility() == View.VISIBLE);
        assertEquals("暂无账单", text(none, R.id.tv_empty_net_err));
    }

    @Test
    public void alipayLeavesTheBillUnpaidAndAStaffSettlementShowsItPaidOnReload() throws Exception {
        loggedIn("U1", "13800000001");
        ActivityController<BillDetailActivity> controller = billDetail("B100105");
        BillDetailActivity detail = controller.get();
        waitUntil(() -> "3500.00".equals(text(detail, R.id.tv_top_amount)));
        assertEquals("房租", text(detail, R.id.tv_bill_type));
        assertEquals("(请于" + bill("B100105", "shouldPayTime") + "前支付)", text(detail, R.id.tv_desc));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_pay).getVisibility());

        click(detail, R.id.tv_pay);
        // Alipay does not complete here: the test waits until the app logs 6001 under tag TAG,
        // after which the order is still NEW and the pay bar still shows.
        waitUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> "6001".equals(l.msg)));
        assertEquals("NEW", bill("B100105", "order"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_pay).getVisibility());

        // A staff settlement through admin/pay/notify marks the bill paid on the backend; pause
        // then resume makes the screen request the bill again.
        assertEquals(200, code(http("POST", "admin/pay/notify", "{\"orderId\":\"B100105\",\"channel\":\"ALIPAY\"}")));
        controller.pause().resume();
        waitUntil(() -> detail.findViewById(R.id.ll_pay_time).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.fl_pay).getVisibility());
        assertEquals("已支付", text(detail, R.id.tv_desc));
        assertEquals("支付宝", text(detail, R.id.tv_pay_way));
        assertEquals(bill("B100105", "payTime"), text(detail, R.id.tv_pay_time));
    }

    @Test
    public void weChatPaysThroughTheH5PageAndAPaidOrderCannotBePaidAgain() throws Exception {
        loggedIn("U1", "13800000001");
        ActivityController<BillDetailActivity> controller = billDetail("B100105");
        BillDetailActivity detail = controller.get();
        waitUntil(() -> "3500.00".equals(text(detail, R.id.tv_top_amount)));
        click(detail, R.id.tv_wechat_pay);
        click(detail, R.id.tv_pay);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast().toString());

        // Without a com.tencent.mm package the WeChat choice only shows a toast; installing a
        // PackageInfo for it through the shadow package manager lets the next click proceed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(detail, R.id.tv_pay);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.web_view));
        // The app loads the backend's H5 pay page in its WebView with a fixed Referer; the shadow
        // only records the load, so the test fetches the page and its confirm link itself.
        waitUntil(() -> web.getLastLoadedUrl() != null);
        String page = web.getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "h5/pay?orderId=B100105", page);
        assertEquals("http://pay.rental.example", web.getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(http("GET", page.substring(backend.baseUrl().length()), null).contains("h5/pay/confirm?orderId=B100105"));
        assertTrue(http("GET", "h5/pay/confirm?orderId=B100105", null).contains("支付成功"));

        controller.pause().resume();
        waitUntil(() -> "微信".equals(text(detail, R.id.tv_pay_way)));
        assertEquals("PAID", bill("B100105", "order"));
        // Once paid, both the Alipay and the H5 WeChat endpoints answer 10029, and the confirm
        // page answers with its refusal text.
        assertEquals(10029, code(http("GET", "cis/pay/v1/app/aliPay/B100105", null)));
        assertEquals(10029, code(http("POST", "cis/pay/v1/h5/weChat", "{\"orderId\":\"B100105\"}")));
        assertTrue(http("GET", "h5/pay/confirm?orderId=B100105", null).contains("订单不存在或已支付"));
    }

    @Test
    public void reservationOrdersArePayableOnlyWhileWaitingForPayment() throws Exception {
        // Reservations go straight into the store: OR1 waits for payment, and OR2 is a copy in
        // WSIGN state.
        JsonObject waiting = new JsonObject();
        waiting.addProperty("reservationId", "RS1");
        waiting.addProperty("orderId", "OR1");
        waiting.addProperty("reservationStatus", "WAITPAY");
        waiting.addProperty("earnest", 150000);
        JsonObject unsigned = waiting.deepCopy();
        unsigned.addProperty("orderId", "OR2");
        unsigned.addProperty("reservationStatus", "WSIGN");
        backend.store.list("reservations").add(waiting);
        backend.store.list("reservations").add(unsigned);

        String order = http("GET", "cis/pay/v1/app/aliPay/OR1", null);
        // The order string carries JSON quoted inside the answer, hence the escaped quotes; an
        // earnest of 150000 comes out as total_amount 150.00.
        assertTrue(order.contains("\\\"total_amount\\\":\\\"150.00\\\""));
        // Only the WAITPAY reservation can be ordered or notified; WSIGN and an unknown order id
        // both get 10029.
        assertEquals(10029, code(http("GET", "cis/pay/v1/app/aliPay/OR2", null)));
        assertEquals(10029, code(http("POST", "admin/pay/notify", "{\"orderId\":\"OR2\"}")));
        assertEquals(10029, code(http("POST", "admin/pay/notify", "{\"orderId\":\"NOPE\"}")));
        assertEquals(200, code(http("POST", "admin/pay/notify", "{\"orderId\":\"OR1\",\"channel\":\"WECHAT\"}")));
        // The store keeps the very object added above, so the status change shows on waiting
        // itself; a second notify for the now ALPAY order is refused.
        assertEquals("ALPAY", waiting.get("reservationStatus").getAsString());
        assertEquals(10029, code(http("POST", "admin/pay/notify", "{\"orderId\":\"OR1\"}")));
        assertEquals(10000, code(http("POST", "cis/bill/getBillDetail", "{\"billId\":\"NOPE\"}")));
    }

    /** Sum of the rows' kWh, as the screen's month total shows it. */
    private static BigDecimal total(RecyclerView rows) {
        BigDecimal sum = BigDecimal.ZERO;
        // Scrolls to each row so its view holder is bound, then adds the kWh texts as exact
        // BigDecimals.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            advance(0);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            sum = sum.add(new BigDecimal(((TextView) row.findViewById(R.id.tv_room_amount)).getText().toString()));
        }
        return sum;
    }

    @Test
    public void eleFeeShowsTheMeteredRoomsDailyUseAndARoomWithoutMeterSaysSo() throws Exception {
        // A copy of contract CT1001 on room H100201 gives U1 a second room, the one picked as row
        // 1 below.
        JsonObject second = backend.store.find("contracts", "contractId", "CT1001").deepCopy();
        second.addProperty("contractId", "CT9001");
        second.addProperty("houseSpaceId", "H100201");
        backend.store.list("contracts").add(second);
        loggedIn("U1", "13800000001");
        EleFeeActivity ele = launch(EleFeeActivity.class);
        RecyclerView rows = ele.findViewById(R.id.rv_fee);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("随寓·西溪公寓 1-101室", text(ele, R.id.tv_room));
        assertEquals("0.60元/度", text(ele, R.id.tv_fee_price));
        // One row per day of the current month up to today, e.g. 17 rows on the 17th.
        assertEquals(LocalDate.now().getDayOfMonth(), rows.getAdapter().getItemCount());
        BigDecimal kwh = total(rows);
        assertEquals(kwh.setScale(2).toPlainString(), text(ele, R.id.tv_total_month_amount));
        // The fee is kWh times 0.60 rounded half-up to two places, e.g. 10.29 kWh gives 6.174,
        // shown as 6.17.
        assertEquals(kwh.multiply(new BigDecimal("0.60")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                text(ele, R.id.tv_total_month_fee));

        // the month picker starts at the contract's first month, from its first day on
        click(ele, R.id.tv_change_date);
        // Confirms the starting month, expected to be the month of the day 120 days back, with
        // rows from that day to month end, e.g. from the 10th of a 30-day month, 30 - 10 + 1 = 21
        // rows.
        pick();
        LocalDate start = LocalDate.now().minusDays(120);
        waitUntil(() -> rows.getAdapter().getItemCount() == start.lengthOfMonth() - start.getDayOfMonth() + 1);
        assertEquals(start.getYear() + "年" + String.format("%02d", start.getMonthValue()) + "月", text(ele, R.id.tv_change_date));

        click(ele, R.id.ll_change_room);
        // Row 1 is the copied room, which has no meter, so the placeholder shows and the fee list
        // becomes INVISIBLE rather than GONE.
        pick(1);
        waitUntil(() -> ele.findViewById(R.id.ll_empty_net_err).getVisibility() == View.VISIBLE);
        assertEquals("该房间暂未安装智能电表", text(ele, R.id.tv_empty_net_err));
        assertEquals(View.INVISIBLE, ele.findViewById(R.id.ll_fee_list).getVisibility());
    }

    @Test
    public void eleBillRulesAndNoRoomsShowTheNoContractPlaceholder() throws Exception {
        long month = System.currentTimeMillis();
        assertEquals(10032, code(http("POST", "cis/ele/selectEleAcount", "{\"houseId\":\"H100201\",\"monthTime\":" + month + "}")));
        // a month before the contract began has no days
        long begin = System.currentTimeMillis();
        // 40L keeps the product in long: 40 × 86,400,000 = 3,456,000,000 ms, past int's
        // 2,147,483,647, so monthTime lands 40 days before beginTime.
        assertEquals(10000, code(http("POST", "cis/ele/selectEleAcount",
                "{\"houseId\":\"H100101\",\"beginTime\":\"" + begin + "\",\"monthTime\":" + (month - 40L * 86_400_000) + "}")));

        loggedIn("U2", "13800000002");
        EleFeeActivity ele = launch(EleFeeActivity.class);
        waitUntil(() -> ele.findViewById(R.id.ll_empty_net_err).getVisibility() == View.VISIBLE);
        assertEquals("暂无生效中的合同", text(ele, R.id.tv_empty_net_err));
    }
}
