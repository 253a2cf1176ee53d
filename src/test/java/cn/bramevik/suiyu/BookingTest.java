/*
 * Robolectric tests that drive the online booking screen and the appointment, collection and
 * footprint list screens, then check both what the screens show and the rows held in
 * backend.store. A test sets the user with loggedIn, opens a screen, and then uses helpers that
 * hide each screen's own view ids. bookOnline builds the booking screen with a house type, and
 * submit waits for the dialog that answers a submission. listScreen tags each screen's pager and
 * lists so that tab and row work the same way on every list screen. The static ShadowDialog and
 * ShadowToast state and the backend store are shared across steps, and some tests edit the stored
 * JsonObjects in place to change what the server answers next.
 */
package cn.bramevik.suiyu;

import static cn.bramevik.suiyu.AccountTest.click;
import static cn.bramevik.suiyu.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bramevik.suiyu.bean.HouseTypeDetail;
import cn.bramevik.suiyu.ui.activity.AppointmentListActivity;
import cn.bramevik.suiyu.ui.activity.BookOnlineActivity;
import cn.bramevik.suiyu.ui.activity.CollectionListActivity;
import cn.bramevik.suiyu.ui.activity.FootprintListActivity;
import cn.bramevik.suiyu.ui.activity.HouseDetailActivity;
import cn.bramevik.suiyu.ui.activity.LayoutTypeDetailActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.SwipeItemLayout;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Viewing appointments, collections and footprints. */
public class BookingTest extends AppTestBase {

    /** BookOnlineActivity as LayoutTypeDetailActivity opens it for 随寓·西溪公寓's 一室一厅A. */
    private static BookOnlineActivity bookOnline(String name) {
        // Only the name, minimum price and one image URL are filled in, which is all the booking
        // tests rely on; the whole object travels as the "houseTypeDetail" extra.
        HouseTypeDetail type = new HouseTypeDetail();
        type.setHouseTypeName("一室一厅A");
        type.setMinRentalPrice(3500);
        // The image URL is built on backend.baseUrl(), so any load of it goes to the same backend
        // the bookings are sent to.
        type.setFileUrl(Collections.singletonList(backend.baseUrl() + "files/img/type-c1001-1-1.png"));
        // The zoneId and propertyType extras here are the values the first test later finds stored
        // as unitId and passed on to the house-type detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOnlineActivity.class)
                .putExtra("houseTypeDetail", type).putExtra("apartmentName", "随寓·西溪公寓")
                .putExtra("address", "杭州市西湖区文二西路100号").putExtra("zoneId", "C1001").putExtra("propertyType", "C");
        // setup() runs the activity through create, start and resume, so its views exist before
        // the name is typed into them.
        BookOnlineActivity book = Robolectric.buildActivity(BookOnlineActivity.class, intent).setup().get();
        // An empty name leaves the field blank, which the second test uses to trigger the screen's
        // own name check.
        type(book, R.id.et_name, name);
        return book;
    }

    /** Submits and returns the message of the dialog that answers. */
    static String submit(Activity a) throws InterruptedException {
        // The dialog showing before the click is kept so the wait below can tell a new answer from
        // one left by an earlier submit in the same test; without it, a second submit would return
        // the old message at once.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.tv_submit);
        // Both conditions are needed: any other dialog that shows after the click but is not a
        // UniversalDialog does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof UniversalDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** The two tab fragments of a list screen (Glide adds fragments of its own). */
    private static List<Fragment> tabs(FragmentActivity a) {
        // tab(a, index) indexes straight into this list, so it relies on the fragment manager
        // listing the app's two fragments in tab order.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().startsWith("cn.bramevik.suiyu")) tabs.add(f);
        }
        return tabs;
    }

    /** The view of a tab (0 or 1) of a two-tab list screen, selected, once it has rows or its placeholder. */
    static View tab(FragmentActivity a, int index) throws InterruptedException {
        ((ViewPager) a.getWindow().getDecorView().findViewWithTag("pager")).setCurrentItem(index);
        // The view is taken after the page is selected, and the same view is polled by the wait
        // below.
        View v = tabs(a).get(index).getView();
        // The wait ends when the placeholder is visible or the adapter holds more than one item.
        // The collection test shows the adapter keeping one item more than the rows it lists (2
        // items for 1 row), so a count of one alone does not end the wait.
        waitUntil(() -> v.findViewById(R.id.ll_empty_net_err).isShown()
                || ((RecyclerView) v.findViewWithTag("list")).getAdapter().getItemCount() > 1);
        return v;
    }

    /** Row n of a list, laid out. */
    static View row(RecyclerView list, int n) {
        // RecyclerView creates view holders only for positions that have been laid out, so without
        // this measure and layout findViewHolderForAdapterPosition returns null. A 1080 by 4000
        // pixel area keeps the first rows in bounds; a row past the laid-out area still yields
        // null and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if root has
     * no view with that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list screen, with its pager and each tab's list (the layouts name them differently) tagged. */
    private static <T extends FragmentActivity> T listScreen(Class<T> cls, int pagerId, int listId) throws InterruptedException {
        T a = launch(cls);
        // The tag lets tab() find the pager by the same tag on every screen, whatever id the
        // layout gives it.
        a.findViewById(pagerId).setTag("pager");
        // Both tab fragments must exist and the second must have a view before the loop below tags
        // them; otherwise f.getView() would be null.
        waitUntil(() -> tabs(a).size() == 2 && tabs(a).get(1).getView() != null);
        // Each tab's list gets the same tag, so tab() and the tests can reach it with
        // findViewWithTag("list").
        for (Fragment f : tabs(a)) f.getView().findViewById(listId).setTag("list");
        return a;
    }

    @Test
    public void bookingAViewingIsListedInMyAppointmentsAndOpensTheHouseType() throws Exception {
        // The phone given to loggedIn is the one the booking screen must show in tv_phone.
        loggedIn("U1", "13800000001");
        BookOnlineActivity book = bookOnline("王五");
        assertEquals("13800000001", text(book.getWindow().getDecorView(), R.id.tv_phone));
        click(book, R.id.tv_look_house_time);
        // The picker popup is a private field of the activity, so it is read through the
        // reflective field helper at the end of the class.
        PopupWindow picker = (PopupWindow) field(book, "popupWindow");
        ((NumberPicker) picker.getContentView().findViewById(R.id.np_popup_picker)).setValue(2);
        picker.getContentView().findViewById(R.id.tv_popup_confirm).performClick();
        assertEquals("明天", text(book.getWindow().getDecorView(), R.id.tv_look_house_time));
        type(book, R.id.et_remark, "下班后");
        assertEquals("预约成功，管家将尽快与您联系", submit(book));
        // Confirming the success dialog is what finishes the booking screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_confirm).performClick();
        assertTrue(book.isFinishing());
        // find returns the stored row for the typed name; its visitTime is an ISO date string
        // compared against tomorrow's date.
        JsonObject booked = backend.store.find("subscribes", "userName", "王五");
        assertEquals(LocalDate.now().plusDays(1).toString(), booked.get("visitTime").getAsString());
        assertEquals("C1001", booked.get("unitId").getAsString());

        // Appointments use vp_collection for the pager and recyclerView for each tab's list.
        AppointmentListActivity list = listScreen(AppointmentListActivity.class, R.id.vp_collection, R.id.recyclerView);
        View first = row(tab(list, 0).findViewWithTag("list"), 0);
        assertEquals("一室一厅A", text(first, R.id.tv_type_name));
        assertEquals("随寓·西溪公寓", text(first, R.id.tv_apartment_name));
        assertTrue(text(first, R.id.tv_sub_time).startsWith(LocalDate.now().toString()));
        // The second tab's first row is a different house type from the one just booked, which
        // shows the two tabs hold separate lists.
        assertEquals("两室一厅", text(row(tab(list, 1).findViewWithTag("list"), 0), R.id.tv_type_name));
        // Tapping the row starts the house-type detail screen with the zone, type name and
        // property type of the booking.
        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LayoutTypeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1001", detail.getStringExtra("zoneId"));
        assertEquals("一室一厅A", detail.getStringExtra("houseTypeName"));
        assertEquals("C", detail.getStringExtra("propertyType"));
    }

    @Test
    public void bookingRulesNameOnTheScreenTheRestOnTheServer() throws Exception {
        loggedIn("U1", "13800000001");
        BookOnlineActivity book = bookOnline("");
        // A plain click, not submit(): with an empty name no dialog appears, only a toast.
        click(book, R.id.tv_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(book, R.id.et_name, "王五");
        assertEquals("预约成功，管家将尽快与您联系", submit(book));
        // the same type again while the first visit is pending; again once it has passed
        assertEquals("您已预约过该户型", submit(bookOnline("王五")));
        // The stored row is changed in place to yesterday, so the server then treats the first
        // visit as passed and accepts a new booking.
        backend.store.find("subscribes", "userName", "王五").addProperty("visitTime", LocalDate.now().minusDays(1).toString());
        assertEquals("预约成功，管家将尽快与您联系", submit(bookOnline("王五")));
        // After two accepted bookings only one row exists for the name, so the accepted re-booking
        // does not leave a second row beside the old one.
        assertEquals(1, backend.store.where("subscribes", "userName", "王五").size());
        // The phone "1380000" is too short, so the server refuses the booking and stores nothing
        // for U2.
        loggedIn("U2", "1380000");
        assertEquals("手机号格式不正确", submit(bookOnline("李四")));
        assertTrue(backend.store.where("subscribes", "userId", "U2").isEmpty());
    }

    @Test
    public void bookingFromASingleHouseBooksThatHousesType() throws Exception {
        loggedIn("U2", "13800000002");
        // The house detail screen is opened by a single house id instead of a house type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("houseSpaceId", "H200201");
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        click(house, R.id.tv_book_online);
        // The intent the house screen starts is used as is, so the booking screen gets exactly the
        // extras the house screen sends.
        Intent next = shadowOf(house).getNextStartedActivity();
        BookOnlineActivity book = Robolectric.buildActivity(BookOnlineActivity.class, next).setup().get();
        type(book, R.id.et_name, "李四");
        assertEquals("预约成功，管家将尽快与您联系", submit(book));
        JsonObject booked = backend.store.find("subscribes", "userId", "U2");
        // The stored unit, type name and property type all come from the house, not from any
        // house-type screen.
        assertEquals("D2002", booked.get("unitId").getAsString());
        assertEquals("三室两厅", booked.get("houseTypeName").getAsString());
        assertEquals("D", booked.get("propertyType").getAsString());
        // No viewing time is picked on this path, and the stored visitTime holds the literal value
        // "9999-99-99".
        assertEquals("9999-99-99", booked.get("visitTime").getAsString());
    }

    @Test
    public void collectionsListBothKindsAndASwipedRowIsDeleted() throws Exception {
        loggedIn("U1", "13800000001");
        // Collections use rv_collection as each tab's list id, unlike the other two screens.
        CollectionListActivity screen = listScreen(CollectionListActivity.class, R.id.vp_collection, R.id.rv_collection);
        View apartments = tab(screen, 0);
        RecyclerView list = apartments.findViewWithTag("list");
        // The header total counts the rows of the first tab: two before the delete.
        assertEquals("*共收藏2个房型", text(apartments, R.id.tv_total_collection));
        assertEquals("一室户", text(row(list, 0), R.id.tv_type_name));
        assertEquals("两室一厅", text(row(tab(screen, 1).findViewWithTag("list"), 0), R.id.tv_type_name));
        // The tap goes to ll_main, the row's content view inside the swipe layout, rather than to
        // the row itself.
        row(list, 0).findViewById(R.id.ll_main).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LayoutTypeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1002", detail.getStringExtra("zoneId"));

        // The delete button becomes reachable only once the row is swiped open.
        swipeOpen(list, 0).findViewById(R.id.btn_delete).performClick();
        // Both the header total and the adapter count are awaited: the total drops to 1 while the
        // adapter holds 2 items.
        waitUntil(() -> text(apartments, R.id.tv_total_collection).equals("*共收藏1个房型")
                && list.getAdapter().getItemCount() == 2);
        assertEquals("一室一厅A", text(row(list, 0), R.id.tv_type_name));
        // Two collect rows remain for U1 across both tabs, so the delete removed the row on the
        // server too.
        assertEquals(2, backend.store.where("collects", "userId", "U1").size());
        // a row already gone on the server keeps the list and shows the message
        backend.store.list("collects").remove(backend.store.find("collects", "houseTypeName", "一室一厅A"));
        swipeOpen(list, 0).findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> "未收藏该房源".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the adapter at 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Swipes row n of the list to the left, showing its menu. */
    private static View swipeOpen(RecyclerView list, int n) {
        // The row is laid out first so that getTop and getHeight are real values.
        View item = row(list, n);
        // Touches run along the row's vertical middle.
        float y = item.getTop() + item.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The finger moves left from x 1000 to x 200, 800 pixels in all, with one event every 20
        // ms starting at DOWN.
        float[] xs = {1000, 800, 500, 200};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        // UP comes at t + 80, 20 ms after the last MOVE at t + 60, and at the same x 200.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 200, y, 0));
        // Advancing 500 ms lets the row settle fully open before isOpen() is checked.
        advance(500);
        assertTrue(((SwipeItemLayout) item.findViewById(R.id.swipe)).isOpen());
        return item;
    }

    @Test
    public void footprintsListTheHouseTypesOpenedNewestFirst() throws Exception {
        loggedIn("U1", "13800000001");
        FootprintListActivity screen = listScreen(FootprintListActivity.class, R.id.vp_footprint, R.id.recyclerView);
        RecyclerView list = tab(screen, 0).findViewWithTag("list");
        // Newest first: row 0 is the type opened most recently.
        assertEquals("开间B", text(row(list, 0), R.id.tv_type_name));
        assertEquals("随寓·张江公寓", text(row(list, 1), R.id.tv_apartment_name));
        assertEquals("三室两厅", text(row(tab(screen, 1).findViewWithTag("list"), 0), R.id.tv_type_name));
        // Tapping row 1 opens that row's own type, zone C1101, not the newest one.
        row(list, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LayoutTypeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1101", detail.getStringExtra("zoneId"));
        assertEquals("开间", detail.getStringExtra("houseTypeName"));
    }

    @Test
    public void aUserWithoutRowsSeesEachListsPlaceholder() throws Exception {
        loggedIn("U2", "13800000002");
        // Each entry holds the activity class, its pager id, its list id and the placeholder text
        // expected on both tabs.
        Object[][] screens = {{AppointmentListActivity.class, R.id.vp_collection, R.id.recyclerView, "暂无预约"},
                {CollectionListActivity.class, R.id.vp_collection, R.id.rv_collection, "暂无收藏"},
                {FootprintListActivity.class, R.id.vp_footprint, R.id.recyclerView, "暂无足迹"}};
        for (Object[] s : screens) {
            // The array holds the class only as Object, so the cast to Class<FragmentActivity>
            // cannot be checked at compile time.
            @SuppressWarnings("unchecked")
            FragmentActivity a = listScreen((Class<FragmentActivity>) s[0], (Integer) s[1], (Integer) s[2]);
            for (int i = 0; i < 2; i++) assertEquals(s[3], text(tab(a, i), R.id.tv_empty_net_err));
        }
    }

    /**
     * getDeclaredField looks only at the runtime class of o, not its superclasses, so the field
     * must be declared there or NoSuchFieldException is thrown; setAccessible allows reading a
     * private field.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
