package cn.bramevik.suiyu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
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
    private static final String HELP = "commands: dump | click ID | type ID TEXT | enter ID | row ID N | drag ID"
            + " | back | wait MS | allow | deny | shot [FILE] | quit";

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
    /** The permission request last answered with allow or deny. */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // other apps on the device, e.g. -Dsuiyu.installed=com.tencent.mm (WeChat, which WeChat pay looks for)
        for (String name : System.getProperty("suiyu.installed", "").split(",")) {
            if (name.isEmpty()) continue;
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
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
                        View field = view(w[1]);
                        if (field instanceof RatingBar) {
                            // the stars of a rating bar, e.g. type ratingBar_q2 4
                            ((RatingBar) field).setRating(Float.parseFloat(w[2]));
                        } else {
                            ((EditText) field).setText(w.length > 2 ? w[2] : "");
                        }
                        settle();
                        break;
                    case "enter":
                        // the keyboard's action key (search, done, ...) in a field
                        EditText input = (EditText) view(w[1]);
                        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                        settle();
                        dump();
                        break;
                    case "row":
                        row(view(w[1]), Integer.parseInt(w[2]));
                        settle();
                        dump();
                        break;
                    case "drag":
                        drag(view(w[1]));
                        settle();
                        dump();
                        break;
                    case "back":
                        back();
                        settle();
                        if (!stack.isEmpty()) dump();
                        break;
                    case "allow":
                    case "deny":
                        answer(w[0].equals("allow"));
                        settle();
                        dump();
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
        int launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        Screen open = null;
        for (Screen s : stack) {
            if (s.controller.get().getClass() == c) {
                open = s;
                break;
            }
        }
        if (open != null && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && open == stack.peek())) {
            // the open instance gets the intent (onNewIntent); singleTask clears the screens above it
            boolean below = open != stack.peek();
            while (stack.peek() != open) stack.pop().controller.pause().stop().destroy();
            open.controller.newIntent(intent);
            if (below) open.controller.restart().resume();
            idle();
            return;
        }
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
            ShadowActivity shadow = shadowOf(current());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            Intent started = next != null ? next.intent : shadowOf(app).getNextStartedActivity();
            if (next != null) shadow.getNextStartedActivity();
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
                camera(started);
            } else if (started != null && started.getComponent() != null) {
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

    /** A camera: takes a picture into the EXTRA_OUTPUT uri (else returns it as "data") and answers RESULT_OK. */
    private void camera(Intent capture) {
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(120, 160, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
        } else {
            result.putExtra("data", picture);
        }
        shadowOf(current()).receiveResult(capture, Activity.RESULT_OK, result);
        say("camera: took a picture");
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

    /**
     * A finger stroke across the middle of the view, from its right edge to its left (swipes a list
     * row open, signs a signature pad), after the window has been drawn once as on a screen.
     */
    private void drag(View v) {
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + v.getWidth() * (0.9f - 0.08f * i);
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, x, y, 0));
        }
    }

    /** The current activity's runtime permission request not yet answered, or null. */
    private ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest last = shadowOf(current()).getLastRequestedPermission();
        return last == answered ? null : last;
    }

    /** Answers the pending permission request as the system's dialog would. */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request == null) throw new IllegalStateException("no permission request");
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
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
        } else if (list instanceof ViewGroup && n < ((ViewGroup) list).getChildCount()) {
            // e.g. the map's markers
            ((ViewGroup) list).getChildAt(n).performClick();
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
        ShadowActivity.PermissionsRequest permission = pendingPermission();
        if (permission != null) {
            say("-- permission request " + String.join(", ", permission.requestedPermissions) + " (allow | deny)");
        }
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
        } else if (v.getContentDescription() != null) {
            text = " desc=\"" + v.getContentDescription() + "\"";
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
