/*
 * Tests MainActivity's bottom tabs: switching between them, reusing their fragments, recreating
 * the activity and leaving it with the back key. `tabs` keeps only the fragments placed in the tab
 * container, skipping any others in the fragment manager. `shown` asserts that at most one of them
 * is visible and returns that one, or null if none is.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.fragment.FindHouseFragment;
import cn.bramevik.suiyu.ui.fragment.HomeFragment;
import cn.bramevik.suiyu.ui.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppTestBase {

    /** The tab fragments (not the headless ones, e.g. Glide's, that the pictures add). */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Filtering on the container id is what leaves out fragments added by other parts of
            // the screen.
            if (f.getId() == R.id.frag_container) tabs.add(f);
        }
        return tabs;
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : tabs(main)) {
            if (!f.isHidden()) {
                // The assertion fails as soon as a second visible tab fragment is found.
                assertEquals("one tab shows at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragmentAndKeepsTheOthersHidden() {
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.rb_find_house).performClick();
        advance(0);
        assertTrue(shown(main) instanceof FindHouseFragment);
        main.findViewById(R.id.rb_mine).performClick();
        advance(0);
        Fragment mine = shown(main);
        assertTrue(mine instanceof MineFragment);
        // Goes to home and back to mine; the mine fragment must be the same instance, and only
        // three tab fragments must exist after all three tabs have been visited.
        main.findViewById(R.id.rb_index).performClick();
        main.findViewById(R.id.rb_mine).performClick();
        advance(0);
        assertTrue("the same fragment, its state kept", shown(main) == mine);
        assertEquals(3, tabs(main).size());
    }

    @Test
    public void recreationAddsNoTabTwice() {
        // Built directly with Robolectric, so this controller is managed here; after visiting home
        // and mine, recreation must restore just those two fragments without adding them again,
        // with mine still shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_mine).performClick();
        advance(0);
        controller.recreate();
        advance(0);
        assertEquals(2, tabs(controller.get()).size());
        assertTrue(shown(controller.get()) instanceof MineFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = launch(MainActivity.class);
        // The first back press shows a toast and starts nothing.
        main.onBackPressed();
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(main));
        main.onBackPressed();
        // The second back press starts a home-category intent, sending the app to the launcher,
        // and does not finish the activity.
        Intent home = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
