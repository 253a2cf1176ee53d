/*
 * Drives the repair flow under Robolectric: the repair list in FixActivity, the submit form, the
 * detail screen, the rating screen, and direct HTTP calls to the repair endpoints. The helpers
 * build each screen with setup(), then wait on its asynchronous load through waitUntil. Tests
 * assert both the text on screen and the records in backend.store. The cases rely on seeded data:
 * U1 has repairs PI9001 (finished, task TK9001) and PI9002, while U2's list shows only an empty
 * text. Records changed by one step, such as a new repair or a rating, are read back by later
 * steps of the same test.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.type;
import static cn.bramevik.suiyu.BillTest.code;
import static cn.bramevik.suiyu.BillTest.http;
import static cn.bramevik.suiyu.BillTest.pick;
import static cn.bramevik.suiyu.BillTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.ui.activity.FixActivity;
import cn.bramevik.suiyu.ui.activity.FixCheckCommentActivity;
import cn.bramevik.suiyu.ui.activity.FixDetailActivity;
import cn.bramevik.suiyu.ui.activity.FixSubmitActivity;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RepairTest extends AppTestBase {

    /**
     * Scrolling makes the RecyclerView bind row n, and advance(0) lets the queued layout pass run
     * before the holder is looked up. If row n is not laid out, findViewHolderForAdapterPosition
     * returns null and the .itemView access throws.
     */
    private static View row(RecyclerView list, int n) {
        list.scrollToPosition(n);
        advance(0);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * Assumes the view with this id in the row is a TextView; any other view type fails with a
     * ClassCastException.
     */
    private static String rowText(RecyclerView list, int n, int id) {
        return ((TextView) row(list, n).findViewById(id)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity so a test can pause and resume it to force a
     * reload. It waits for at least one row, so for a user with no repairs it blocks until
     * waitUntil gives up.
     */
    private static ActivityController<FixActivity> repairs() throws InterruptedException {
        ActivityController<FixActivity> controller = Robolectric.buildActivity(FixActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /**
     * setClass rewrites the component so that either a bare new Intent() or an intent captured
     * from getNextStartedActivity launches cls. Robolectric records started activities but never
     * runs them, so the test replays them through this helper.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The submit form as FixActivity's button opens it, with the repair items loaded. */
    private static FixSubmitActivity submitForm(FixActivity fix) throws InterruptedException {
        // The bottom button only records a start of FixSubmitActivity, which is then built from
        // that captured intent.
        click(fix, R.id.tv_fix_bottom_btn);
        FixSubmitActivity submit = open(FixSubmitActivity.class, shadowOf(fix).getNextStartedActivity());
        // The loading dialog closing is taken as the sign that the form's pick lists have arrived;
        // the pickers used afterwards depend on them.
        waitUntil(() -> !submit.loadingDialog.isShowing());
        return submit;
    }

    private static FixDetailActivity detail(String processInstanceId) throws InterruptedException {
        // processDefinitionId is always the same value here; only the instance id changes between
        // repairs.
        FixDetailActivity d = open(FixDetailActivity.class, new Intent()
                .putExtra("processInstanceId", processInstanceId).putExtra("processDefinitionId", "PDREPAIR1"));
        waitUntil(() -> text(d, R.id.tv_status).length() > 0);
        return d;
    }

    private static JsonObject repair(String processInstanceId) {
        // Reads the stored record directly, so assertions see what the server kept rather than
        // what a screen shows.
        return backend.store.find("repairs", "processInstanceId", processInstanceId);
    }

    /**
     * Sets the two star bars and then submits. Anything else the form needs, such as the remark or
     * the solved/unsolved choice, must be set before the call.
     */
    private static void rate(FixCheckCommentActivity c, int upTime, int service) {
        ((RatingBar) c.findViewById(R.id.ratingBar_q2)).setRating(upTime);
        ((RatingBar) c.findViewById(R.id.ratingBar_q3)).setRating(service);
        click(c, R.id.tv_submit);
    }

    @Test
    public void repairsAreListedNewestFirstAndAFinishedOneLeadsToItsRating() throws Exception {
        // Starts as U1, whose two seeded repairs make up the list.
        loggedIn("U1", "13800000001");
        FixActivity fix = repairs().get();
        RecyclerView list = fix.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the newest repair, which is how the test checks newest-first order.
        assertEquals("待上门", rowText(list, 0, R.id.tv_status));
        assertEquals("水电/水路/水管漏水", rowText(list, 1, R.id.tv_item));
        assertEquals("私人区域", rowText(list, 1, R.id.tv_area));
        // Row 1 is the older, finished repair, PI9001. Clicking it only records the start of the
        // detail screen, which the test then reads from the shadow.
        row(list, 1).performClick();
        Intent opened = shadowOf(fix).getNextStartedActivity();
        assertEquals(FixDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PI9001", opened.getStringExtra("processInstanceId"));

        FixDetailActivity d = open(FixDetailActivity.class, opened);
        // The detail screen is opened from the captured intent, and the test waits for the
        // finished status itself instead of using detail(), which accepts any status.
        waitUntil(() -> "已完成".equals(text(d, R.id.tv_status)));
        assertEquals("随寓·西溪公寓 1-101室", text(d, R.id.tv_house));
        // The visit time is today's date minus six days followed by a fixed suffix, so the seeded
        // service date is evidently stored relative to the current day.
        assertEquals(LocalDate.now().minusDays(6) + " 上午", text(d, R.id.tv_time));
        RecyclerView progress = d.findViewById(R.id.rv_progress);
        // The progress list has three steps, and row 0 holds the latest step's description.
        assertEquals(3, progress.getAdapter().getItemCount());
        assertEquals("维修完成，请评价", rowText(progress, 0, R.id.desc));
        // A finished repair shows the rating button, and it hands the rating screen the workflow
        // task id rather than the repair id.
        click(d, R.id.tv_comment);
        Intent comment = shadowOf(d).getNextStartedActivity();
        assertEquals(FixCheckCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("TK9001", comment.getStringExtra("taskId"));
        // PI9002 has not been finished, so its detail hides the rating button.
        assertEquals(View.GONE, detail("PI9002").findViewById(R.id.tv_comment).getVisibility());

        // Switching to U2 checks the empty state: only the empty text shows, and the submit button
        // is hidden.
        loggedIn("U2", "13800000002");
        FixActivity none = launch(FixActivity.class);
        waitUntil(() -> "暂无合同，无法报修".equals(text(none, R.id.tv_empty_text)));
        assertEquals(View.GONE, none.findViewById(R.id.tv_fix_bottom_btn).getVisibility());
    }

    @Test
    public void aRepairSubmittedWithAPhotoAppearsInTheList() throws Exception {
        loggedIn("U1", "13800000001");
        // Granting these up front lets the take-photo choice go straight to the camera intent,
        // with no runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FixActivity> fix = repairs();
        FixSubmitActivity submit = submitForm(fix.get());
        assertEquals("张三", text(submit, R.id.et_name));
        click(submit, R.id.tv_house);
        pick(0);
        click(submit, R.id.tv_project);
        // The item picker has three levels; indexes 0, 1 and 2 choose one entry per level, and the
        // chosen path becomes the text shown.
        pick(0, 1, 2);
        assertEquals("水电/电路/频繁跳闸", text(submit, R.id.tv_project));
        click(submit, R.id.tv_date);
        pick(1);
        click(submit, R.id.tv_time);
        pick(0);
        click(submit, R.id.rb_public);
        type(submit, R.id.et_remark, "插座没电了");

        RecyclerView pics = submit.findViewById(R.id.rv_pic);
        // Row 0 of the photo list opens the dialog for choosing a photo source.
        row(pics, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        advance(0);
        // The app asks the camera to write to the URI in EXTRA_OUTPUT, so the test takes that URI
        // to know where the photo should go.
        Intent camera = shadowOf(submit).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // Builds a small real JPEG, 8×8 pixels at quality 90, so that decoding and uploading have
        // valid image bytes to work on.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        // the camera app writes the photo where it was asked to
        shadowOf(submit.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(photo.toByteArray()));
        // The result carries null data, so the app must read the photo back from the output URI it
        // chose and not from the result intent.
        shadowOf(submit).receiveResult(camera, Activity.RESULT_OK, null);
        // Two rows after the result means the photo was added to the list.
        assertEquals(2, pics.getAdapter().getItemCount());

        click(submit, R.id.tv_fix_confirm);
        // The form finishes only after the server accepts the repair, so waiting on isFinishing
        // orders the store checks after the request.
        waitUntil(submit::isFinishing);
        JsonObject added = backend.store.find("repairs", "thingId", "R0203");
        assertEquals("PUBLIC", added.get("areaBelong").getAsString());
        assertEquals("ALL_DAY", added.get("serviceTime").getAsString());
        assertEquals("true", added.get("isMessage").getAsString());
        String url = added.getAsJsonArray("images").get(0).getAsString();
        // The image URL's last path segment is the upload's key. The check proves the photo was
        // uploaded, not merely referenced.
        assertTrue(backend.store.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1)));

        // pause() then resume() makes FixActivity fetch its list again; the new repair then
        // appears first with the initial status.
        fix.pause().resume();
        RecyclerView list = fix.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("水电/电路/频繁跳闸", rowText(list, 0, R.id.tv_item));
        assertEquals("公共区域", rowText(list, 0, R.id.tv_area));
        assertEquals("待受理", rowText(list, 0, R.id.tv_status));
    }

    @Test
    public void theFormRefusesAMissingItemOrContactAndTheServerChecksHouseItemDateAndPhotos() throws Exception {
        loggedIn("U1", "13800000001");
        FixSubmitActivity submit = submitForm(repairs().get());
        click(submit, R.id.tv_house);
        pick(0);
        click(submit, R.id.tv_date);
        pick(1);
        click(submit, R.id.tv_time);
        pick(0);
        type(submit, R.id.et_remark, "灯不亮");
        // With no item chosen, the form shows its toast and sends nothing.
        click(submit, R.id.tv_fix_confirm);
        assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast().toString());
        click(submit, R.id.tv_project);
        pick(0, 1, 1);
        // The contact name is cleared after an item is chosen, so the second refusal is due to the
        // missing contact alone.
        type(submit, R.id.et_name, "");
        ShadowToast.reset();
        click(submit, R.id.tv_fix_confirm);
        assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(submit.isFinishing());
        // Still only the two seeded repairs: neither refused click reached the server.
        assertEquals(2, backend.store.list("repairs").size());

        // The start of tomorrow in the local zone, in epoch milliseconds, which is the form the
        // body sends mtServiceDate in.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String ok = "{\"mtLoginId\":\"U1\",\"mtHouseId\":\"H100101\",\"mtThing\":\"水电/水路/马桶堵塞\",\"mtThingId\":\"R0102\","
                + "\"mtContacts\":\"张三\",\"mtContactWay\":\"13800000001\",\"mtRemark\":\"堵了\",\"mtAreaBelong\":\"PRIVATE\","
                + "\"mtServiceTime\":\"ALL_DAY\",\"mtServiceDate\":" + tomorrow + "}";
        // A house other than the caller's gets 10030.
        assertEquals(10030, code(http("POST", "cis/repair/v1/addRepair", ok.replace("H100101", "H100102"))));
        // An unknown item id gets 10034.
        assertEquals(10034, code(http("POST", "cis/repair/v1/addRepair", ok.replace("R0102", "R9999"))));
        // Adding 20 × 86,400,000 ms moves the date twenty days past tomorrow, which is refused
        // with the same code as the unknown item.
        assertEquals(10034, code(http("POST", "cis/repair/v1/addRepair", ok.replace(String.valueOf(tomorrow),
                String.valueOf(tomorrow + 20 * 86_400_000L)))));
        // mtImages is a JSON array encoded as a string. It points at an image the server never
        // received, and that is refused too.
        assertEquals(10034, code(http("POST", "cis/repair/v1/addRepair", ok.replace("}",
                ",\"mtImages\":\"[\\\"" + backend.baseUrl() + "oss/never.jpg\\\"]\"}"))));
        // None of the refused requests stored anything.
        assertEquals(2, backend.store.list("repairs").size());
        assertEquals(200, code(http("POST", "cis/repair/v1/addRepair", ok)));
        // The accepted repair is found by its item id, and its process instance id then drives the
        // staff advance call.
        String added = backend.store.find("repairs", "thingId", "R0102").get("processInstanceId").getAsString();
        // The staff advance moves the new repair on and returns the new status text in message.
        assertEquals("待上门", new com.google.gson.JsonParser().parse(http("POST", "admin/repair/advance",
                "{\"processInstanceId\":\"" + added + "\"}")).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void ratingAFinishedRepairShowsItRatedAndOnlyOnce() throws Exception {
        loggedIn("U1", "13800000001");
        Intent task = new Intent().putExtra("taskId", "TK9001");
        FixCheckCommentActivity comment = open(FixCheckCommentActivity.class, task);
        // Submitting with no stars set is refused with a toast and nothing is sent.
        click(comment, R.id.tv_submit);
        assertEquals("请为本次维修打分", ShadowToast.getTextOfLatestToast().toString());
        type(comment, R.id.et_remark, "师傅很专业");
        rate(comment, 5, 4);
        waitUntil(comment::isFinishing);
        // The remark is kept as memo inside the stored questionnaire.
        assertEquals("师傅很专业", repair("PI9001").getAsJsonObject("questionnaire").get("memo").getAsString());

        FixDetailActivity d = detail("PI9001");
        // After the rating, the detail screen shows the rated status and hides the rating button.
        assertEquals("已评价", text(d, R.id.tv_status));
        assertEquals(View.GONE, d.findViewById(R.id.tv_comment).getVisibility());

        // The same task opened again is refused by the server: a toast appears and the screen
        // stays open.
        FixCheckCommentActivity again = open(FixCheckCommentActivity.class, task);
        rate(again, 5, 5);
        waitUntil(() -> "该报修当前不可评价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void staffFinishAVisitAndAnUnsolvedRatingSendsItBack() throws Exception {
        loggedIn("U1", "13800000001");
        String advance = "{\"processInstanceId\":\"PI9002\"}";
        // Staff advance PI9002 once to finish it. A second advance of a finished repair gets
        // 10031.
        assertEquals(200, code(http("POST", "admin/repair/advance", advance)));
        assertEquals(10031, code(http("POST", "admin/repair/advance", advance)));
        FixDetailActivity d = detail("PI9002");
        assertEquals("已完成", text(d, R.id.tv_status));
        click(d, R.id.tv_comment);
        FixCheckCommentActivity comment = open(FixCheckCommentActivity.class, shadowOf(d).getNextStartedActivity());
        click(comment, R.id.rb_no);
        ((RatingBar) comment.findViewById(R.id.ratingBar_q2)).setRating(1);
        assertEquals("非常不准时", text(comment, R.id.tv_q2));
        rate(comment, 2, 3);
        waitUntil(comment::isFinishing);
        // An unsolved rating sends the repair back to waiting for a visit, in the store and on the
        // detail screen.
        assertEquals("WAIT_SERVICE", repair("PI9002").get("status").getAsString());
        assertEquals("待上门", text(detail("PI9002"), R.id.tv_status));
    }
}
