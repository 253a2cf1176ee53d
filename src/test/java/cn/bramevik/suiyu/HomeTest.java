/*
 * Runs the home screen and the screens it opens under Robolectric, against the test backend whose
 * records sit in backend.store, and checks what the user sees and which intents are started. The
 * static helpers do the common work. view turns an activity, dialog or view into a root to search.
 * row lays out a RecyclerView so a holder exists. click and answerPermission advance the scheduler
 * so posted work runs. follow and opens turn a recorded intent into the next screen. Location is
 * set through preferences, a granted permission and system properties before launch, and the
 * @After hook removes those properties again.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bramevik.suiyu.ui.activity.AuthenticationActivity;
import cn.bramevik.suiyu.ui.activity.ChangeCityActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.SearchActivity;
import cn.bramevik.suiyu.ui.activity.TopicListActivity;
import cn.bramevik.suiyu.ui.activity.WebViewActivity;
import cn.bramevik.suiyu.ui.dialog.PermissionDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.dialog.VersionUpdateDialog;
import cn.bramevik.suiyu.ui.fragment.FindHouseFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landetia.home.ui.main.UidtSDKActivity;
import com.landetia.home.view.dialog.YDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    /**
     * System properties live for the whole JVM, so without this a fix set by one test would still
     * be there when the next test launches the app.
     */
    @After
    public void forgetLocation() {
        for (String key : new String[] {"lat", "lng", "city"}) System.clearProperty("suiyu.location." + key);
    }

    /** The device's location fix (the Baidu location stand-in reports it). */
    static void locatedAt(String lat, String lng, String city) {
        System.setProperty("suiyu.location.lat", lat);
        System.setProperty("suiyu.location.lng", lng);
        System.setProperty("suiyu.location.city", city);
    }

    /** The first-run location notice already seen and location turned down: no prompts. */
    static void noPrompts() {
        // commit writes synchronously, so both flags are stored before the activity launched next
        // reads them.
        AccountTest.prefs().edit().putBoolean("location_permission_dialog", false)
                .putBoolean("enable_request_location_permission", false).commit();
    }

    static void grantLocation() {
        // Only coarse location is granted, through the application shadow, so the app's permission
        // check passes without ever raising a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Answers the activity's pending runtime permission request as the system dialog would. */
    static void answerPermission(Activity a, boolean allow) {
        // This is null if the activity never asked for a permission, and then the next line fails.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // The grant is recorded before the callback runs, so code in onRequestPermissionsResult
        // that checks the permission again sees it granted.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Every requested permission gets the same answer; for example two permissions with allow
        // false give {DENIED, DENIED}.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The callback may only post work such as closing a dialog or reloading; advancing by zero
        // runs it before the test asserts.
        advance(0);
    }

    /** Row n of a list, laid out. */
    static View row(RecyclerView rv, int n) {
        // scrollToPosition only records the target; the measure and layout below are what actually
        // bind the row's holder.
        rv.scrollToPosition(n);
        // A view that was never laid out reports 0 width and height, so each side is at least 720
        // by 1280; for example a width of 0 measures as exactly 720.
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 720), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 1280), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // itemView then throws.
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    /** A view itself, or an activity's or dialog's window. */
    static View view(Object screen) {
        // Activities and dialogs resolve to their window's decor view, so findViewById searches
        // the whole window. Any other object must be a View, or the cast throws.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
    }

    static String text(Object screen, int id) {
        // This throws if the id is missing or is not a TextView, which makes a wrong id fail
        // loudly.
        return ((TextView) view(screen).findViewById(id)).getText().toString();
    }

    static List<String> rowTexts(RecyclerView rv, int id, int rows) {
        List<String> texts = new ArrayList<>();
        // Each row goes through row(), which scrolls and lays out again, so rows below the first
        // screen are bound too.
        for (int i = 0; i < rows; i++) texts.add(text(row(rv, i), id));
        return texts;
    }

    /** A tap, and the clock moved on so that the next (debounced) tap counts. */
    static void click(Object screen, int id) {
        view(screen).findViewById(id).performClick();
        advance(0);
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit, because getComponent is null otherwise. setup() runs the
        // lifecycle to resumed with this same intent, so its extras reach the new screen.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // return successive starts and then null.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // The match is on class name, and a null intent (nothing started) throws here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The screen the activity started last, which must be of that class. */
    static Intent opens(Activity from, Class<?> screen) {
        // next consumes the start, so a second opens call on the same activity checks the start
        // that followed.
        Intent intent = next(from);
        assertOpens(screen, intent);
        return intent;
    }

    /** Pulls the pull-to-refresh frame down (once the last refresh has settled), which reloads. */
    static void pull(Object screen) {
        advance(2000);
        PtrFrameLayout ptr = view(screen).findViewById(R.id.ptr);
        // the header moves at once: a scroller polls a clock that stands still while the looper idles
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // autoRefresh sets off the frame's refresh handler, which reloads just as a user's pull
        // does.
        ptr.autoRefresh();
    }

    static View findHouseTab(MainActivity main) {
        // The loop returns the view of the first FindHouseFragment the activity holds, or null if
        // tapping the tab added none.
        click(main, R.id.rb_find_house);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindHouseFragment) return f.getView();
        }
        return null;
    }

    private static RecyclerView hotList(MainActivity main) throws InterruptedException {
        RecyclerView rv = main.findViewById(R.id.rv_home_house);
        // The adapter is only set once the hot-community data arrives, so after this wait callers
        // can read rows and counts.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void bannerPageOpensItsLinkAndPullingReloads() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        ViewGroup banner = main.findViewById(R.id.banner_index);
        // The ViewPager is taken as the banner's first child, so this depends on the banner
        // widget's layout.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The store starts with three banners, so a count of 3 means the first load has been
        // bound.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        click(banner, R.id.iv_banner);
        Intent web = opens(main, WebViewActivity.class);
        // The link is built as baseUrl + "h5/banner/" + the banner id, so the first banner gives
        // ".../h5/banner/B01".
        assertEquals(backend.baseUrl() + "h5/banner/B01", web.getStringExtra("contentUrl"));

        // Removing the first stored banner and reloading leaves two pages starting at B02. This
        // shows the pull replaced the pages instead of appending to them.
        backend.store.list("homeBanners").remove(0);
        pull(main);
        waitUntil(() -> pages.getAdapter().getCount() == 2);
        click(banner, R.id.iv_banner);
        assertEquals(backend.baseUrl() + "h5/banner/B02", next(main).getStringExtra("contentUrl"));
    }

    @Test
    public void hotCommunitiesOpenTheirDetailAndMoreOpensTheList() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = hotList(main);
        // Four names in the server's order. Row 0 hides its distance because noPrompts means no
        // location fix was ever taken.
        assertEquals(List.of("随寓·西溪公寓", "随寓·滨江公寓", "翠苑小区", "未来花园"), rowTexts(rv, R.id.name, 4));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_distance).getVisibility());
        row(rv, 2).performClick();
        Intent detail = opens(main, FindHouseDetailActivity.class);
        // The three extras are joined with spaces: unitId, unitName, unitType.
        assertEquals("D2001 翠苑小区 D", detail.getStringExtra("unitId") + " " + detail.getStringExtra("unitName")
                + " " + detail.getStringExtra("unitType"));
        click(main, R.id.tv_community_more);
        opens(main, FindHouseActivity.class);
    }

    @Test
    public void aGrantedLocationWithoutAFixStillListsTheCommunities() throws Exception {
        // Only the notice flag is set and no locatedAt call is made, so permission is granted but
        // no fix arrives. The full list of five still has to load.
        AccountTest.prefs().edit().putBoolean("location_permission_dialog", false).commit();
        grantLocation();
        MainActivity main = launch(MainActivity.class);
        assertEquals(5, hotList(main).getAdapter().getItemCount());
    }

    @Test
    public void topicsShowAtMostFourAndTheirListRefreshes() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.rv_topic);
        // The backend holds five topics (see the list below), so the count of 4 here shows the
        // home grid keeps only four.
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.layout_topic).isShown());
        row(grid, 1).performClick();
        assertEquals(backend.baseUrl() + "h5/topic/T02", next(main).getStringExtra("contentUrl"));
        click(main, R.id.tv_topic_more);
        opens(main, TopicListActivity.class);

        // The list screen is launched directly rather than through the recorded intent, and it
        // shows all five topics.
        TopicListActivity topics = launch(TopicListActivity.class);
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // With T01 removed and the list reloaded, four rows remain and the last (index 3) is T05.
        backend.store.list("homeTopics").remove(0);
        pull(topics);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        row(list, 3).performClick();
        assertEquals(backend.baseUrl() + "h5/topic/T05", next(topics).getStringExtra("contentUrl"));
    }

    @Test
    public void pickingACityReloadsHomeAndFindHouseForIt() throws Exception {
        AccountTest.prefs().edit().putBoolean("location_permission_dialog", false).commit();
        grantLocation();
        locatedAt("30.2741", "120.1551", "杭州市");
        MainActivity main = launch(MainActivity.class);
        // The tab is opened first so FindHouseFragment exists and loads for the located city. The
        // test then returns to the index tab and waits for the fragment's five rows.
        RecyclerView found = findHouseTab(main).findViewById(R.id.recyclerView);
        click(main, R.id.rb_index);
        waitUntil(() -> found.getAdapter().getItemCount() == 5);

        click(main, R.id.ll_location);
        // The city picker is started for a result, so the test takes the ForResult record to keep
        // its request code for receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(ChangeCityActivity.class, pick.intent);
        ChangeCityActivity cities = follow(pick.intent);
        // The picker shows the city from the location fix once the fix arrives.
        waitUntil(() -> "杭州市".equals(text(cities, R.id.tv_location)));
        RecyclerView rv = cities.findViewById(R.id.rv_city);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities built on their own, so the picker's
        // result code and intent are handed to main by hand.
        shadowOf(main).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        assertEquals("310100", AccountTest.prefs().getString("city_id", null));
        assertEquals("上海", text(main, R.id.tv_location));
        RecyclerView hot = main.findViewById(R.id.rv_home_house);
        // Picking the second city stores 310100 as city_id and reloads the hot list, which drops
        // from five rows to two.
        waitUntil(() -> hot.getAdapter().getItemCount() == 2 && "随寓·张江公寓".equals(text(row(hot, 0), R.id.name)));
        RecyclerView shanghai = findHouseTab(main).findViewById(R.id.recyclerView);
        waitUntil(() -> shanghai.getAdapter().getItemCount() == 2);
        assertEquals("随寓·张江公寓", text(row(shanghai, 0), R.id.name));
        // One FindHouseFragment after the reload means the city change reused the fragment instead
        // of adding a second.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindHouseFragment).count());
    }

    @Test
    public void firstRunNoticeThenGrantedLocationSendsThePlace() throws Exception {
        // No noPrompts here, so the first-run notice shows. advance(100) lets its delayed show
        // run.
        locatedAt("30.2801", "120.0945", "杭州市");
        MainActivity main = launch(MainActivity.class);
        advance(100);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof UniversalDialog);
        // Confirming the notice stores the flag as false, shows the PermissionDialog and requests
        // coarse location, all before the test answers.
        click(notice, R.id.tv_single_confirm);
        assertFalse(AccountTest.prefs().getBoolean("location_permission_dialog", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(main, true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rv = hotList(main);
        // With the fix at 30.2801,120.0945 the first community is 0.0 km away and the second 13.7
        // km. Both are shown to one decimal.
        assertEquals("距您0.0km", text(row(rv, 0), R.id.tv_distance));
        assertEquals("距您13.7km", text(row(rv, 1), R.id.tv_distance));
    }

    @Test
    public void deniedLocationIsRememberedAndNotAskedAgain() throws Exception {
        MainActivity main = launch(MainActivity.class);
        advance(100);
        click(ShadowDialog.getLatestDialog(), R.id.tv_single_confirm);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A denial is stored as enable_request_location_permission = false.
        answerPermission(main, false);
        assertFalse(AccountTest.prefs().getBoolean("enable_request_location_permission", true));
        RecyclerView rv = hotList(main);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_distance).getVisibility());
        pull(main);
        advance(500);
        // Reloading after the denial raises no new request. The last request is still the very
        // same object, and no dialog is showing.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchShowsHistoryStoresKeywordsAndClearsThem() throws Exception {
        // Search history is kept per user, so U1 is logged in and its record is looked up by
        // userId.
        loggedIn("U1", "13800000001");
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_search);
        Intent open = opens(main, SearchActivity.class);
        // from is 0 when search is opened from the home screen.
        assertEquals(0, open.getIntExtra("from", -1));
        SearchActivity search = follow(open);
        View history = search.findViewById(R.id.fbl_search_history);
        waitUntil(history::isShown);
        assertEquals("西溪", ((TextView) ((ViewGroup) history).getChildAt(0)).getText().toString());

        EditText field = search.findViewById(R.id.et_search);
        field.setText("未来");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, which submits
        // the field's text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = opens(search, FindHouseActivity.class);
        assertEquals("未来", list.getStringExtra("keyword"));
        assertTrue(search.isFinishing());
        FindHouseActivity results = follow(list);
        RecyclerView rv = results.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("未来花园", text(row(rv, 0), R.id.name));
        // The new keyword goes to the front of the stored history, ahead of the two older ones.
        assertEquals("[\"未来\",\"西溪\",\"滨江\"]", backend.store.find("searchHistory", "userId", "U1").get("keywords").toString());

        SearchActivity again = launch(SearchActivity.class);
        waitUntil(() -> again.findViewById(R.id.iv_delete).isShown());
        click(again, R.id.iv_delete);
        waitUntil(() -> !again.findViewById(R.id.ll_search_history).isShown());
        // Tapping delete empties the stored keyword array as well as hiding the history block.
        assertEquals(new JsonArray(), backend.store.find("searchHistory", "userId", "U1").get("keywords"));
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndTheSameShowsNothing() throws Exception {
        noPrompts();
        MainActivity same = launch(MainActivity.class);
        hotList(same);
        // The stored version matches the app's, so no update dialog appears on this launch.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);

        JsonObject version = backend.store.find("versions", "platform", "ANDROID");
        // The stored record now has a higher versionCode and an extra update message, so the next
        // launch should offer the download.
        version.addProperty("versionCode", 20807);
        version.getAsJsonArray("updateMsg").add("新增地图找房");
        Robolectric.buildActivity(MainActivity.class).create().get().finish();
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        // A real-time sleep and a scheduler step give any repeated version check time to raise a
        // second dialog, which the count of exactly one would then catch.
        Thread.sleep(200);
        advance(10);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionUpdateDialog).count());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_update_info).contains("新增地图找房"));
        click(dialog, R.id.tv_update);
        assertFalse(dialog.isShowing());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not exposed, so ids are tried upward from 0 until the single enqueued
        // request is found.
        for (long id = 0; request == null; id++) request = shadowOf(dm).getRequest(id);
        assertEquals(backend.baseUrl() + "files/apk/suiyu.apk", shadowOf(request).getUri().toString());
        // The APK is saved under the app's external files directory.
        assertTrue(shadowOf(request).getDestination().getPath().startsWith(main.getExternalFilesDir(null).getPath()));
    }

    @Test
    public void testButtonsOpenAuthenticationTheLockModuleAndFaceVerify() {
        loggedIn("U1", "13800000001");
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_test);
        opens(main, AuthenticationActivity.class);
        click(main, R.id.tv_test_open);
        Intent lock = opens(main, UidtSDKActivity.class);
        // The lock-module intent must carry the serialized UserInfo of the logged-in user.
        assertNotNull(lock.getSerializableExtra("UserInfo"));
        click(main, R.id.tv_test_face);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof YDialog));
    }
}
