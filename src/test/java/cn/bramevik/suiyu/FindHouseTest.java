/*
 * Robolectric tests that drive the find-house screens (the main tab list, its district, type,
 * price and distance controls, search, the map with its filter, the community, layout-type and
 * single-house detail pages) against the test backend's store, which tests edit before launching
 * and read back afterwards. Loads finish asynchronously, so each check waits on an adapter count,
 * a text or a toast before asserting. The private helpers build intents, click a view and then
 * advance the scheduler, read the latest popup, dialog or toast, and collect marker views out of
 * the MapView by title. Every test starts with the map SDK initialised and ends with HomeTest's
 * location cleanup.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.HomeTest.answerPermission;
import static cn.bramevik.suiyu.HomeTest.click;
import static cn.bramevik.suiyu.HomeTest.findHouseTab;
import static cn.bramevik.suiyu.HomeTest.follow;
import static cn.bramevik.suiyu.HomeTest.next;
import static cn.bramevik.suiyu.HomeTest.opens;
import static cn.bramevik.suiyu.HomeTest.pull;
import static cn.bramevik.suiyu.HomeTest.row;
import static cn.bramevik.suiyu.HomeTest.rowTexts;
import static cn.bramevik.suiyu.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.ui.activity.CheckMoreActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseByMapActivity;
import cn.bramevik.suiyu.ui.activity.FindHouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.HouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.HouseLocationActivity;
import cn.bramevik.suiyu.ui.activity.LayoutTypeDetailActivity;
import cn.bramevik.suiyu.ui.activity.LayoutTypeListActivity;
import cn.bramevik.suiyu.ui.activity.LoginActivity;
import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.SearchActivity;
import cn.bramevik.suiyu.ui.dialog.GalleryDialog;
import cn.bramevik.suiyu.ui.dialog.MapFilterDialog;
import cn.bramevik.suiyu.ui.dialog.MapHouseDialog;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindHouseTest extends AppTestBase {

    /** The Baidu SDK, as the splash starts it on every launch. */
    @Before
    public void startMapSdk() {
        ((MyApplication) RuntimeEnvironment.getApplication()).initBaiduMap();
    }

    /**
     * Runs HomeTest's cleanup on a fresh instance, since there it is an instance method rather
     * than a static helper.
     */
    @After
    public void forgetLocation() {
        new HomeTest().forgetLocation();
    }

    /**
     * Reads the varargs as key, value, key, value: ("unitId", "C1001", "unitName", "X") puts two
     * string extras. With no pairs the intent only names the screen, and an odd count throws at
     * pairs[i + 1].
     */
    private static Intent extras(Class<?> screen, String... pairs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        return intent;
    }

    /**
     * Builds the intent with extras() and hands it to follow(), which returns the screen typed by
     * the class passed in.
     */
    private static <T extends Activity> T open(Class<T> screen, String... pairs) throws Exception {
        return follow(extras(screen, pairs));
    }

    /**
     * Advancing by zero after the click lets work the click queued without delay run before the
     * caller inspects the result.
     */
    private static void tap(View v) {
        v.performClick();
        advance(0);
    }

    /** Toggles the collect box and waits for the message of the request it sends. */
    private static void collect(Activity screen, String message) throws InterruptedException {
        // Advances 300 first and then polls, because the toast only appears once the collect
        // request answers. The check calls message.equals, so a null latest toast just keeps the
        // wait going.
        tap(screen.findViewById(R.id.cb_collect));
        advance(300);
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean collected(Activity screen) {
        return ((CheckBox) screen.findViewById(R.id.cb_collect)).isChecked();
    }

    /**
     * Waits for n + 1 items because the adapter carries one extra row after the names. In the
     * paging test, row 12 of 13 holds the bottom title. Only the first n rows are then read.
     */
    private static List<String> names(RecyclerView rv, int n) throws InterruptedException {
        waitUntil(() -> rv.getAdapter().getItemCount() == n + 1);
        return rowTexts(rv, R.id.name, n);
    }

    private static RecyclerView popupList(int id) {
        // Takes the most recently created popup and asserts it is showing, so it must be called
        // after the click that opens it. The list is then looked up inside that popup's content
        // view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static String placeholder(Activity screen) {
        // Returns null while the empty or error layout is hidden, so assertNull means the
        // placeholder is not on screen, and a string means it is.
        return screen.findViewById(R.id.ll_empty_net_err).isShown() ? text(screen, R.id.tv_empty_net_err) : null;
    }

    /** The map's marker views by title (the located point and a lone unit have none). */
    private static Map<String, View> markers(MapView map) {
        // A LinkedHashMap keeps the MapView's child order, which the ordered title assertions
        // depend on. Children whose tag is not a Marker are skipped. All untitled markers share
        // the null key, which keeps the last such view.
        Map<String, View> markers = new LinkedHashMap<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker) markers.put(((Marker) tag).getTitle(), map.getChildAt(i));
        }
        return markers;
    }

    private static List<String> titles(MapView map) {
        // Map keys are unique, so remove(null) drops the single untitled entry if there is one.
        // What remains is only the titled markers in map order.
        List<String> titles = new ArrayList<>(markers(map).keySet());
        titles.remove(null);
        return titles;
    }

    private static void setZoom(BaiduMap map, float zoom) {
        // The status carries only a zoom value. Advancing lets the map react to the new level
        // before markers are read.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        advance(0);
    }

    private static CheckBox choice(View group, String name) {
        // Matches a checkbox's label with contentEquals, because getText returns a CharSequence.
        // An unknown label fails the test with its name rather than returning null.
        ViewGroup box = group.findViewById(R.id.fbl_select);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (name.contentEquals(((CheckBox) box.getChildAt(i)).getText())) return (CheckBox) box.getChildAt(i);
        }
        throw new AssertionError("no choice " + name);
    }

    @Test
    public void theTabPagesWithLoadMoreAndPullRefreshes() throws Exception {
        HomeTest.noPrompts();
        // Adds eight copies of unit C1001 with ids C191 to C198, names 测试公寓1 to 8 and hotRank 11
        // to 18. That makes twelve units in all, more than one page holds.
        JsonObject c1001 = backend.store.find("units", "unitId", "C1001");
        for (int i = 1; i <= 8; i++) {
            JsonObject unit = c1001.deepCopy();
            unit.addProperty("unitId", "C19" + i);
            unit.addProperty("unitName", "测试公寓" + i);
            unit.addProperty("hotRank", 10 + i);
            backend.store.list("units").add(unit);
        }
        MainActivity main = launch(MainActivity.class);
        View tab = findHouseTab(main);
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        // The first page holds ten names plus the extra row, with the four original units ahead of
        // the first copy.
        assertEquals(List.of("随寓·西溪公寓", "随寓·滨江公寓", "翠苑小区", "未来花园", "测试公寓1"), names(rv, 10).subList(0, 5));
        // A RecyclerView with no measured size cannot scroll. Measuring and laying it out at 720
        // by 400 lets scrollBy reach the end and trigger the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 400);
        rv.scrollBy(0, 100000);
        // Thirteen is all twelve units plus the row carrying 没有更多了.
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("测试公寓8", text(row(rv, 11), R.id.name));
        assertEquals("没有更多了", text(row(rv, 12), R.id.tv_bottom_title));

        // With C198 gone, eleven units remain. A pull refresh reloads only the first page, giving
        // ten names plus the extra row, which is 11.
        backend.store.list("units").remove(backend.store.find("units", "unitId", "C198"));
        pull(tab);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Row 3 is 未来花园 in the order asserted above, and its detail opens with unitId D2002.
        tap(row(rv, 3));
        Intent detail = opens(main, FindHouseDetailActivity.class);
        assertEquals("D2002", detail.getStringExtra("unitId"));
    }

    @Test
    public void districtAndTypePopupsNarrowTheListAndEmptyResultsShowPlaceholders() throws Exception {
        HomeTest.noPrompts();
        FindHouseActivity list = launch(FindHouseActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        names(rv, 4);
        // Row 1 of the area popup is 西湖区. Choosing it opens a second popup, and row 1 there
        // narrows the list to one unit and relabels the district button 西溪.
        click(list, R.id.fv_district);
        RecyclerView areas = popupList(R.id.rv_popup_area);
        assertEquals(List.of("不限", "西湖区", "滨江区", "余杭区"), rowTexts(areas, R.id.tv_condition, 4));
        tap(row(areas, 1));
        tap(row(popupList(R.id.rv_popup_business_circle), 1));
        assertEquals(List.of("随寓·西溪公寓"), names(rv, 1));
        assertEquals("西溪", text(list, R.id.fv_district));

        click(list, R.id.fv_type);
        RecyclerView types = popupList(R.id.rv_popup_list);
        assertEquals(List.of("不限", "整租", "合租"), rowTexts(types, R.id.tv_condition, 3));
        // Row 2 is 合租. Combined with the district already chosen it matches no unit, so the
        // placeholder shows 暂无房源 rather than an empty list.
        tap(row(types, 2));
        waitUntil(() -> "暂无房源".equals(placeholder(list)));
        click(list, R.id.fv_district);
        // Row 0 (不限) clears only the district. The 合租 type stays in force, leaving two units, and
        // the placeholder is hidden again.
        tap(row(popupList(R.id.rv_popup_area), 0));
        assertEquals(List.of("翠苑小区", "未来花园"), names(rv, 2));
        assertNull(placeholder(list));

        // A fresh list opened after changing the stored city_id shows a different placeholder
        // text, 暂无数据, from the filtered empty case.
        AccountTest.prefs().edit().putString("city_id", "440300").commit();
        FindHouseActivity nowhere = launch(FindHouseActivity.class);
        waitUntil(() -> "暂无数据".equals(placeholder(nowhere)));
    }

    @Test
    public void priceCyclesTheOrderAndTheDistanceBoxSortsByTheLocatedPoint() throws Exception {
        HomeTest.grantLocation();
        HomeTest.locatedAt("30.2890", "120.0180", "杭州市");
        FindHouseActivity list = launch(FindHouseActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(List.of("随寓·西溪公寓", "随寓·滨江公寓", "翠苑小区", "未来花园"), names(rv, 4));
        // The first price click gives one order, and the second gives exactly its reverse: the
        // list at the later assert is the earlier list read backwards.
        click(list, R.id.tv_price);
        assertEquals(List.of("随寓·滨江公寓", "随寓·西溪公寓", "未来花园", "翠苑小区"), names(rv, 4));
        click(list, R.id.tv_price);
        assertEquals(List.of("翠苑小区", "未来花园", "随寓·西溪公寓", "随寓·滨江公寓"), names(rv, 4));
        // Ticking the distance box sorts by distance from the point set by locatedAt. 未来花园 comes
        // first, and its row shows 0.0km.
        click(list, R.id.cb_distance);
        assertEquals(List.of("未来花园", "随寓·西溪公寓", "翠苑小区", "随寓·滨江公寓"), names(rv, 4));
        assertEquals("距您0.0km", text(row(rv, 0), R.id.tv_distance));
    }

    @Test
    public void theSearchBoxReturnsAKeywordThatFiltersTheTab() throws Exception {
        HomeTest.noPrompts();
        MainActivity main = launch(MainActivity.class);
        View tab = findHouseTab(main);
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        names(rv, 4);
        click(tab, R.id.et_search);
        // The search box starts SearchActivity for a result and passes from = 1.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, request.intent.getIntExtra("from", 0));
        SearchActivity search = follow(request.intent);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("滨江");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(1001, shadowOf(search).getResultCode());
        // The finished screen's result is handed to the main activity explicitly through the
        // shadow. The tab then shows the keyword and reloads with only the matching unit.
        shadowOf(main).receiveResult(request.intent, 1001, shadowOf(search).getResultIntent());
        assertEquals("滨江", text(tab, R.id.et_search));
        assertEquals(List.of("随寓·滨江公寓"), names(rv, 1));
    }

    @Test
    public void mapShowsDistrictsThenBlocksAndABlockOpensItsCommunity() throws Exception {
        HomeTest.grantLocation();
        HomeTest.locatedAt("30.2741", "120.1551", "杭州市");
        FindHouseByMapActivity screen = launch(FindHouseByMapActivity.class);
        MapView map = screen.findViewById(R.id.mapView);
        // At the starting zoom the map draws one titled marker per district, each carrying its
        // unit count.
        waitUntil(() -> titles(map).size() == 3);
        assertEquals(List.of("西湖区 2个", "滨江区 1个", "余杭区 1个"), titles(map));
        // At zoom 15 the three district markers give way to four unit markers. Going back to 13
        // restores districts, so tapping one can expand it.
        setZoom(map.getMap(), 15f);
        assertEquals(4, titles(map).size());
        setZoom(map.getMap(), 13f);
        // Tapping the 西湖区 district replaces the markers with its two units and their starting
        // prices, the same two units its count of 2 announced.
        tap(markers(map).get("西湖区 2个"));
        assertEquals(List.of("随寓·西溪公寓 2600元/起", "翠苑小区 2200元/起"), titles(map));
        tap(markers(map).get("翠苑小区 2200元/起"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MapHouseDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("1种户型 2200元/月起", text(card, R.id.tv_type_count) + " " + text(card, R.id.tv_price));
        click(card, R.id.rl_house);
        Intent detail = opens(screen, FindHouseDetailActivity.class);
        assertEquals("D2001 翠苑小区 D", detail.getStringExtra("unitId") + " " + detail.getStringExtra("unitName")
                + " " + detail.getStringExtra("unitType"));

        // Moves the map centre away from the located point so that the relocate button has
        // something to undo.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(31.0, 121.0)).build()));
        click(screen, R.id.iv_reloc);
        // BaiduMap exposes no getter used here, so the current centre is read from its private
        // status field by reflection.
        Field status = BaiduMap.class.getDeclaredField("status");
        status.setAccessible(true);
        LatLng centre = ((MapStatus) status.get(map.getMap())).target;
        assertEquals("30.2741,120.1551", centre.latitude + "," + centre.longitude);
    }

    @Test
    public void mapFilterRequeriesAndReportsTheCount() throws Exception {
        // No location is granted here. The test waits both for the district markers and for the
        // four filter groups before choosing.
        FindHouseByMapActivity screen = launch(FindHouseByMapActivity.class);
        MapView map = screen.findViewById(R.id.mapView);
        RecyclerView filters = screen.findViewById(R.id.rv_map_filter);
        waitUntil(() -> titles(map).size() == 3 && filters.getAdapter().getItemCount() == 4);
        click(screen, R.id.tv_filter);
        // Rows 1 and 3 are filter groups, and each choice is picked by its label within the group.
        tap(choice(row(filters, 1), "公寓"));
        tap(choice(row(filters, 3), "近地铁"));
        click(screen, R.id.tv_confirm);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MapFilterDialog);
        assertEquals("为您筛选到2个社区", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        assertEquals(List.of("随寓·西溪公寓 2600元/起", "随寓·滨江公寓 3000元/起"), titles(map));

        // Reset clears the earlier choices, so the new pair is applied on its own. It matches
        // nothing, the dialog reports 未筛选到房源 and the map is left with no titled marker.
        click(screen, R.id.tv_reset);
        tap(choice(row(filters, 1), "小区"));
        tap(choice(row(filters, 2), "3000-3500元"));
        click(screen, R.id.tv_confirm);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MapFilterDialog
                && "未筛选到房源".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_content)));
        assertTrue(titles(map).isEmpty());
    }

    @Test
    public void communityDetailShowsTheUnitAndOpensMoreTypesMapAppsAndCall() throws Exception {
        FindHouseDetailActivity detail = open(FindHouseDetailActivity.class,
                "unitId", "C1001", "unitName", "随寓·西溪公寓", "unitType", "C");
        RecyclerView types = detail.findViewById(R.id.rv_layout_type);
        // Waits for both the title and the two layout types, since they may arrive separately.
        waitUntil(() -> "随寓·西溪公寓".equals(text(detail, R.id.tv_title)) && types.getAdapter().getItemCount() == 2);
        assertEquals("杭州市西湖区文二西路100号", text(detail, R.id.tv_location));
        assertEquals("入住需本人持身份证办理，押一付一。", text(detail, R.id.tv_apartment_desc));
        assertEquals("2 种户型 | 25-35m²", text(detail, R.id.tv_count_area));
        // The detail page shows 10 configuration items, while the page opened by
        // tv_house_config_more lists 12.
        assertEquals(10, ((ViewGroup) detail.findViewById(R.id.fbl_house_config)).getChildCount());
        // The tap goes to the banner's parent, which is the view that opens the gallery dialog.
        tap((View) detail.findViewById(R.id.iv_banner).getParent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GalleryDialog);
        ShadowDialog.getLatestDialog().dismiss();

        click(detail, R.id.tv_house_config_more);
        CheckMoreActivity config = follow(next(detail));
        assertEquals(12, ((ViewGroup) config.findViewById(R.id.fbl_house_config)).getChildCount());
        click(detail, R.id.tv_apartment_desc_more);
        CheckMoreActivity intro = follow(next(detail));
        assertEquals("公寓介绍", text(intro, R.id.toolbar_title));
        assertEquals(2, ((RecyclerView) intro.findViewById(R.id.rv_apartment_desc)).getAdapter().getItemCount());

        tap(row(types, 1));
        assertEquals("开间B", next(detail).getStringExtra("houseTypeName"));
        click(detail, R.id.tv_more_layout_type);
        LayoutTypeListActivity all = follow(next(detail));
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 0));
        Intent type = opens(all, LayoutTypeDetailActivity.class);
        assertEquals("一室一厅A 0571-88880001 C", type.getStringExtra("houseTypeName") + " "
                + type.getStringExtra("phone") + " " + type.getStringExtra("propertyType"));

        // The unit's location marker is the untitled one, found under the null key. Tapping it
        // opens the location screen.
        tap(markers(detail.findViewById(R.id.mapView)).get(null));
        HouseLocationActivity location = follow(opens(detail, HouseLocationActivity.class));
        // With no map app installed, the right toolbar button only toasts. Installing the two
        // packages makes it offer a chooser dialog instead.
        click(location, R.id.toolbar_right);
        assertEquals("未安装地图客户端", ShadowToast.getTextOfLatestToast());
        for (String app : new String[] {"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(location.getPackageManager()).installPackage(info);
        }
        click(location, R.id.toolbar_right);
        ViewGroup apps = ShadowDialog.getLatestDialog().findViewById(R.id.ll_navi);
        assertEquals("高德地图", ((TextView) apps.getChildAt(2)).getText().toString());
        // The chosen entry's intent targets that app's package and carries the unit's coordinates
        // in its data string.
        tap(apps.getChildAt(2));
        Intent navi = next(location);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().matches(".*lat=30\\.27374.*lon=120\\.08807.*"));

        // The call button requests a permission first. Once it is granted, a confirm dialog stands
        // between the tap and the ACTION_CALL intent.
        click(detail, R.id.tv_book_by_phone);
        answerPermission(detail, true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UniversalDialog);
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_CALL + " tel:0571-88880001", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void collectingAHouseTypeIsKeptShownOnReloadAndNeedsLogin() throws Exception {
        loggedIn("U2", "13800000002");
        Intent intent = extras(LayoutTypeDetailActivity.class, "zone", "随寓·西溪公寓", "zoneId", "C1001",
                "houseTypeName", "一室一厅A", "phone", "0571-88880001", "propertyType", "C");
        // Built through a controller so the same screen can later be paused and resumed.
        ActivityController<LayoutTypeDetailActivity> controller = Robolectric.buildActivity(LayoutTypeDetailActivity.class, intent).setup();
        LayoutTypeDetailActivity type = controller.get();
        waitUntil(() -> "一室一厅A".equals(text(type, R.id.tv_title)));
        assertFalse(collected(type));
        // Opening a layout type records a footprint for its unit. The 开间B row shows that the other
        // type of the same unit is listed.
        assertNotNull(backend.store.find("footprints", "unitId", "C1001"));
        assertEquals("开间B", text(row(type.findViewById(R.id.rv_layout_type), 0), R.id.name));

        collect(type, "收藏成功");
        // The stored collect row takes unitId, propertyType and houseTypeName from the screen's
        // intent extras.
        JsonObject row = backend.store.find("collects", "userId", "U2");
        assertEquals("C1001 C 一室一厅A", row.get("unitId").getAsString() + " " + row.get("propertyType").getAsString()
                + " " + row.get("houseTypeName").getAsString());
        // A second screen from the same intent starts checked, so the collected state is reloaded
        // rather than kept on the first screen.
        LayoutTypeDetailActivity again = follow(intent);
        waitUntil(() -> collected(again));
        collect(type, "已取消收藏");
        assertNull(backend.store.find("collects", "userId", "U2"));
        // Resuming after the uncollect reloads the state, and the box stays unchecked.
        controller.pause().resume();
        advance(500);
        assertFalse(collected(type));

        click(type, R.id.tv_house_config_more);
        CheckMoreActivity config = follow(next(type));
        assertEquals(11, ((ViewGroup) config.findViewById(R.id.fbl_house_type_config)).getChildCount());
        click(type, R.id.tv_layout_desc_more);
        assertEquals("朝南一室一厅，独立厨卫。", text(follow(next(type)), R.id.tv_house_type_intro));

        // With user_id removed, tapping the box leaves it unchecked, opens LoginActivity and
        // writes no collect row.
        AccountTest.prefs().edit().remove("user_id").commit();
        tap(type.findViewById(R.id.cb_collect));
        advance(300);
        assertFalse(collected(type));
        opens(type, LoginActivity.class);
        assertEquals(0, backend.store.where("collects", "userId", "U2").size());
    }

    @Test
    public void aSingleHouseShowsItsDetailAndCollectingMarksItsTypeInTheEstate() throws Exception {
        loggedIn("U2", "13800000002");
        HouseDetailActivity house = open(HouseDetailActivity.class, "houseSpaceId", "H200101");
        // Collecting this single house is later shown as collected on its layout type in the
        // estate D2001, which has one type.
        waitUntil(() -> "翠苑小区 5幢1单元101".equals(text(house, R.id.tv_title)));
        assertEquals("2200 68m² 合租 2室1厅1卫 1/18层", text(house, R.id.tv_price) + " " + text(house, R.id.tv_area) + " "
                + text(house, R.id.tv_rent_type) + " " + text(house, R.id.tv_house_type) + " " + text(house, R.id.tv_floor));
        collect(house, "收藏成功");
        FindHouseDetailActivity estate = open(FindHouseDetailActivity.class,
                "unitId", "D2001", "unitName", "翠苑小区", "unitType", "D");
        RecyclerView types = estate.findViewById(R.id.rv_layout_type);
        waitUntil(() -> types.getAdapter().getItemCount() == 1);
        assertEquals("小区介绍", text(estate, R.id.tv_intro));
        tap(row(types, 0));
        LayoutTypeDetailActivity type = follow(next(estate));
        // The type page starts checked because of the house collected above. Uncollecting it here
        // does not stop the house's own call button from dialling its number.
        waitUntil(() -> collected(type));
        collect(type, "已取消收藏");
        click(house, R.id.tv_book_by_phone);
        answerPermission(house, true);
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        assertEquals("tel:0571-88880003", next(house).getDataString());
    }
}
