/*
 * Robolectric tests of the contract list, the contract detail screen, cohabitants, clause
 * acceptance, the renewal survey and electronic signing. Each test opens real screens, drives them
 * by taps, typing and faked camera results, and then checks both the views and the rows in
 * backend.store. contract() returns the live stored JsonObject, and tests change its status or
 * sign type before detail() opens it, so the server answers with the changed contract. next()
 * turns the last intent a screen started into the next built activity, which chains multi-screen
 * flows. post() sends raw JSON straight to the backend to check rules the forms never let through.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.AiQianActivity;
import cn.bramevik.suiyu.ui.activity.ArticleListActivity;
import cn.bramevik.suiyu.ui.activity.ContractDetailActivity;
import cn.bramevik.suiyu.ui.activity.ContractResarchActivity;
import cn.bramevik.suiyu.ui.activity.ElecSignActivity;
import cn.bramevik.suiyu.ui.activity.ElecSignSmsVerifyActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.MyBillActivity;
import cn.bramevik.suiyu.ui.activity.MyContractActivity;
import cn.bramevik.suiyu.ui.activity.PdfViewActivity;
import cn.bramevik.suiyu.ui.activity.SubletDetailActivity;
import cn.bramevik.suiyu.ui.activity.ThrowLeaseActivity;
import cn.bramevik.suiyu.ui.activity.ThrowLeaseDetailActivity;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContractTest extends AppTestBase {

    /**
     * Advancing the scheduler by 0 runs the tasks the click queued before the caller asserts on
     * toasts or started intents.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        advance(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The object is live: addProperty on it changes what the server returns afterwards.
     */
    static JsonObject contract(String id) {
        return backend.store.find("contracts", "contractId", id);
    }

    /** The screen the activity started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once; the class is checked before the activity is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The controller, not the activity, is returned so that tests can later drive the lifecycle
     * and deliver a new intent.
     */
    static ActivityController<ContractDetailActivity> detail(String contractId) throws InterruptedException {
        loggedIn("U1", "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractDetailActivity.class).putExtra("contractId", contractId);
        ActivityController<ContractDetailActivity> c = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup();
        // The screen counts as loaded once its status text is non-empty and its loadingDialog is
        // no longer showing.
        waitUntil(() -> text(c.get().getWindow().getDecorView(), R.id.tv_status).length() > 0 && !c.get().loadingDialog.isShowing());
        return c;
    }

    static View row(RecyclerView list, int n) {
        // Both specs are 0, which is MeasureSpec UNSPECIFIED, before a fixed 1080 by 4000 layout;
        // this is enough for the view holders of the first rows to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The tapped view's dialog (pickers, bottom sheets, confirmations): the latest shown. */
    static View dialog() {
        // Asserting isShowing catches a tap that opened no new dialog and left an older, dismissed
        // one as the latest.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** A POST to the stand-in as the app or staff would send it; the reply's text. */
    static String post(String path, String json) throws Exception {
        // The URL is built on backend.baseUrl(), the same base the app uses.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream for status 400 and above, so those replies
        // are read from the error stream instead; error messages are returned as text either way.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void myContractsListTheUsersContractsAndARowOpensItsDetail() throws Exception {
        loggedIn("U1", "13800000001");
        MainActivity main = launch(MainActivity.class);
        // The "mine" tab must be selected first, so that the my-contract entry is reachable.
        click(main, R.id.rb_mine);
        click(main, R.id.tv_my_contract);
        MyContractActivity list = next(main, MyContractActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // U1 has exactly two contracts; row 0 is the one waiting to sign and row 1 the one being
        // rented.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        assertEquals("待签约", text(first, R.id.tv_status));
        assertEquals("翠苑小区5幢1单元102", text(first, R.id.tv_addr));
        assertEquals("在租中", text(row(rv, 1), R.id.tv_status));
        row(rv, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ContractDetailActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 opens contract CT1001 by id.
        assertEquals("CT1001", open.getStringExtra("contractId"));
        // The empty or network-error placeholder stays hidden when rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty_net_err).getVisibility());
    }

    @Test
    public void aUserWithoutContractsSeesTheNoContractPlaceholder() throws Exception {
        loggedIn("U2", "13800000002");
        MyContractActivity list = launch(MyContractActivity.class);
        // U2 has no contracts, so the placeholder becomes visible with its no-contract text.
        waitUntil(() -> list.findViewById(R.id.ll_empty_net_err).getVisibility() == View.VISIBLE);
        assertEquals("暂无合同", text(list.getWindow().getDecorView(), R.id.tv_empty_net_err));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRentingContractShowsItsFeesCohabitantsAndElectronicContract() throws Exception {
        // The storage permission is granted before the screen opens, so any check for it passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContractDetailActivity d = detail("CT1001").get();
        View root = d.getWindow().getDecorView();
        assertEquals("在租中", text(root, R.id.tv_status));
        // Amounts show two decimals and a unit suffix: a rent of 3500 shows as "3500.00元".
        assertEquals("3500.00元", text(root, R.id.tv_rental));
        assertEquals("随寓·西溪公寓1-101室", text(root, R.id.tv_addr));
        // The first-credit row is hidden for this contract.
        assertEquals(View.GONE, d.findViewById(R.id.rl_first_credit_amount).getVisibility());
        assertEquals("物业费", text(row(d.findViewById(R.id.rv_other_fee), 0), R.id.tv_type));
        // The second other-fee row shows its amount with period and payment mode, as
        // "50.00元/月(月付)".
        assertEquals("50.00元/月(月付)", text(row(d.findViewById(R.id.rv_other_fee), 1), R.id.tv_amount));
        View cohabitant = row(d.findViewById(R.id.recycler_cohabitant), 0);
        assertEquals("王五", text(cohabitant, R.id.tv_name));
        assertEquals("身份证", text(cohabitant, R.id.tv_cert_type));
        assertEquals("已入住", text(cohabitant, R.id.tv_status));
        // A renting contract labels its next-step button for ending the lease.
        assertEquals("退租", text(root, R.id.tv_next));
        click(d, R.id.rl_contract);
        PdfViewActivity pdf = next(d, PdfViewActivity.class);
        // The PDF screen's pdfView is read as a TextView, and the test waits until it names the
        // downloaded file.
        waitUntil(() -> "contract.pdf".equals(text(pdf.getWindow().getDecorView(), R.id.pdfView)));
    }

    @Test
    public void nextStepFollowsTheContractsStatus() throws Exception {
        // Each route pairs a contract status with the screen the next-step button must start.
        String[][] routes = {{"WAISIGN", ArticleListActivity.class.getName()}, {"RENTING", ThrowLeaseActivity.class.getName()},
            {"HANDLET", ThrowLeaseDetailActivity.class.getName()}, {"HANDLES", SubletDetailActivity.class.getName()}};
        for (String[] route : routes) {
            // The status is written to the stored contract before each open, so every pass loads
            // the changed status.
            contract("CT1002").addProperty("enumContractStatus", route[0]);
            ContractDetailActivity d = detail("CT1002").get();
            // The cohabitant section is visible only for RENTING.
            assertEquals(route[0].equals("RENTING") ? View.VISIBLE : View.GONE, d.findViewById(R.id.ll_cohabitant).getVisibility());
            click(d, R.id.tv_next);
            Intent next = shadowOf(d).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertEquals("CT1002", next.getStringExtra("contractId"));
        }
        // An ENDED contract has no next step, so its button is hidden.
        contract("CT1002").addProperty("enumContractStatus", "ENDED");
        assertEquals(View.GONE, detail("CT1002").get().findViewById(R.id.tv_next).getVisibility());
    }

    @Test
    public void theOpenDetailLoadsTheContractANewIntentNames() throws Exception {
        ActivityController<ContractDetailActivity> detail = detail("CT1001");
        // Pausing, stopping, delivering the new intent and resuming is how an already-open detail
        // screen receives a different contract id; the status then changes to that of CT1002.
        detail.pause().stop().newIntent(new Intent(RuntimeEnvironment.getApplication(), ContractDetailActivity.class)
                .putExtra("contractId", "CT1002")).restart().resume();
        waitUntil(() -> "待签约".equals(text(detail.get().getWindow().getDecorView(), R.id.tv_status)));
    }

    /** Answers the camera the screen asked for with a picture in the file it named. */
    static void takePhoto(ContractDetailActivity d, int side) {
        // The tapped photo slot opens a picker dialog, and its take-photo choice starts the camera
        // for a result.
        d.findViewById(side).performClick();
        advance(0);
        dialog().findViewById(R.id.take_photo).performClick();
        advance(0);
        Intent capture = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent must name an output Uri served by the app's FileProvider authority.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.bramevik.suiyu.fileProvider", output.getAuthority());
        // A 64 by 40 JPEG is registered as the content of that Uri, so the screen finds a picture
        // where it asked the camera to write.
        Bitmap picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(d.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result comes back with RESULT_OK and an empty intent, so the screen must read the
        // picture from the Uri it named, not from the result data.
        shadowOf(d).receiveResult(capture, Activity.RESULT_OK, new Intent());
        advance(0);
    }

    @Test
    public void anAddedCohabitantWithIdPhotosIsListed() throws Exception {
        // Both storage and camera permissions are granted so that taking photos starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ContractDetailActivity d = detail("CT1001").get();
        click(d, R.id.iv_add_cohabitant);
        AccountTest.type(d, R.id.et_name, "赵六");
        click(d, R.id.tv_cert_type);
        // Finishing the certificate picker without scrolling selects the ID card type, as the
        // check below shows.
        dialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("身份证", text(d.getWindow().getDecorView(), R.id.tv_cert_type));
        // A 17-character number fails the form's check; the same number with a trailing X passes.
        AccountTest.type(d, R.id.et_cert_num, "33010619950505123");
        AccountTest.type(d, R.id.et_phone_num, "13900000022");
        click(d, R.id.tv_submit);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        AccountTest.type(d, R.id.et_cert_num, "33010619950505123X");
        click(d, R.id.tv_submit);
        // The next refusal concerns the front photo, which shows the 18-character number was
        // accepted.
        assertEquals("请上传证件正面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(d, R.id.iv_positive);
        takePhoto(d, R.id.iv_negative);
        click(d, R.id.tv_submit);
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv = d.findViewById(R.id.recycler_cohabitant);
        // The list grows from the existing cohabitant to two rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("赵六", text(row(rv, 1), R.id.tv_name));
        JsonObject added = backend.store.find("cohabitants", "certificateNumber", "33010619950505123X");
        // Each of the two photo URLs in the stored addressList, with baseUrl + "oss/" removed
        // (baseUrl + "oss/x.jpg" gives "x.jpg"), must be a key of the uploads map, so both
        // pictures reached the upload store.
        for (int i = 0; i < 2; i++) {
            String url = added.getAsJsonArray("addressList").get(i).getAsString();
            assertTrue(backend.store.uploads.containsKey(url.substring((backend.baseUrl() + "oss/").length())));
        }
    }

    @Test
    public void theServerRefusesCohabitantsTheFormCannotCatch() throws Exception {
        // The template's %s takes the cohabitant's phone; addressList starts empty, and the later
        // steps replace "[]" to add photos.
        String body = "{\"contractId\":\"CT1001\",\"loginId\":\"U1\",\"userName\":\"王五\",\"certType\":\"ID\","
                + "\"certificateNumber\":\"330106199202021234\",\"userPhone\":\"%s\",\"addressList\":[]}";
        // The tenant's own phone is refused, before the photo check.
        assertTrue(post("cis/contract/v1/addCohabitant", String.format(body, "13800000001")).contains("同住人不能是承租人本人"));
        // With another phone but no photos, the refusal is about the photos.
        assertTrue(post("cis/contract/v1/addCohabitant", String.format(body, "13900000033")).contains("请上传证件正反面照片"));
        // A one-byte upload under "a.jpg" makes the two photo URLs below refer to an uploaded
        // file.
        backend.store.uploads.put("a.jpg", new byte[1]);
        String photos = "[\"" + backend.baseUrl() + "oss/a.jpg\",\"" + backend.baseUrl() + "oss/a.jpg\"]";
        // With photos present the request gets past the photo check, and the answer carries code
        // 10022.
        assertTrue(post("cis/contract/v1/addCohabitant", String.format(body, "13900000033").replace("[]", photos)).contains("10022"));
        // The same body against contract CT1002 gets a different answer, with code 10019.
        assertTrue(post("cis/contract/v1/addCohabitant", String.format(body.replace("CT1001", "CT1002"), "13900000033")).contains("10019"));
    }

    @Test
    public void removingACohabitantMarksHimMovedOut() throws Exception {
        ContractDetailActivity d = detail("CT1001").get();
        RecyclerView rv = d.findViewById(R.id.recycler_cohabitant);
        // Deleting works from row 0, the contract's existing cohabitant.
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "已迁出".equals(ShadowToast.getTextOfLatestToast()));
        View moved = row(rv, 0);
        // The row stays in the list, its status changes to moved out, and its delete button is
        // hidden.
        assertEquals("已搬出", text(moved, R.id.tv_status));
        assertEquals(View.GONE, moved.findViewById(R.id.tv_delete).getVisibility());
        // On the server the cohabitant's inPersonStatus becomes OUT.
        assertEquals("OUT", backend.store.find("cohabitants", "userId", "F1001").get("inPersonStatus").getAsString());
        // Repeating the delete by a direct POST is answered with code 10023.
        assertTrue(post("cis/contract/v1/delCohabitant", "{\"contractId\":\"CT1001\",\"loginId\":\"U1\",\"certificateNumber\":\"330106199202021234\"}")
                .contains("10023"));
    }

    @Test
    public void theClausesMustBeAcceptedBeforeSigning() throws Exception {
        ContractDetailActivity d = detail("CT1002").get();
        // A contract waiting to be signed labels its button as the next step.
        assertEquals("下一步", text(d.getWindow().getDecorView(), R.id.tv_next));
        click(d, R.id.tv_next);
        ArticleListActivity articles = next(d, ArticleListActivity.class);
        RecyclerView rv = articles.findViewById(R.id.rv_article);
        // The adapter is set only after loading, so it is checked for null before its count of 3
        // clauses.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // Row 2 shows its number as "x 2".
        assertEquals("x 2", text(row(rv, 2), R.id.tv_number));
        click(articles, R.id.tv_next);
        // Going on without ticking the checkbox is refused with a toast.
        assertEquals("请先阅读并同意合同", ShadowToast.getTextOfLatestToast());
        click(articles, R.id.cb_contract);
        click(articles, R.id.tv_next);
        Intent sign = shadowOf(articles).getNextStartedActivity();
        assertEquals(ElecSignActivity.class.getName(), sign.getComponent().getClassName());
        // The signing pad is started with from set to "contract" and the contract's id.
        assertEquals("contract", sign.getStringExtra("from"));
        assertEquals("CT1002", sign.getStringExtra("contractId"));
    }

    @Test
    public void aRenewalIsSurveyedFirstAndAnAiqianContractSignsOnItsPage() throws Exception {
        // Both stored fields are changed before opening, so the flow takes the renewal survey and
        // then the web signing page.
        contract("CT1002").addProperty("enumContractSignType", "RENEWAL");
        contract("CT1002").addProperty("signType", "爱签");
        ContractDetailActivity d = detail("CT1002").get();
        click(d, R.id.tv_next);
        ArticleListActivity articles = next(d, ArticleListActivity.class);
        click(articles, R.id.cb_contract);
        click(articles, R.id.tv_next);
        ContractResarchActivity survey = next(articles, ContractResarchActivity.class);
        click(survey, R.id.tv_submit);
        // Submitting the survey with no rating is refused.
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) survey.findViewById(R.id.ratingBar)).setRating(4);
        AccountTest.type(survey, R.id.et_advise, "希望续租优惠");
        click(survey, R.id.tv_submit);
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // that follows still returns it.
        waitUntil(() -> shadowOf(survey).peekNextStartedActivity() != null);
        Intent aiqian = shadowOf(survey).getNextStartedActivity();
        assertEquals(AiQianActivity.class.getName(), aiqian.getComponent().getClassName());
        String url = aiqian.getStringExtra("contentUrl");
        // The signing page URL is built on the backend's base URL with the contract id.
        assertEquals(backend.baseUrl() + "h5/esign/contract/CT1002", url);
        JsonObject answer = backend.store.find("leaseSurveys", "leaseId", "L1002");
        // A rating of 4 is stored under question2 as "option_2_2", with type "notThrow".
        assertEquals("option_2_2", answer.get("question2").getAsString());
        assertEquals("notThrow", answer.get("type").getAsString());
        // The page itself is fetched to check that it offers the sign button.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("确认签署"));
        }
        // Posting to the page's sign path is what makes the contract RENTING.
        assertTrue(post("h5/esign/contract/CT1002/sign", "").contains("签约成功"));
        assertEquals("RENTING", contract("CT1002").get("enumContractStatus").getAsString());
        // Once signed, asking for the signing URL again is answered with code 10017.
        assertTrue(post("cis/contract/selectAqContractUrl", "{\"contractId\":\"CT1002\"}").contains("10017"));
    }

    static void sign(ElecSignActivity sign) {
        // The pad is drawn once onto a canvas the size of its layout; createBitmap throws if that
        // width or height is 0, so the pad must already be laid out. The three touches that follow
        // form a single stroke.
        View pad = sign.findViewById(R.id.esv);
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 60, 0));
    }

    @Test
    public void signingWithTheSmsCodeRentsTheContractAndIssuesItsBills() throws Exception {
        // The detail controller stays open so it can later receive the intent sent after signing.
        ActivityController<ContractDetailActivity> detail = detail("CT1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElecSignActivity.class)
                .putExtra("contractId", "CT1002").putExtra("from", "contract");
        ElecSignActivity pad = Robolectric.buildActivity(ElecSignActivity.class, intent).setup().get();
        // The signing pad asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.getRequestedOrientation());
        click(pad, R.id.tv_confirm);
        // Confirming without any stroke is refused with a toast.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        sign(pad);
        click(pad, R.id.tv_confirm);
        ElecSignSmsVerifyActivity sms = next(pad, ElecSignSmsVerifyActivity.class);
        assertEquals("13800000001", text(sms.getWindow().getDecorView(), R.id.tv_phone));
        click(sms, R.id.tv_get_sms_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The real code is the one the backend recorded for the last CONTRACT text sent to this
        // phone.
        String code = backend.store.lastSms("13800000001", "CONTRACT").get("code").getAsString();
        // The wrong code is made sure to differ: 111111 if the real code is 000000, otherwise
        // 000000.
        AccountTest.type(sms, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.tv_sign);
        waitUntil(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the contract waiting to be signed.
        assertEquals("WAISIGN", contract("CT1002").get("enumContractStatus").getAsString());
        AccountTest.type(sms, R.id.et_sms_code, code);
        click(sms, R.id.tv_sign);
        waitUntil(() -> shadowOf(sms).peekNextStartedActivity() != null);
        Intent back = shadowOf(sms).getNextStartedActivity();
        // singleTask: the open contract gets the intent in onNewIntent
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ContractDetailActivity.class), 0);
        // The manifest check backs delivering the intent to the existing controller instead of
        // building a new detail screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        detail.pause().stop().newIntent(back).restart().resume();
        ContractDetailActivity d = detail.get();
        // The reloaded screen shows the contract as renting, shows the sign-success panel and
        // hides the next-step button.
        waitUntil(() -> "在租中".equals(text(d.getWindow().getDecorView(), R.id.tv_status)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_contract_sign_success).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_next).getVisibility());
        assertEquals("RENTING", contract("CT1002").get("enumContractStatus").getAsString());
        // Signing issues 13 bills for the contract and marks its house H200102 as RENTED.
        assertEquals(13, backend.store.where("bills", "contractId", "CT1002").size());
        assertEquals("RENTED", backend.store.find("houses", "houseSpaceId", "H200102").get("status").getAsString());
        // Paying the rent opens the bill screen and finishes the detail screen.
        click(d, R.id.tv_pay_rent);
        assertEquals(MyBillActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
        // Sending the signing request again with the same code does not get a code-200 answer.
        assertFalse(post("cis/contract/v1/contractSigning", "{\"contractId\":\"CT1002\",\"userId\":\"U1\",\"sealData\":\"x\",\"texting\":\"" + code + "\"}")
                .contains("\"code\":200"));
    }
}
