/*
 * Builds the library's custom views and popups inside a Robolectric activity and checks what they
 * draw or report. Each test gets a fresh activity whose content is a FrameLayout root (setUp). add
 * attaches a view at a fixed size and idles the main looper, so the view is ready before use.
 * Views take attribute sets made by ExampleTest.attrs. Drawing goes to ExampleTest.Recorder
 * canvases, which expose the texts, text spans and colours, lines, line paints and arcs drawn.
 * drawPie adds a two-share pie chart on top of these helpers. Dialog and popup state is read
 * through ShadowDialog and the idled main looper.
 */
package com.pridavio.common;

import static com.pridavio.common.ExampleTest.attrs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridavio.common.ExampleTest.Recorder;
import com.pridavio.common.widget.DividerLinearLayout;
import com.pridavio.common.widget.NavigationView;
import com.pridavio.common.widget.circle.CircleChart;
import com.pridavio.common.widget.decoration.GridSpacingItemDecoration;
import com.pridavio.common.widget.dialog.ListDialog;
import com.pridavio.common.widget.drawable.RoundDrawable;
import com.pridavio.common.widget.graph.BarGraphChart;
import com.pridavio.common.widget.graph.BarGraphDrawProxy;
import com.pridavio.common.widget.popupwindow.ListPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The branches the controls rest on, each read from its styleable attributes where it has them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    AppCompatActivity activity;
    FrameLayout root;
    /**
     * Collects the items reported by the ListDialog callback. JUnit makes a new test instance for
     * each method, so every test starts with this list empty.
     */
    final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * w and h are layout sizes, where -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Idling runs the
     * work posted by attaching, and the same view is returned so callers can keep its concrete
     * type.
     */
    private <V extends View> V add(V view, int w, int h) {
        root.addView(view, new FrameLayout.LayoutParams(w, h));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Makes a 400x300 chart, so its centre is (200,150), and gives it shares 1 and 3 (a quarter
     * and three quarters) in red and blue with two-line labels. The Recorder also stores each
     * drawCircle call as {cx, cy, radius, colour}.
     */
    private Recorder drawPie(String... attrs) {
        CircleChart pie = add(new CircleChart(activity, attrs(attrs)), 400, 300);
        pie.setDrawProxy(new ExampleTest.Shares(new float[]{1, 3}, new int[]{Color.RED, Color.BLUE},
                new String[]{"押金\n25%", "房租\n75%"}));
        Recorder c = new Recorder(400, 300) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint p) {
                // The colour is stored as a float, so a transparent paint shows up as 0.
                arcs.add(new float[]{cx, cy, radius, p.getColor()});
            }
        };
        pie.draw(c);
        return c;
    }

    @Test
    public void lineFeedAndDoubleLineIndicatorsWriteEachLineOfTheLabels() {
        for (String style : new String[]{"linefeed", "doubleline"}) {
            // With an 80px radius around x 200, the circle spans x 120 to 280. The existing check
            // compares the label spans against these two edges.
            Recorder c = drawPie("circle_radius", "80px", "circle_show_indicatrix", "true", "circle_indicatrix_style", style,
                    "circle_indicatrix_text_color", "@color/color_ff4141");
            // Each label's \n splits it into two drawn texts, written in share order.
            assertEquals(style, List.of("押金", "25%", "房租", "75%"), c.texts);
            // The circle_indicatrix_text_color attribute is expected to set the colour of the
            // first label text.
            assertEquals(activity.getColor(R.color.color_ff4141), (int) c.textColors.get(0));
            // the quarter's label right of the circle, the three quarters' left of it
            assertTrue(c.textSpans.get(0)[0] > 200 + 80 && c.textSpans.get(2)[0] < 200 - 80);
        }
    }

    @Test
    public void splitLinesAndTheInnerCircleCutThePie() {
        // The pie has an outer radius of 80px, a 30px inner hole and 4px split lines.
        Recorder c = drawPie("circle_radius", "80px", "circle_inline_radius", "30px", "circle_split_width", "4px");
        // two wedges, then the inner circle cleared with the transparent paint
        assertEquals(3, c.arcs.size());
        assertEquals(30, c.arcs.get(2)[2], 0);
        assertEquals(0, c.arcs.get(2)[3], 0);
        // split lines from the centre along each wedge's edges: 12 o'clock and 3 o'clock
        assertEquals(4, c.lines.size());
        float[] top = c.lines.get(0), right = c.lines.get(1);
        // Worked case: from centre (200,150) at radius 80, the 12 o'clock edge ends at (200, 70)
        // and the 3 o'clock edge ends at (280, 150).
        assertEquals(200, top[2], 0.01);
        assertEquals(150 - 80, top[3], 0.01);
        assertEquals(200 + 80, right[2], 0.01);
        assertEquals(4, c.linePaints.get(0).getStrokeWidth(), 0);
        // circle_show_indicatrix is not given here, and no label text is drawn.
        assertTrue(c.texts.isEmpty());
    }

    @Test
    public void verticalBarGraphGetsItsRowsAndWritesTitlesLeftOfTheAxis() {
        // A 300x120 chart with vertical bars. Its axis offset, start margin, bar margin and
        // maximum bar length are all set in px.
        BarGraphChart chart = add(new BarGraphChart(activity, attrs("graph_bar_direction", "vertical",
                "graph_bar_hori_margin_start", "80px", "graph_start_margin", "20px", "graph_bar_margin", "30px",
                "graph_bar_maxlength", "200px")), 300, 120);
        List<float[]> rows = new ArrayList<>();
        // The proxy records the arguments of each onDraw call, except the canvas and the bar
        // width.
        chart.setDrawProxy(new BarGraphDrawProxy() {
            @Override // (start x, width, start margin, margin, bar width, max length)
            public void onDraw(Canvas c, float x, float width, float start, float margin, float bar, float max) {
                rows.add(new float[]{x, width, start, margin, max});
            }
        });
        chart.initTitle("一号楼", "二号楼");
        Recorder c = new Recorder(300, 120);
        chart.draw(c);
        // One onDraw call covers both titles.
        assertEquals(1, rows.size());
        float[] r = rows.get(0);
        // The start x is graph_bar_hori_margin_start (80), the width is the whole 300px view, and
        // the remaining values equal their attributes.
        assertEquals(List.of(80f, 300f, 20f, 30f, 200f), List.of(r[0], r[1], r[2], r[3], r[4]));
        // the axis is the vertical line at x 80; titles end left of it
        float[] axis = c.lines.get(0);
        // The axis runs the full 120px height of the view.
        assertEquals(List.of(80f, 0f, 80f, 120f), List.of(axis[0], axis[1], axis[2], axis[3]));
        assertEquals(List.of("一号楼", "二号楼"), c.texts);
        assertTrue(c.textSpans.get(0)[1] < 80 && c.textSpans.get(1)[1] < 80);
    }

    @Test
    public void navigationBarWithoutBackListenerGoesBackAndReadsItsLooks() {
        root.setBackgroundColor(Color.BLACK);
        // nv_divider_show false hides nav_divider, and nv_background_show true gives the bar the
        // common_front_color_2 background. The bar is match-parent wide and wrap-content tall.
        NavigationView nav = add(new NavigationView(activity, attrs("nv_divider_show", "false",
                "nv_background_show", "true")), -1, -2);
        assertEquals(View.GONE, nav.findViewById(R.id.nav_divider).getVisibility());
        assertEquals(activity.getColor(R.color.common_front_color_2), ((ColorDrawable) nav.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.text_color_1),
                ((android.widget.TextView) nav.findViewById(R.id.tv_title)).getCurrentTextColor());
        // No back listener was set, so a click on iv_back is expected to finish the activity.
        nav.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listDialogCancelsWithoutAPickOrHasNoCancelButton() {
        ListDialog.ItemCallback callback = new ListDialog.ItemCallback() {
            public String getItemName(Object item, int position) {
                return item.toString();
            }

            public void onItemCheck(Object item, int position) {
                reported.add(item.toString());
            }
        };
        ((ListDialog) new ListDialog(activity, 0.9f, true).Build()).initListData(new Object[]{"A"}, -1, callback).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.tv_cancel).performClick();
        assertFalse(shown.isShowing());
        // Cancelling closes the dialog without calling onItemCheck.
        assertTrue(reported.isEmpty());

        ((ListDialog) new ListDialog(activity, 0.9f, false).Build()).initListData(new Object[]{"A"}, -1, callback).show();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void listPopWindowUnchecksTheCheckedRowOnlyWhenAllowed() {
        View anchor = add(new View(activity), 100, 40);
        // Runs once with unchecking allowed and once without it, each time with a new popup and a
        // new picks list.
        for (boolean uncheck : new boolean[]{true, false}) {
            List<Object[]> picks = new ArrayList<>();
            ListPopWindow pop = new ListPopWindow(activity, -2).Build();
            // Two rows, with position 1 given as the checked one, and uncheck passed as the third
            // argument.
            pop.initMenu(new Object[]{"全部", "未付"}, 1, uncheck, new ListPopWindow.ItemCallback() {
                public String getItemName(Object item, int position) {
                    return (String) item;
                }

                public void onItemCheck(ListPopWindow.PopupListItemBean data, int position) {
                    picks.add(new Object[]{data, position});
                }
            });
            pop.showPopupWindow(anchor);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = pop.mBinding.rvList;
            // Clicks the row that is already checked.
            rows.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // When unchecking is allowed, the callback gets null and -1 and the row loses its
            // selected state. Otherwise the same item is reported again and the row stays
            // selected.
            if (uncheck) {
                assertNull(picks.get(0)[0]);
                assertEquals(-1, picks.get(0)[1]);
                assertFalse(rows.getChildAt(1).isSelected());
            } else {
                assertEquals("未付", ((ListPopWindow.PopupListItemBean) picks.get(0)[0]).getTitle());
                assertEquals(1, picks.get(0)[1]);
                assertTrue(rows.getChildAt(1).isSelected());
            }
        }
    }

    @Test
    public void dividerLinearLayoutHidesTheDividerOfChildrenThatAskIt() {
        // attrs() with no pairs gives an empty attribute set, so the layout starts from its
        // defaults.
        DividerLinearLayout list = new DividerLinearLayout(activity, attrs());
        list.setOrientation(LinearLayoutCompat.VERTICAL);
        list.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        List<Rect> drawn = new ArrayList<>();
        // The divider reports a height of 2 and records the bounds of each draw instead of
        // painting.
        list.setDividerDrawable(new ColorDrawable(Color.GRAY) {
            @Override
            public int getIntrinsicHeight() {
                return 2;
            }

            @Override
            public void draw(Canvas canvas) {
                drawn.add(new Rect(getBounds()));
            }
        });
        // Three 20px rows, where only the middle one sets layout_divider_hide to true.
        for (String hide : new String[]{"false", "true", "false"}) {
            list.addView(new View(activity), list.generateLayoutParams(attrs("android:layout_width", "match_parent",
                    "android:layout_height", "20px", "layout_divider_hide", hide)));
        }
        add(list, 100, 200).draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
        // only the divider before the third row: the second asked for none
        assertEquals(1, drawn.size());
        // The divider ends at the top of the third row, so its top is that row's top minus the 2px
        // height.
        assertEquals(list.getChildAt(2).getTop() - 2, drawn.get(0).top);
    }

    @Test
    public void gridSpacingSplitsTheSpacingAmongTheColumns() {
        for (boolean edge : new boolean[]{true, false}) {
            RecyclerView grid = new RecyclerView(activity);
            grid.setLayoutManager(new GridLayoutManager(activity, 3));
            grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) {
                    View v = new View(activity);
                    v.setLayoutParams(new RecyclerView.LayoutParams(-1, 20));
                    return new RecyclerView.ViewHolder(v) {
                    };
                }

                public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
                }

                public int getItemCount() {
                    return 4;
                }
            });
            // 3 columns with 30px spacing, and includeEdge follows the loop.
            GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(3, 30, edge, false);
            add(grid, 300, 300);
            List<String> offsets = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                Rect r = new Rect();
                // getItemOffsets is called directly for each laid-out child with a fresh State.
                spacing.getItemOffsets(r, grid.getChildAt(i), grid, new RecyclerView.State());
                offsets.add(r.left + "," + r.top + "," + r.right + "," + r.bottom);
            }
            // With 3 columns and 30px spacing, column c gets left = 30 − 10c and right = 10(c+1)
            // with edges, or left = 10c and right = 30 − 10(c+1) without. Item 3 starts row two in
            // column 0. With edges every item gets 30 at the bottom and the first row gets 30 at
            // the top. Without edges only the later rows get a 30 top.
            assertEquals(edge ? List.of("30,30,10,30", "20,30,20,30", "10,30,30,30", "30,0,10,30")
                    : List.of("0,0,20,0", "10,0,10,0", "20,0,0,0", "0,30,20,0"), offsets);
        }
    }

    @Test
    public void roundDrawableCentreCropsItsBitmapIntoRoundedCorners() {
        // A single radius value, 12, is given for a 100x50 bitmap.
        RoundDrawable round = new RoundDrawable(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), new float[]{12});
        List<Object[]> rects = new ArrayList<>();
        round.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint p) {
                rects.add(new Object[]{rx, ry, p.getShader()});
            }
        });
        // One rounded rectangle is drawn, and both of its corner radii come from the single value
        // 12.
        assertEquals(1, rects.size());
        assertEquals(12f, rects.get(0)[0]);
        assertEquals(12f, rects.get(0)[1]);
        // a 100x50 bitmap on 200x200: scaled 4 times to fill the height, centred by shifting 100 left
        Matrix m = new Matrix();
        ((BitmapShader) rects.get(0)[2]).getLocalMatrix(m);
        float[] v = new float[9];
        m.getValues(v);
        // Worked case: the scale is the larger of 200/100 = 2 and 200/50 = 4. The 400-wide result
        // is 200 too wide, and half of that gives the -100 x shift.
        assertEquals(List.of(4f, 4f, -100f, 0f), List.of(v[Matrix.MSCALE_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]));
    }
}
