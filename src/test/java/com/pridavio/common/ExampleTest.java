/*
 * Builds one screen the way a library user would: a NavigationView, a CircleChart and a
 * BarGraphChart, each made from an AttributeSet, then checks their layout and drawing. Drawing
 * goes through caller-written proxies (Shares, Bars) onto a Recorder canvas, which captures arcs,
 * lines and texts instead of painting. The list dialog and popup tests check row texts, the
 * initial check or selection and the reported pick. The last test keeps a progress dialog up while
 * a coroutine from launchWithDialog is blocked, then drives the main looper until the block hides
 * it.
 */
package com.pridavio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridavio.common.kt.extend.LaunchKt;
import com.pridavio.common.widget.NavigationView;
import com.pridavio.common.widget.circle.CircleChart;
import com.pridavio.common.widget.circle.CircleEntry;
import com.pridavio.common.widget.circle.DefaultCircleProxy;
import com.pridavio.common.widget.dialog.ListDialog;
import com.pridavio.common.widget.graph.BarGraphChart;
import com.pridavio.common.widget.graph.BarGraphDrawProxy;
import com.pridavio.common.widget.popupwindow.ListPopWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example of a caller using the library: a screen with the navigation bar and both charts (built
 * from attributes as its layout XML would give them), a list dialog and a popup menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    /** A caller's pie: shares of the values, from 12 o'clock clockwise. */
    static class Shares extends DefaultCircleProxy {
        /**
         * Each slice sweeps its share of 360 degrees, starting where the previous one ended. For
         * {1, 1, 2} the total is 4, so the sweeps are 90, 90 and 180 from -90, 0 and 90. The three
         * arrays must have equal lengths, and a zero total would divide by zero.
         */
        Shares(float[] values, int[] colors, String[] labels) {
            mColors = colors;
            float total = 0, start = -90;
            for (float v : values) total += v;
            for (int i = 0; i < values.length; i++) {
                float sweep = 360 * values[i] / total;
                getMCircleEntryList().add(new CircleEntry(start, start + sweep, colors[i], labels[i]));
                start += sweep;
            }
        }
    }

    /** A caller's bars: one per value, standing on the axis, the largest reaching the top. */
    static class Bars extends BarGraphDrawProxy {
        /**
         * The chart's bar settings arrive through setDrawProperty. The test identifies the bars'
         * lines by this exact Paint instance.
         */
        final Paint paint = new Paint();
        final float[] values;

        Bars(float... values) {
            this.values = values;
        }

        @Override
        public void setDrawProperty(Paint.Cap cap, float width, float space) {
            paint.setStrokeCap(cap);
            paint.setStrokeWidth(width);
        }

        @Override // the chart passes (top, bottom, start margin, margin, bar width, bar padding, title height)
        public void onDraw(Canvas c, float top, float bottom, float start, float margin, float width, float padding, float title) {
            float max = 0;
            for (float v : values) max = Math.max(max, v);
            for (int i = 0; i < values.length; i++) {
                c.drawLine(start + i * margin, bottom, start + i * margin, bottom - (bottom - top) * values[i] / max, paint);
            }
        }
    }

    /** Records what is drawn. */
    static class Recorder extends Canvas {
        /**
         * Per draw call: arcs hold {start, sweep, colour}, lines hold {x0, y0, x1, y1}, and
         * textSpans hold {left, right} from measureText. Paints and colours are kept in parallel
         * lists at the same index.
         */
        final List<float[]> arcs = new ArrayList<>(), lines = new ArrayList<>(), textSpans = new ArrayList<>();
        final List<Paint> linePaints = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        final List<Integer> textColors = new ArrayList<>();

        Recorder(int w, int h) {
            super(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawArc(float l, float t, float r, float b, float start, float sweep, boolean center, Paint p) {
            arcs.add(new float[]{start, sweep, p.getColor()});
        }

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
            lines.add(new float[]{x0, y0, x1, y1});
            linePaints.add(p);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint p) {
            texts.add(text);
            textSpans.add(new float[]{x, x + p.measureText(text)});
            textColors.add(p.getColor());
        }
    }

    /**
     * Takes name/value pairs, so the count must be even. A name with the "android:" prefix
     * resolves in the android package with the prefix stripped; any other name resolves in the app
     * package.
     */
    static AttributeSet attrs(String... nameValues) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < nameValues.length; i += 2) {
            String name = nameValues[i];
            b.addAttribute(RuntimeEnvironment.getApplication().getResources().getIdentifier(name.replace("android:", ""),
                    "attr", name.startsWith("android:") ? "android" : "cn.bramevik.suiyu"), nameValues[i + 1]);
        }
        return b.build();
    }

    AppCompatActivity activity;
    NavigationView nav;
    CircleChart pie;
    BarGraphChart bars;
    final List<String> reported = new ArrayList<>();

    @Before
    public void screen() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Widths and heights below are fixed in px. This lets the assertions use plain numbers,
        // such as a pie centre at x 200 in a 400-wide view.
        nav = new NavigationView(activity, attrs("nv_title", "收支统计", "nv_tint_color", "@color/btn_color_blue"));
        pie = new CircleChart(activity, attrs("circle_radius", "80px", "circle_show_indicatrix", "true"));
        bars = new BarGraphChart(activity, attrs("graph_bar_margin", "60px", "graph_start_margin", "40px",
                "graph_bar_width", "12px", "graph_bar_paint_cap", "round"));
        root.addView(nav, new LinearLayout.LayoutParams(-1, -2));
        root.addView(pie, new LinearLayout.LayoutParams(400, 300));
        root.addView(bars, new LinearLayout.LayoutParams(300, 200));
        activity.setContentView(root);
        // Runs queued main-looper work so the views are measured and laid out before the tests
        // read their sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void navigationBarShowsItsTitleAndReportsBack() {
        TextView title = nav.findViewById(R.id.tv_title);
        assertEquals("收支统计", title.getText().toString());
        assertEquals(activity.getColor(R.color.btn_color_blue), title.getCurrentTextColor());
        // 45dp high, the title centred in it and the divider at its bottom
        assertEquals(40, nav.getHeight());
        // A 1 px tolerance allows for rounding when the title is centred.
        assertEquals(nav.getHeight() / 2f, (title.getTop() + title.getBottom()) / 2f, 1);
        assertEquals(nav.getHeight(), nav.findViewById(R.id.nav_divider).getBottom());

        nav.setTitle("账单");
        // The custom listener replaces the default back action, so the activity is not finishing
        // after the tap.
        nav.setCustomBackListener(() -> {
            reported.add("back");
            return Unit.INSTANCE;
        });
        nav.findViewById(R.id.iv_back).performClick();
        assertEquals("账单", title.getText().toString());
        assertEquals(List.of("back"), reported);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chartsDrawTheirValues() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        pie.setDrawProxy(new Shares(new float[]{1, 1, 2}, colors, new String[]{"水费", "电费", "房租"}));
        Recorder c = new Recorder(400, 300);
        pie.draw(c);
        assertEquals(3, c.arcs.size());
        float[] sweeps = {90, 90, 180};
        for (int i = 0; i < 3; i++) {
            assertEquals(sweeps[i], c.arcs.get(i)[1], 0.01);
            assertEquals(colors[i], (int) c.arcs.get(i)[2]);
        }
        // labels: the upper-right and lower-right quarters right of the circle, the half left of it
        assertEquals(List.of("水费", "电费", "房租"), c.texts);
        // With the centre at x 200 and radius 80, the right-side labels must start beyond 280, and
        // the left one must end before 120.
        assertTrue(c.textSpans.get(0)[0] > 200 + 80 && c.textSpans.get(1)[0] > 200 + 80);
        assertTrue(c.textSpans.get(2)[1] < 200 - 80);

        Bars proxy = new Bars(30, 60, 45);
        bars.initTitle("一月", "二月", "三月");
        bars.setDrawProxy(proxy);
        c = new Recorder(300, 200);
        bars.draw(c);
        List<float[]> drawn = new ArrayList<>();
        // Lines are filtered by the proxy's Paint instance, so the axis and any other chart lines
        // are left out.
        for (int i = 0; i < c.lines.size(); i++) if (c.linePaints.get(i) == proxy.paint) drawn.add(c.lines.get(i));
        assertEquals(3, drawn.size());
        // All bars share one base, taken from the first bar. The tallest bar, value 60 at index 1,
        // gives the full height the others are compared with.
        float bottom = drawn.get(0)[1], full = bottom - drawn.get(1)[3];
        for (int i = 0; i < 3; i++) {
            float[] bar = drawn.get(i);
            assertEquals(proxy.values[i] / 60, (bar[1] - bar[3]) / full, 0.001);
            // each bar over its title's centre, 40px in and 60px apart
            assertEquals(40 + 60 * i, bar[0], 0.001);
            assertEquals(bar[0], (c.textSpans.get(i)[0] + c.textSpans.get(i)[1]) / 2, 0.001);
        }
        assertEquals(List.of("一月", "二月", "三月"), c.texts);
        // The graph_bar_width and graph_bar_paint_cap attributes reach the proxy through
        // setDrawProperty.
        assertEquals(12, proxy.paint.getStrokeWidth(), 0);
        assertEquals(Paint.Cap.ROUND, proxy.paint.getStrokeCap());
        // the axis they stand on, across the chart
        assertTrue(c.lines.stream().anyMatch(l -> l[1] == bottom && l[3] == bottom && l[0] == 0 && l[2] == 300));
    }

    @Test
    public void listDialogShowsItsRowsAndReportsThePick() {
        ListDialog dialog = new ListDialog(activity, 0.9f, true).Build();
        // Position 1 is the initially checked row; the callback supplies each row's text and
        // receives the pick.
        dialog.initListData(new Object[]{"按月", "按季", "按年"}, 1, new ListDialog.ItemCallback() {
            public String getItemName(Object item, int position) {
                return (String) item;
            }

            public void onItemCheck(Object item, int position) {
                reported.add(position + ":" + item);
            }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        RecyclerView rows = shown.findViewById(R.id.rv_list);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals(List.of("按月", "按季", "按年").get(i), row.getText().toString());
            // 0 and 4 are View.VISIBLE and View.INVISIBLE: only the checked row shows its tick.
            assertEquals(i == 1 ? 0 : 4, rows.getChildAt(i).findViewById(R.id.iv_checked).getVisibility());
        }
        rows.getChildAt(2).performClick();
        assertEquals(List.of("2:按年"), reported);
        // Picking a row reports it and dismisses the dialog.
        assertFalse(shown.isShowing());
    }

    @Test
    public void listPopWindowShowsItsRowsAndReportsThePick() {
        ListPopWindow pop = new ListPopWindow(activity, -2).Build();
        // Row 0 starts selected; the callback receives the picked row's bean, read here for its
        // title.
        pop.initMenu(new Object[]{"全部", "未付", "已付"}, 0, false, new ListPopWindow.ItemCallback() {
            public String getItemName(Object item, int position) {
                return (String) item;
            }

            public void onItemCheck(ListPopWindow.PopupListItemBean data, int position) {
                reported.add(position + ":" + data.getTitle());
            }
        });
        pop.showPopupWindow(nav);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShowing());
        // The popup's rows are reached through its binding field.
        RecyclerView rows = pop.mBinding.rvList;
        assertEquals(3, rows.getChildCount());
        TextView first = (TextView) rows.getChildAt(0), second = (TextView) rows.getChildAt(1);
        assertEquals("全部", first.getText().toString());
        assertTrue(first.isSelected());
        // The selected row uses the deep blue text colour, and the others use text_color_2.
        assertEquals(activity.getColor(R.color.color_deep_blue), first.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.text_color_2), second.getCurrentTextColor());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1:未付"), reported);
        assertFalse(pop.isShowing());
        // After the pick, the selection moves to the tapped row and leaves the old one.
        assertTrue(rows.getChildAt(1).isSelected());
        assertFalse(rows.getChildAt(0).isSelected());
    }

    @Test
    public void progressDialogShowsWhileLaunchWithDialogRuns() throws Exception {
        CountDownLatch working = new CountDownLatch(1);
        // the block, as a Kotlin caller writes it: work, then withMainContext { hideProgressDialog() }
        Job job = LaunchKt.launchWithDialog(GlobalScope.INSTANCE, "正在提交", activity, (scope, cont) -> {
            try {
                working.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return LaunchKt.withMainContext((s, c) -> {
                LaunchKt.hideProgressDialog();
                return Unit.INSTANCE;
            }, cont);
        });
        // Read while the block is still held by the latch, so the progress dialog must already be
        // showing with its message.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在提交", ((TextView) progress.findViewById(R.id.tv_progress_remind)).getText().toString());
        working.countDown();
        // Polls for about 2 s at most: 200 rounds of a 10 ms sleep. Each round idles the main
        // looper so the block's main-context work can run there.
        for (int i = 0; i < 200 && !job.isCompleted(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(job.isCompleted());
        assertFalse(progress.isShowing());
    }
}
