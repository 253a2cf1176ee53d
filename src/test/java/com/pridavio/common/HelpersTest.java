/*
 * Exercises the library's helper calls under Robolectric: the JsonManager builder and readers, the
 * number formatters, ClipboardUtil and the CommonBindingAdapter binding methods. Each test makes
 * its own activity with Robolectric.setupActivity, so tests share no state. The binding test
 * attaches views under a FrameLayout that is set as the content view, and it runs the main looper
 * by hand through shadowOf(Looper.getMainLooper()). For image loading it starts a local HttpServer
 * on the loopback interface that records each requested path and answers with an 8x6 PNG, then
 * polls until the loaded drawable paints a bitmap.
 */
package com.pridavio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pridavio.common.kt.JsonManager;
import com.pridavio.common.kt.extend.FormateNumberKt;
import com.pridavio.common.kt.extend.UnitTransformKt;
import com.pridavio.common.mvvm.CommonBindingAdapter;
import com.pridavio.common.util.ClipboardUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library's calls: JSON building, number formatting, the clipboard and the binding adapters. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void jsonManagerBuildsOneSharedObject() throws Exception {
        // Each put returns the same JsonManager, so the keys build up in one object in call order.
        // putJsonArray gives its lambda an element object, room, and the lambda returns what
        // room.put returns. Any exception from that put is wrapped in RuntimeException so it can
        // leave the lambda.
        JsonManager json = JsonManager.INSTANCE.build().put("houseId", 1001).put("paid", false).put("memo", null)
                .putJsonArray("rooms", (m, room) -> {
                    try {
                        return room.put("roomId", "R1");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
        // numbers as text, booleans kept, null as the text "null"
        assertEquals("{\"houseId\":\"1001\",\"paid\":false,\"memo\":\"null\",\"rooms\":[{\"roomId\":\"R1\"}]}",
                json.getJsonString());
        // A key that was never put is expected to read back as an empty string, not null.
        assertEquals("", json.getValues(new String[]{"missing"}).get("missing"));
        // getJsonArrayChild("rooms", 0) is the element filled by the lambda above, and
        // getJsonValues("") is expected to map that element's own keys.
        assertEquals("R1", json.getJsonArrayChild("rooms", 0).getJsonValues("").get("roomId"));
        assertEquals("A", JsonManager.INSTANCE.get(new JSONObject("{\"k\":\"A\"}"), "k"));
        // build(String) starts from parsed text, so three top-level keys give a map of size 3.
        assertEquals(3, JsonManager.INSTANCE.build("{\"a\":1,\"b\":2,\"c\":3}").getJsonValues("").size());
    }

    @Test
    public void numbersRoundHalfUpWithTheirUnits() {
        // Worked case: 0.12345 × 100 = 12.345, which rounds half up at 2 places to 12.35 and gets
        // the "+" prefix.
        assertEquals("+12.35%", FormateNumberKt.formatePercent(0.12345, 100f, 2, "+"));
        // The value stays -0.5 after × 1, and its own minus sign shows in place of the "+" prefix.
        assertEquals("-0.5%", FormateNumberKt.formatePercent(-0.5f, 1f, 1, "+"));
        // 0.125 × 100 = 12.5, which rounds half up to 13 at 0 places.
        assertEquals("13%", FormateNumberKt.formatePercent(0.125f, 100f, 0, ""));
        // 123456789 / 10^8 = 1.2345…, which gives 1.23 at two places, with a space before the
        // unit.
        assertEquals("1.23 亿", FormateNumberKt.formateBig(123456789.0, ""));
        // 15000 / 10^4 = 1.5, padded to 1.50, with the currency prefix written before the number.
        assertEquals("¥1.50 万", FormateNumberKt.formateBig(15000.0, "¥"));
        assertEquals("-2.00 万亿", FormateNumberKt.formateBig(-2e12, "¥"));
        // NaN is expected to come out as zero with the requested places, not as the text NaN.
        assertEquals("0.00", FormateNumberKt.format(Double.NaN, 2));
        // The double 2.675 is stored slightly below 2.675, so the expected 2.68 holds only if
        // rounding treats the value as the decimal 2.675.
        assertEquals("2.68", FormateNumberKt.format(2.675, 2));
        assertEquals("2.35", UnitTransformKt.round(2.345, 2));
        // Spaces around the number are expected to be trimmed before parsing.
        assertEquals(1.5f, FormateNumberKt.toSafeFloat(" 1.5 "), 0);
        // Text that is not a number gives 0 instead of throwing.
        assertEquals(0f, FormateNumberKt.toSafeFloat("元"), 0);
    }

    @Test
    public void clipboardGivesBackOnlyLinks() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClipboardUtil.INSTANCE.copy(activity, "https://pay.example/bill/B1");
        assertEquals("https://pay.example/bill/B1", ClipboardUtil.INSTANCE.getClipboardText(activity));
        // After an empty string is copied, the earlier link is still what is read back.
        ClipboardUtil.INSTANCE.copy(activity, "");
        assertEquals("https://pay.example/bill/B1", ClipboardUtil.INSTANCE.getClipboardText(activity));
        ClipboardUtil.INSTANCE.copy(activity, "账单 B1");
        // Text that is not a link reads back as an empty string, even though it is on the
        // clipboard.
        assertEquals("", ClipboardUtil.INSTANCE.getClipboardText(activity));
    }

    @Test
    public void bindingAdaptersSetWhatTheLayoutAttributesSay() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        View view = new View(activity);
        CommonBindingAdapter.selected(view, true);
        assertTrue(view.isSelected());

        LinearLayoutCompat layout = new LinearLayoutCompat(activity);
        // The thickness is in dp. The test expects a ColorDrawable of the given colour whose
        // intrinsic height is getDp(2f) cut to an int.
        CommonBindingAdapter.setDivider(layout, 2f, Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) layout.getDividerDrawable()).getColor());
        assertEquals((int) UnitTransformKt.getDp(2f), layout.getDividerDrawable().getIntrinsicHeight());

        // each gesture is on only while its listener is bound
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        // The refresh layout gets a content child and a match-parent size inside the attached root
        // before any listener is bound.
        refresh.addView(new View(activity));
        root.addView(refresh, new FrameLayout.LayoutParams(-1, -1));
        // Only the refresh listener is bound here. The looper is idled so posted work runs before
        // autoRefresh and autoLoadMore are called, and their boolean results show whether each
        // gesture could start.
        CommonBindingAdapter.refreshProxy(refresh, r -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // Advances the main looper's clock by two seconds past the refresh started above, before
        // the listeners are swapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CommonBindingAdapter.refreshProxy(refresh, null, r -> { });
        assertFalse(refresh.autoRefresh());
        assertTrue(refresh.autoLoadMore());

        // imageUrl (with placeHolder and radius): the picture is fetched and shown
        BufferedImage png = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The PNG is encoded into memory once, and the handler replays these bytes for every
        // request.
        ImageIO.write(png, "png", bytes);
        List<String> fetched = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built. A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            fetched.add(ex.getRequestURI().getPath());
            ex.getResponseHeaders().add("Content-Type", "image/png");
            // The content length is the exact byte count, and close ends the exchange.
            ex.sendResponseHeaders(200, bytes.size());
            ex.getResponseBody().write(bytes.toByteArray());
            ex.close();
        });
        server.start();
        try {
            ImageView image = new ImageView(activity);
            root.addView(image, new FrameLayout.LayoutParams(80, 60));
            // An empty URL with no placeholder leaves the view without a drawable.
            CommonBindingAdapter.loadUrl(image, "", null, 0);
            assertNull(image.getDrawable());
            CommonBindingAdapter.loadUrl(image, "http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/files/img/house.png", new ColorDrawable(Color.GRAY), 4);
            List<Bitmap> shown = new ArrayList<>();
            // This Canvas subclass records each bitmap passed to either drawBitmap overload
            // instead of painting it. A ColorDrawable placeholder never calls these overloads, so
            // only the loaded picture is recorded.
            Canvas screen = new Canvas(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    shown.add(bitmap);
                }

                @Override
                public void drawBitmap(Bitmap bitmap, float x, float y, Paint paint) {
                    shown.add(bitmap);
                }
            };
            // Polls at most 300 times. Each round sleeps 10ms for the background fetch, advances
            // the main looper 50ms so queued results are delivered, and draws the current
            // drawable. The loop stops at the first recorded bitmap.
            for (int i = 0; i < 300 && shown.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (image.getDrawable() != null) image.getDrawable().draw(screen);
            }
            // Exactly one request is expected, for the path that was in the URL.
            assertEquals(List.of("/files/img/house.png"), fetched);
            // The first drawn bitmap keeps the 8x6 size of the served PNG, which shows it was
            // decoded from the response.
            assertEquals(List.of(8, 6), List.of(shown.get(0).getWidth(), shown.get(0).getHeight()));
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop(0);
        }
    }
}
