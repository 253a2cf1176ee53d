package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    @After
    public void forgetLocation() {
        System.clearProperty("suiyu.location.lat");
        System.clearProperty("suiyu.location.lng");
        System.clearProperty("suiyu.location.city");
    }

    /** The device's location fix (the Baidu location stand-in reports it). */
    static void locatedAt(String lat, String lng, String city) {
        System.setProperty("suiyu.location.lat", lat);
        System.setProperty("suiyu.location.lng", lng);
        System.setProperty("suiyu.location.city", city);
    }

    /** The first-run location notice already seen and location turned down: no prompts. */
    static void noPrompts() {
        AccountTest.prefs().edit().putBoolean("location_permission_dialog", false)
                .putBoolean("enable_request_location_permission", false).commit();
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Answers the activity's pending runtime permission request as the system dialog would. */
    static void answerPermission(Activity a, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        advance(0);
    }

    /** Lays out row n of a list and returns its view. */
    static View row(RecyclerView rv, int n) {
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 720), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 1280), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of view id in the first rows of a list. */
    static List<String> rowTexts(RecyclerView rv, int id, int rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows; i++) texts.add(text(row(rv, i), id));
        return texts;
    }

    /** A tap, and the clock moved on so that the next (debounced) tap counts. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        advance(0);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(Dialog d, int id) {
        click(d.getWindow().getDecorView(), id);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static RecyclerView hotList(MainActivity main) throws InterruptedException {
        RecyclerView rv = main.findViewById(R.id.rv_home_house);
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void bannerPageOpensItsLinkAndPullingReloads() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        ViewGroup banner = main.findViewById(R.id.banner_index);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        click(banner, R.id.iv_banner);
        Intent web = next(main);
        assertOpens(WebViewActivity.class, web);
        assertEquals(backend.baseUrl() + "h5/banner/B01", web.getStringExtra("contentUrl"));

        backend.store.list("homeBanners").remove(0);
        ((PtrFrameLayout) main.findViewById(R.id.ptr)).autoRefresh();
        waitUntil(() -> pages.getAdapter().getCount() == 2);
        click(banner, R.id.iv_banner);
        assertEquals(backend.baseUrl() + "h5/banner/B02", next(main).getStringExtra("contentUrl"));
    }

    @Test
    public void hotCommunitiesOpenTheirDetailAndMoreOpensTheList() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = hotList(main);
        assertEquals(List.of("随寓·西溪公寓", "随寓·滨江公寓", "翠苑小区", "未来花园"), rowTexts(rv, R.id.name, 4));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_distance).getVisibility());
        row(rv, 2).performClick();
        Intent detail = next(main);
        assertOpens(FindHouseDetailActivity.class, detail);
        assertEquals("D2001", detail.getStringExtra("unitId"));
        assertEquals("翠苑小区", detail.getStringExtra("unitName"));
        assertEquals("D", detail.getStringExtra("unitType"));
        click(main, R.id.tv_community_more);
        assertOpens(FindHouseActivity.class, next(main));
    }

    @Test
    public void topicsShowAtMostFourAndTheirListRefreshes() throws Exception {
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.rv_topic);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(main.findViewById(R.id.layout_topic).isShown());
        row(grid, 1).performClick();
        assertEquals(backend.baseUrl() + "h5/topic/T02", next(main).getStringExtra("contentUrl"));
        click(main, R.id.tv_topic_more);
        assertOpens(TopicListActivity.class, next(main));

        TopicListActivity topics = launch(TopicListActivity.class);
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        JsonObject added = backend.store.list("homeTopics").get(0).getAsJsonObject().deepCopy();
        added.addProperty("name", "新专题");
        backend.store.list("homeTopics").add(added);
        ((PtrFrameLayout) topics.findViewById(R.id.ptr)).autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("新专题", text(row(list, 5), R.id.tv_topic_title));
        row(list, 4).performClick();
        assertEquals(backend.baseUrl() + "h5/topic/T05", next(topics).getStringExtra("contentUrl"));
    }

    @Test
    public void pickingACityReloadsHomeAndFindHouseForIt() throws Exception {
        AccountTest.prefs().edit().putBoolean("location_permission_dialog", false).commit();
        grantLocation();
        locatedAt("30.2741", "120.1551", "杭州市");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_find_house);
        click(main, R.id.rb_index);
        Fragment findHouse = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindHouseFragment) findHouse = f;
        }
        RecyclerView found = findHouse.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> found.getAdapter().getItemCount() == 5);

        click(main, R.id.ll_location);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(ChangeCityActivity.class, pick.intent);
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, pick.intent).setup().get();
        waitUntil(() -> "杭州市".contentEquals(((TextView) cities.findViewById(R.id.tv_location)).getText()));
        RecyclerView rv = cities.findViewById(R.id.rv_city);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        assertTrue(cities.isFinishing());
        assertEquals(101, shadowOf(cities).getResultCode());
        shadowOf(main).receiveResult(pick.intent, 101, shadowOf(cities).getResultIntent());

        assertEquals("310100", AccountTest.prefs().getString("city_id", null));
        assertEquals("上海", text(main.findViewById(R.id.ll_location), R.id.tv_location));
        RecyclerView hot = main.findViewById(R.id.rv_home_house);
        waitUntil(() -> hot.getAdapter().getItemCount() == 2 && "随寓·张江公寓".equals(text(row(hot, 0), R.id.name)));
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("随寓·张江公寓", text(row(found, 0), R.id.name));
    }

    @Test
    public void firstRunNoticeThenGrantedLocationSendsThePlace() throws Exception {
        locatedAt("30.2801", "120.0945", "杭州市");
        MainActivity main = launch(MainActivity.class);
        advance(100);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof UniversalDialog);
        click(notice, R.id.tv_single_confirm);
        advance(0);
        assertFalse(AccountTest.prefs().getBoolean("location_permission_dialog", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(main, true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rv = hotList(main);
        assertEquals("距您0.0km", text(row(rv, 0), R.id.tv_distance));
        assertEquals("距您13.7km", text(row(rv, 1), R.id.tv_distance));
    }

    @Test
    public void deniedLocationIsRememberedAndNotAskedAgain() throws Exception {
        MainActivity main = launch(MainActivity.class);
        advance(100);
        click(ShadowDialog.getLatestDialog(), R.id.tv_single_confirm);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        answerPermission(main, false);
        assertFalse(AccountTest.prefs().getBoolean("enable_request_location_permission", true));
        RecyclerView rv = hotList(main);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_distance).getVisibility());
        ((PtrFrameLayout) main.findViewById(R.id.ptr)).autoRefresh();
        advance(500);
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchShowsHistoryStoresKeywordsAndClearsThem() throws Exception {
        loggedIn("U1", "13800000001");
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_search);
        Intent open = next(main);
        assertOpens(SearchActivity.class, open);
        assertEquals(0, open.getIntExtra("from", -1));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        View history = search.findViewById(R.id.fbl_search_history);
        waitUntil(history::isShown);
        assertEquals("西溪", ((TextView) ((ViewGroup) history).getChildAt(0)).getText().toString());

        EditText field = search.findViewById(R.id.et_search);
        field.setText("未来");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = next(search);
        assertOpens(FindHouseActivity.class, list);
        assertEquals("未来", list.getStringExtra("keyword"));
        assertTrue(search.isFinishing());
        FindHouseActivity results = Robolectric.buildActivity(FindHouseActivity.class, list).setup().get();
        RecyclerView rv = results.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("未来花园", text(row(rv, 0), R.id.name));
        assertEquals("[\"未来\",\"西溪\",\"滨江\"]", backend.store.find("searchHistory", "userId", "U1").get("keywords").toString());

        SearchActivity again = launch(SearchActivity.class);
        waitUntil(() -> again.findViewById(R.id.iv_delete).isShown());
        click(again, R.id.iv_delete);
        waitUntil(() -> !again.findViewById(R.id.ll_search_history).isShown());
        assertEquals(new JsonArray(), backend.store.find("searchHistory", "userId", "U1").get("keywords"));
    }

    @Test
    public void searchFromTheListReturnsTheKeywordAndAnonymousHasNoHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("from", 1).putExtra("keyword", "西溪");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        assertEquals("西溪", field.getText().toString());
        advance(300);
        assertFalse(search.findViewById(R.id.ll_search_history).isShown());
        field.setText("滨江");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(1001, shadowOf(search).getResultCode());
        assertEquals("滨江", shadowOf(search).getResultIntent().getStringExtra("keyword"));
        assertNull(next(search));
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndTheSameShowsNothing() throws Exception {
        noPrompts();
        MainActivity same = launch(MainActivity.class);
        hotList(same);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);

        JsonObject version = backend.store.find("versions", "platform", "ANDROID");
        version.addProperty("versionCode", 20807);
        version.getAsJsonArray("updateMsg").add("新增地图找房");
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_update_info).contains("新增地图找房"));
        click(dialog, R.id.tv_update);
        assertFalse(dialog.isShowing());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null; id++) request = shadowOf(dm).getRequest(id);
        assertEquals(backend.baseUrl() + "files/apk/suiyu.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath()
                .startsWith(main.getExternalFilesDir(null).getPath()));
    }

    @Test
    public void testButtonsOpenAuthenticationTheLockModuleAndFaceVerify() {
        loggedIn("U1", "13800000001");
        noPrompts();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_test);
        assertOpens(AuthenticationActivity.class, next(main));
        click(main, R.id.tv_test_open);
        Intent lock = next(main);
        assertOpens(UidtSDKActivity.class, lock);
        assertNotNull(lock.getSerializableExtra("UserInfo"));
        click(main, R.id.tv_test_face);
        assertTrue(ShadowDialog.getLatestDialog() instanceof YDialog);
    }
}
