package cn.bramevik.suiyu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity (from the manifest) under Robolectric and lets a person drive
 * it from stdin. Not a test: surefire's name patterns skip it; LauncherMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetrofitMainThread.class)
public class AppLauncher {
    private static final String HELP = "commands: dump | click ID | type ID TEXT | row ID N | back | wait MS"
            + " | shot [FILE] | quit";

    /** An activity on the stack, with how it was started (for delivering its result). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private Application app;
    private CharSequence lastToast;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        start(new Intent(main).setClassName(app, found.get(0).activityInfo.name), -1);
        say("started " + found.get(0).activityInfo.name + "; " + HELP);
        dump();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "":
                        break;
                    case "dump":
                        dump();
                        break;
                    case "click":
                        view(w[1]).performClick();
                        settle();
                        dump();
                        break;
                    case "type":
                        ((EditText) view(w[1])).setText(w.length > 2 ? w[2] : "");
                        settle();
                        break;
                    case "row":
                        row(view(w[1]), Integer.parseInt(w[2]));
                        settle();
                        dump();
                        break;
                    case "back":
                        back();
                        settle();
                        if (!stack.isEmpty()) dump();
                        break;
                    case "wait":
                        waitFor(Long.parseLong(w[1]));
                        if (!stack.isEmpty()) dump();
                        break;
                    case "shot":
                        File file = new File(w.length > 1 ? w[1] : "target/shot.png");
                        say("wrote " + Screens.save(windows().get(0), file).getAbsolutePath());
                        break;
                    case "quit":
                    case "exit":
                        return;
                    default:
                        say(HELP);
                }
            } catch (Exception e) {
                say("error: " + e);
            }
        }
        say("bye");
    }

    private Activity current() {
        return stack.peek().controller.get();
    }

    private void start(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        stack.push(new Screen(Robolectric.buildActivity(c, intent).setup(), intent, requestCode));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work, then follows startActivity() and finish() as the system would. */
    private void settle() throws Exception {
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            idle();
            allowPermissions();
            ShadowActivity shadow = shadowOf(current());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            Intent started = next != null ? next.intent : shadowOf(app).getNextStartedActivity();
            if (next != null) shadow.getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                start(started, next != null ? next.requestCode : -1);
                say("-> " + started.getComponent().getShortClassName());
                dropFinishedBelowTop();
            } else if (current().isFinishing()) {
                Screen done = stack.pop();
                Activity finished = done.controller.get();
                done.controller.pause().stop().destroy();
                if (stack.isEmpty()) {
                    say("last activity finished");
                    return;
                }
                if (done.requestCode >= 0) {
                    ShadowActivity finishedShadow = shadowOf(finished);
                    shadowOf(current()).receiveResult(done.intent, finishedShadow.getResultCode(),
                            finishedShadow.getResultIntent());
                }
                stack.peek().controller.restart().resume();
                say("<- " + current().getClass().getSimpleName());
            } else {
                return;
            }
        }
    }

    /** A runtime permission request is answered as a person allowing it in the system's dialog. */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        say("allowed " + String.join(", ", asked.requestedPermissions));
        idle();
    }

    /** An activity that finished itself while starting the next one (the splash) leaves the stack. */
    private void dropFinishedBelowTop() {
        Iterator<Screen> it = stack.iterator();
        it.next();
        while (it.hasNext()) {
            Screen s = it.next();
            if (s.controller.get().isFinishing()) {
                s.controller.destroy();
                it.remove();
            }
        }
    }

    /** Lets the clock run for ms while network answers arrive on their own threads. */
    private void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms && !stack.isEmpty(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View root : windows()) computeScrolls(root);
            settle();
        }
    }

    private void back() {
        View top = windows().get(0);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == top) {
                d.onBackPressed();
                return;
            }
        }
        if (top != current().getWindow().getDecorView()) {
            // a popup window: back closes it
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            return;
        }
        current().onBackPressed();
    }

    private void row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n);
            holder.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException("not a list");
        }
    }

    /** The windows of the current activity, topmost (dialogs, popups) first, the activity's own last. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        View decor = current().getWindow().getDecorView();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                if (root != decor && root.isShown() && activityOf(root.getContext()) == current()) {
                    result.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        result.add(decor);
        return result;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        // of several views with the id (pager pages, list rows), one on the screen comes first
        View shown = null;
        for (View root : windows()) {
            for (View v : withId(root, id, new ArrayList<>())) {
                if (!v.isShown()) continue;
                if (v.getGlobalVisibleRect(new Rect())) return v;
                if (shown == null) shown = v;
            }
        }
        if (shown != null) return shown;
        throw new IllegalArgumentException("no view with id " + idName);
    }

    /** Moves scrolling views (a pager turning its page) on with the clock, as a screen's frames do. */
    private static void computeScrolls(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) computeScrolls(g.getChildAt(i));
        }
    }

    private static List<View> withId(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) withId(g.getChildAt(i), id, found);
        }
        return found;
    }

    private void dump() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) say("toast: " + toast);
        lastToast = toast;
        say("== " + current().getClass().getSimpleName());
        List<View> windows = windows();
        for (View root : windows) {
            if (windows.size() > 1) say("-- window " + root.getClass().getSimpleName());
            dump(root, "");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // ids made in code have no name
            }
        }
        String text = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            text = t != null && t.length() > 0 ? " \"" + t + "\"" : h != null ? " hint=\"" + h + "\"" : "";
        }
        if (!id.isEmpty() || !text.isEmpty()) say(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static void say(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
