/*
 * Runs the app's launcher activity inside Robolectric and turns lines read from standard input
 * into taps, typing, swipes, back presses and permission answers, printing the visible view tree
 * after most of them. A stack of Screen records plays the part of the system's back stack. start
 * pushes or reuses an activity, and settle, run after each action, follows the intents the current
 * screen started, answers camera and gallery requests itself, and pops finished screens while
 * delivering their results. Views are found by resource id name across the current activity's
 * windows, topmost first, while idle and waitFor advance the looper and the clock.
 */
package cn.bramevik.suiyu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity (from the manifest) under Robolectric and lets a person drive
 * it from stdin. Not a test: surefire's name patterns skip it; LauncherMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetrofitMainThread.class, qualifiers = "w360dp-h760dp-xxhdpi")
public class AppLauncher {
    /**
     * Printed once at start, and again for any unknown command word.
     */
    private static final String HELP = "commands: dump | click ID | type ID TEXT | enter ID | row ID N | drag ID"
            + " | scroll ID | pull ID | tab ID N | back | wait MS | allow | deny | shot [FILE] | relaunch | quit";

    /** An activity on the stack, with how it was started (for delivering its result). */
    private static final class Screen {
        /**
         * Built and driven by Robolectric: get() returns the activity, and its pause, stop,
         * restart and destroy calls move that activity through its lifecycle.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The intent the screen was started with; the screen below uses it to match the pending
         * request when the result is delivered.
         */
        final Intent intent;
        /**
         * -1 when the screen was started without asking for a result, as with the launcher start
         * or a plain startActivity. settle delivers a result only when the code is 0 or more.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Intent action that settle may meet for a runtime permission request; such a start is not
     * followed, so the request stays open for allow or deny.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The top is the current activity. push adds at the head and iteration runs from top to
     * bottom, and both start and dropFinishedBelowTop rely on that order.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    private Application app;
    /**
     * Toast count as of the last dump, so a dump reports a toast only when a new one was shown
     * since then.
     */
    private int toastsSeen;
    /** The permission request last answered with allow or deny. */
    private ShadowActivity.PermissionsRequest answered;

    /**
     * The runner's single entry point. It ends on quit or exit without printing bye, or at the end
     * of input with it.
     */
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // other apps on the device, e.g. -Dsuiyu.installed=com.tencent.mm (WeChat, which WeChat pay looks for)
        for (String name : System.getProperty("suiyu.installed", "").split(",")) {
            // The default "" splits into one empty name, and ",," leaves empty names too; both are
            // skipped.
            if (name.isEmpty()) continue;
            // Each named package gets a bare PackageInfo with an ApplicationInfo, enough for
            // package manager lookups by name to find it installed.
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Registered before launch, so any media store query the first screen makes already
        // reaches Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        launch();
        say(HELP);
        dump();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Splits into at most three words so the text given to type keeps its spaces: "type
            // et_name a b" gives type, et_name and "a b". A blank line gives one empty word.
            String[] w = line.trim().split("\\s+", 3);
            // The pattern must match the whole word, so once the last activity is gone only a
            // blank line, relaunch, quit and exit get through.
            if (stack.isEmpty() && !w[0].matches("|relaunch|quit|exit")) {
                say("the app has ended (relaunch | quit)");
                continue;
            }
            // Any failure in one command, such as an unknown id, a missing argument or a failed
            // cast, is printed, and the loop goes on to the next line.
            try {
                switch (w[0]) {
                    case "":
                        break;
                    case "relaunch":
                        // the launcher icon again: the app's stored data stays
                        while (!stack.isEmpty()) stack.pop().controller.pause().stop().destroy();
                        // Builds a fresh first screen on the emptied stack; each old screen was
                        // taken down through pause, stop and destroy.
                        launch();
                        settle();
                        dump();
                        break;
                    case "dump":
                        dump();
                        break;
                    case "click":
                        // performClick calls the click listener directly, with no touch events;
                        // finger refuses a disabled or non-clickable view first.
                        finger(view(w[1])).performClick();
                        settle();
                        dump();
                        break;
                    case "type":
                        View field = view(w[1]);
                        // This test comes before the EditText cast, because a rating bar is not an
                        // EditText.
                        if (field instanceof RatingBar) {
                            // the stars of a rating bar, e.g. type ratingBar_q2 4
                            ((RatingBar) field).setRating(Float.parseFloat(w[2]));
                        } else {
                            // key by key, as a keyboard types (a phone field spaces its number as it goes)
                            ((EditText) field).setText("");
                            // With no text after the id, the field is only cleared.
                            for (char c : (w.length > 2 ? w[2] : "").toCharArray()) ((EditText) field).append(String.valueOf(c));
                        }
                        settle();
                        // Typing prints no dump; use dump or the next action to see the screen.
                        break;
                    case "enter":
                        // the keyboard's action key (search, done, ...) in a field
                        EditText input = (EditText) view(w[1]);
                        // IME_MASK_ACTION keeps only the action part of imeOptions, such as
                        // IME_ACTION_SEARCH. onEditorAction then calls the field's editor action
                        // listener with that action.
                        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                        settle();
                        dump();
                        break;
                    case "row":
                        // The third word is a position in the list's adapter, not a child index.
                        row(view(w[1]), Integer.parseInt(w[2]));
                        settle();
                        dump();
                        break;
                    case "drag":
                        drag(view(w[1]));
                        settle();
                        dump();
                        break;
                    case "scroll":
                    case "pull":
                        boolean up = w[0].equals("scroll");
                        // The finger runs down the middle of the view: scroll moves from 80% to
                        // 20% of its height and pull from 20% to 80%, in 20 moves 20 ms apart.
                        // waitFor then lets the resulting fling or refresh run on the clock.
                        stroke(view(w[1]), 0.5f, up ? 0.8f : 0.2f, 0.5f, up ? 0.2f : 0.8f, 20);
                        waitFor(500);
                        dump();
                        break;
                    case "tab":
                        // A view with no TabLayout under it, or an index past the last tab, ends
                        // in a NullPointerException, which the loop prints.
                        tabs(view(w[1])).getTabAt(Integer.parseInt(w[2])).view.performClick();
                        waitFor(500);
                        dump();
                        break;
                    case "back":
                        back();
                        settle();
                        // Back on the last screen can end the app, and settle has already reported
                        // that.
                        if (!stack.isEmpty()) dump();
                        break;
                    case "allow":
                    case "deny":
                        answer(w[0].equals("allow"));
                        settle();
                        dump();
                        break;
                    case "wait":
                        // waitFor rounds the wait up to steps of 50 ms.
                        waitFor(Long.parseLong(w[1]));
                        if (!stack.isEmpty()) dump();
                        break;
                    case "shot":
                        // Without a file name, the path is relative to the working directory.
                        File file = new File(w.length > 1 ? w[1] : "target/shot.png");
                        // Uses the topmost window, so an open dialog or popup is captured instead
                        // of the activity under it.
                        say("wrote " + Screens.save(windows().get(0), file).getAbsolutePath());
                        break;
                    case "quit":
                    case "exit":
                        // Returns at once, skipping the bye printed at the end of input.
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

    private void launch() throws Exception {
        // The same query the home screen makes: MAIN action, LAUNCHER category, limited to the
        // app's own package and answered from the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match only; with none, get(0) throws and run fails before reading any
        // command.
        start(new Intent(main).setClassName(app, found.get(0).activityInfo.name), -1);
        say("started " + found.get(0).activityInfo.name);
    }

    private Activity current() {
        // peek returns null on an empty stack, which is why callers check the stack first.
        return stack.peek().controller.get();
    }

    private void start(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // launchMode comes from the manifest entry of that activity.
        int launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        Screen open = null;
        // Iteration starts at the top, so this finds the topmost instance of the class.
        for (Screen s : stack) {
            if (s.controller.get().getClass() == c) {
                open = s;
                break;
            }
        }
        // An instance is reused for singleTask anywhere in the stack, or for singleTop only when
        // it is already on top; standard activities always get a new instance. Example: with Main
        // below Detail, starting a singleTask Main destroys Detail, hands Main the intent and
        // restarts it.
        if (open != null && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && open == stack.peek())) {
            // the open instance gets the intent (onNewIntent); singleTask clears the screens above it
            boolean below = open != stack.peek();
            while (stack.peek() != open) stack.pop().controller.pause().stop().destroy();
            // Delivers onNewIntent to the instance that is kept.
            open.controller.newIntent(intent);
            // Only an instance that was below had been stopped, so only such an instance is
            // restarted and resumed.
            if (below) open.controller.restart().resume();
            idle();
            return;
        }
        // The previous top is paused and stopped but kept, to be restarted when the new screen
        // finishes.
        if (!stack.isEmpty()) stack.peek().controller.pause().stop();
        // setup() takes the new activity through create, start and resume and makes its window
        // visible.
        stack.push(new Screen(Robolectric.buildActivity(c, intent).setup(), intent, requestCode));
        idle();
    }

    /**
     * Runs the work that is due. Work that posts itself again at once (a scroller's frames) gets a
     * frame's 16 ms every 100 runs, as the clock goes on while a device works.
     */
    private static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // isIdle turns true once no posted task is due at the current clock.
        for (int n = 1; !main.isIdle(); n++) {
            main.runOneTask();
            // Example: for a task that posts itself again at once, the clock reads 16 ms later
            // after 100 runs and 32 ms later after 200, so delayed work still comes due.
            if (n % 100 == 0) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** Runs posted work, then follows startActivity() and finish() as the system would. */
    private void settle() throws Exception {
        // Allows at most 20 rounds. Each round handles one started intent or one finished screen
        // and then looks again; it returns early once there is nothing left to follow.
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            idle();
            ShadowActivity shadow = shadowOf(current());
            // A start for result is recorded on the activity together with its request code.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            // For a plain start, the application's record of started activities is checked
            // instead.
            Intent started = next != null ? next.intent : shadowOf(app).getNextStartedActivity();
            // Also takes the plain record of the same start, so the next round does not follow it
            // again.
            if (next != null) shadow.getNextStartedActivity();
            // Camera and gallery intents are answered only when started for a result, because the
            // answer goes back through receiveResult.
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
                camera(started);
            } else if (next != null && (Intent.ACTION_PICK.equals(started.getAction())
                    || Intent.ACTION_GET_CONTENT.equals(started.getAction()))) {
                album(started);
            } else if (started != null && PERMISSIONS.equals(started.getAction())) {
                continue; // the system's permission dialog: see allow | deny
            } else if (started != null && (started.getComponent() == null
                    || !app.getPackageName().equals(started.getComponent().getPackageName()))) {
                // another app's screen (dialler, maps, browser, the home screen): shown, not followed
                say("-> intent " + started.getAction() + " " + (started.getData() != null ? started.getData() : ""));
            } else if (started != null) {
                // Uses the request code from the for-result record, or -1 for a plain start.
                start(started, next != null ? next.requestCode : -1);
                say("-> " + started.getComponent().getShortClassName());
                // Runs after the push, so the new top is skipped while finishing screens beneath
                // it are dropped.
                dropFinishedBelowTop();
            } else if (current().isFinishing()) {
                // Each round checks only the top screen for finishing.
                Screen done = stack.pop();
                // Held before destroy so that its result code and result intent can still be read.
                Activity finished = done.controller.get();
                done.controller.pause().stop().destroy();
                if (stack.isEmpty()) {
                    say("last activity finished");
                    return;
                }
                // receiveResult finds the request code from the intent the finished screen was
                // started with and calls onActivityResult on the screen below.
                if (done.requestCode >= 0) {
                    ShadowActivity finishedShadow = shadowOf(finished);
                    shadowOf(current()).receiveResult(done.intent, finishedShadow.getResultCode(),
                            finishedShadow.getResultIntent());
                }
                // The result is delivered while the screen below is still stopped; only after that
                // is it restarted and resumed.
                stack.peek().controller.restart().resume();
                say("<- " + current().getClass().getSimpleName());
            } else {
                // Nothing was started and the top is not finishing, so the app is at rest.
                return;
            }
        }
    }

    /** A camera: takes a picture into the EXTRA_OUTPUT uri (else returns it as "data") and answers RESULT_OK. */
    private void camera(Intent capture) {
        // The picture is a 640 by 400 bitmap in one colour, compressed to JPEG at quality 90.
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(120, 160, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            // The JPEG bytes become what the content resolver opens for the output uri, so the app
            // reads a decodable image from the place it asked for.
            shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
        } else {
            // Without an output uri, the bitmap itself goes back in the "data" extra.
            result.putExtra("data", picture);
        }
        // Delivered with RESULT_OK to the current screen, which made the capture request.
        shadowOf(current()).receiveResult(capture, Activity.RESULT_OK, result);
        say("camera: took a picture");
    }

    /** A gallery: answers with a picture in Album's file, which it serves under a media content uri. */
    private void album(Intent pick) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 160, 120));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Overwrites the same cache file on every pick; Album's query hands out its path.
        Files.write(Album.file(app).toPath(), jpeg.toByteArray());
        // A media uri for row 1; Album answers every uri the same way, so the row number is never
        // checked.
        Uri picked = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/1");
        // The picked uri goes back as the data of the result intent.
        shadowOf(current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        say("album: picked a picture");
    }

    /** The device's media store, holding the one picture the album picks: its file path in the DATA column. */
    public static class Album extends ContentProvider {
        static File file(Context context) {
            return new File(context.getCacheDir(), "album.jpg");
        }

        @Override
        public boolean onCreate() {
            // There is nothing to prepare; returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any uri, projection or selection gets the same one-row cursor with only the DATA
            // column, so an app reading the file path from it opens the album file.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {file(getContext()).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG, matching what album() writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store is read-only: insert returns no uri, and delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An activity that finished itself while starting the next one (the splash) leaves the stack. */
    private void dropFinishedBelowTop() {
        Iterator<Screen> it = stack.iterator();
        // Skips the top, which is the screen just started.
        it.next();
        while (it.hasNext()) {
            Screen s = it.next();
            // Example: a splash that calls startActivity and then finish leaves the stack as the
            // new screen above the splash. The splash is finishing, so it is removed and only the
            // new screen remains.
            if (s.controller.get().isFinishing()) {
                // destroy alone is enough, because start already paused and stopped this screen
                // when the new one was pushed.
                s.controller.destroy();
                it.remove();
            }
        }
    }

    /** Lets the clock run for ms while network answers arrive on their own threads. */
    private void waitFor(long ms) throws Exception {
        // Works in steps of 50 ms: a wait of 120 runs three steps, 150 ms in all, and stops early
        // if the app ends.
        for (long t = 0; t < ms && !stack.isEmpty(); t += 50) {
            // Real time passes as well, so background threads can finish and post their results.
            Thread.sleep(50);
            // Then the shadow clock moves by the same amount, so delayed main-thread work comes
            // due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            idle();
            // Scrollers in every window move one step per round.
            for (View root : windows()) computeScrolls(root);
            // Screens started or finished by the arriving answers are followed at once.
            settle();
        }
    }

    private void back() {
        // The topmost window decides what back closes.
        View top = windows().get(0);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A shown dialog whose window is the top one handles back itself.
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
        // Reaches the activity itself; Activity's default handling finishes it, and the next
        // settle pops it and resumes the screen below.
        current().onBackPressed();
    }

    /**
     * A finger stroke across the middle of the view, from its right edge to its left (swipes a list
     * row open, signs a signature pad), after the window has been drawn once as on a screen.
     */
    private void drag(View v) {
        View root = v.getRootView();
        // Draws the whole window once onto a bitmap of its size, at least 1 by 1, so a root that
        // is not laid out yet does not make createBitmap fail.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
        // Moves from 90% to 10% of the width at half the height, in 10 moves.
        stroke(v, 0.9f, 0.5f, 0.1f, 0.5f, 10);
    }

    /**
     * A finger on the view from (x0, y0) to (x1, y1), as parts of its width and height, in n steps
     * of 20 ms, delivered through its window as a screen does: scroll goes up from its lower part,
     * pull down from its upper part, and a tap stays on its middle.
     */
    private static void stroke(View v, float x0, float y0, float x1, float y1, int n) {
        int[] at = new int[2];
        // Uses window coordinates, because the events go to the root view.
        v.getLocationInWindow(at);
        // The whole gesture shares one down time, and each event is stamped 20 ms after the
        // previous one.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= n; i++) {
            // The first event is DOWN, the last UP and the rest MOVE; with n equal to 1 there are
            // only DOWN and UP, which makes a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Steps are linear: for scroll, with n 20 and i 10, y is top + height * (0.8 + (0.2 -
            // 0.8) * 10 / 20), which is top + height * 0.5.
            float x = at[0] + v.getWidth() * (x0 + (x1 - x0) * i / n), y = at[1] + v.getHeight() * (y0 + (y1 - y0) * i / n);
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, x, y, 0));
        }
    }

    /** The tab bar in or under the view (EnhanceTabLayout holds a TabLayout). */
    private static TabLayout tabs(View v) {
        // Searches depth-first, children in order, and returns the first TabLayout it meets, or
        // null when there is none.
        if (v instanceof TabLayout) return (TabLayout) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TabLayout found = tabs(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view, if a finger's tap would reach it: enabled and clickable. */
    private static View finger(View v) {
        // A disabled view is reported as not enabled whatever its clickability, since that is
        // tested first.
        if (!v.isEnabled() || !v.isClickable()) {
            throw new IllegalStateException("not clicked: the view is " + (v.isEnabled() ? "not clickable" : "not enabled"));
        }
        return v;
    }

    /** The current activity's runtime permission request not yet answered, or null. */
    private ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest last = shadowOf(current()).getLastRequestedPermission();
        // The last request stays pending until answer stores it, after which dump no longer lists
        // it.
        return last == answered ? null : last;
    }

    /** Answers the pending permission request as the system's dialog would. */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = pendingPermission();
        // Fails when nothing is pending, and the loop prints the error.
        if (request == null) throw new IllegalStateException("no permission request");
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        // Grants through the application's shadow, so later permission checks pass; deny grants
        // nothing and revokes nothing.
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        // Every permission in the request gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Called directly on the activity with the request's own code, as the system does after
        // its dialog.
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // Scrolls, then measures and lays out at the current size right away, so the row at
            // position n is bound now instead of on a later frame.
            rv.scrollToPosition(n);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            // Null when n is past the end of the adapter or the row is still not laid out.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n);
            // A clickable row is clicked directly, after finger's checks.
            if (holder.itemView.isClickable()) {
                finger(holder.itemView).performClick();
            } else {
                stroke(holder.itemView, 0.5f, 0.5f, 0.5f, 0.5f, 1); // a tap: the row's own part under the finger takes it
            }
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (!av.isEnabled()) throw new IllegalStateException("not clicked: the list is not enabled");
            // The child index is n minus the first visible position: first visible 3 and n 5 give
            // child 2. performItemClick then calls the list's item click listener.
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else if (list instanceof ViewGroup && n < ((ViewGroup) list).getChildCount()) {
            // e.g. the map's markers
            finger(((ViewGroup) list).getChildAt(n)).performClick();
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
            // The framework keeps every window's root view in WindowManagerGlobal's mViews list,
            // which is read here by reflection.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Iterates a copy, not the framework's own list.
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            // Walks from the last added root back to the first, which puts the newest windows
            // first.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                // Keeps roots that are shown and belong to the current activity. This leaves out
                // the decor, which is added last, and the windows of screens below.
                if (root != decor && root.isShown() && activityOf(root.getContext()) == current()) {
                    result.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The activity's own window always comes last, even when nothing covers it.
        result.add(decor);
        return result;
    }

    private static Activity activityOf(Context c) {
        // Unwraps wrapper contexts, such as a dialog's themed one, until an Activity is reached;
        // returns null when the chain ends elsewhere.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private View view(String idName) {
        // Looks up the name as an id resource in the app's package; 0 means there is no such id.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        // of several views with the id (pager pages, list rows), one on the screen comes first
        View shown = null;
        // Windows come topmost first, so a view in a dialog wins over one with the same id behind
        // it.
        for (View root : windows()) {
            for (View v : withId(root, id, new ArrayList<>())) {
                if (!v.isShown()) continue;
                // Returns the first shown view that has some part on screen.
                if (v.getGlobalVisibleRect(new Rect())) return v;
                // Otherwise keeps the first shown view as a fallback, such as one scrolled outside
                // the visible area.
                if (shown == null) shown = v;
            }
        }
        if (shown != null) return shown;
        throw new IllegalArgumentException("no view with id " + idName);
    }

    /** Moves scrolling views (a pager turning its page) on with the clock, as a screen's frames do. */
    private static void computeScrolls(View v) {
        // Each call lets a view driven by a Scroller take one step at the current clock; every
        // view is visited, parents before children.
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) computeScrolls(g.getChildAt(i));
        }
    }

    private static List<View> withId(View v, int id, List<View> found) {
        // Searches depth-first with parents before children, collecting every match into the same
        // list.
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) withId(g.getChildAt(i), id, found);
        }
        return found;
    }

    private void dump() {
        // Prints only the latest toast, even when several were shown since the last dump.
        if (ShadowToast.shownToastCount() != toastsSeen) say("toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = ShadowToast.shownToastCount();
        if (stack.isEmpty()) {
            say("the app has ended (relaunch | quit)");
            return;
        }
        say("== " + current().getClass().getSimpleName());
        ShadowActivity.PermissionsRequest permission = pendingPermission();
        // A pending request is listed so the user knows to answer with allow or deny.
        if (permission != null) {
            say("-- permission request " + String.join(", ", permission.requestedPermissions) + " (allow | deny)");
        }
        List<View> windows = windows();
        for (View root : windows) {
            // Window headers appear only when a dialog or popup is open above the activity.
            if (windows.size() > 1) say("-- window " + root.getClass().getSimpleName());
            dump(root, "");
        }
    }

    private void dump(View v, String indent) {
        // INVISIBLE and GONE views are skipped along with all their children.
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
            // Text takes precedence over hint: an empty field with the hint "Phone" prints
            // hint="Phone", and with neither nothing is added.
            text = t != null && t.length() > 0 ? " \"" + t + "\"" : h != null ? " hint=\"" + h + "\"" : "";
        } else if (v instanceof WebView) {
            text = " url=\"" + ((WebView) v).getUrl() + "\"";
        } else if (v.getContentDescription() != null) {
            text = " desc=\"" + v.getContentDescription() + "\"";
        }
        // A view with neither id nor text is not printed, but its children still are, indented a
        // level deeper on its account.
        if (!id.isEmpty() || !text.isEmpty()) say(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Adds two spaces of indent per level of depth.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static void say(String s) {
        System.out.println(s);
        // Flushed after each line, so a program reading the output through a pipe sees every line
        // at once.
        System.out.flush();
    }
}
