/*
 * Drives the splash screen through its first-launch privacy notice and its later-launch path,
 * using the helpers `launch`, `advance` and `started` from AppTestBase. The tests check three
 * things: the stored "splash_notice" flag, the text and buttons of the latest dialog, and whether
 * and when the main screen is started. Each test relies on the notice being on screen once 100 ms
 * have been advanced, and on the main screen following 2000 ms after agreement.
 */
package cn.bramevik.suiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.bramevik.suiyu.ui.activity.MainActivity;
import cn.bramevik.suiyu.ui.activity.SplashActivity;

import com.pridavio.common.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTestBase {

    /**
     * Clicks a view in whichever dialog is currently the latest, then calls advance(0) before
     * returning. The returned dialog is the one clicked, so a later getLatestDialog call may give
     * a different dialog the click opened.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        advance(0);
        return dialog;
    }

    @Test
    public void firstLaunchAcceptingTheNoticeOpensMainAfterTheDelay() {
        SplashActivity splash = launch(SplashActivity.class);
        advance(100);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        click(R.id.tv_agree);
        // Agreeing is persisted under "splash_notice"; the later-launch test presets the same key
        // to skip the notice.
        assertTrue(SPUtils.getInstance().getBoolean("splash_notice", false));
        // Agreement alone starts nothing; the main screen waits for the further 2000 ms below.
        assertNull(started(splash));
        advance(2000);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningShowsTheConfirmDialogThatFinishesOrShowsTheNoticeAgain() {
        SplashActivity splash = launch(SplashActivity.class);
        advance(100);
        click(R.id.tv_disagree);
        // The positive button of the decline confirmation brings the notice back, so its agree
        // button is shown again.
        click(R.id.tv_positive); // 查看协议
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree)).isShown());
        click(R.id.tv_disagree);
        // A second decline opens the confirmation again, whose negative button reads "仍不同意".
        assertEquals("仍不同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative)).getText().toString());
        click(R.id.tv_negative);
        assertTrue(splash.isFinishing());
        advance(2000);
        // Even after waiting out the delay, declining never stores the flag.
        assertFalse(SPUtils.getInstance().getBoolean("splash_notice", false));
    }

    @Test
    public void laterLaunchGoesStraightToMainAfterTwoSeconds() {
        SPUtils.getInstance().put("splash_notice", true);
        SplashActivity splash = launch(SplashActivity.class);
        // 1900 ms is just under the 2000 ms delay, so nothing starts yet; the next 100 ms reaches
        // it exactly.
        advance(1900);
        assertNull(started(splash));
        advance(100);
        assertEquals(MainActivity.class.getName(), started(splash));
    }
}
