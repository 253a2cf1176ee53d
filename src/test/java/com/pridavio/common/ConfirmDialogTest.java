/*
 * Shows a ConfirmDialog built through its fluent setters and reads the resulting Android dialog
 * via Robolectric's ShadowDialog. The tests check the texts and visibility of its views, and that
 * each button runs only its own callback and dismisses the dialog. A second test covers the
 * single-button form left after goneNegaButtom.
 */
package com.pridavio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridavio.common.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Records each callback as it runs, so the order of taps can be checked.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Build() is cast back to ConfirmDialog before the setters are chained. The shown Android
     * dialog is taken from ShadowDialog, not from the builder.
     */
    private Dialog show(AppCompatActivity activity) {
        ((ConfirmDialog) new ConfirmDialog(activity).Build())
                .setTitle("提示")
                .setMsg("请阅读协议")
                .setNegativeButton("仍不同意", () -> calls.add("negative"))
                .setPositiveButton("查看协议", () -> calls.add("positive"))
                .show();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsTextsAndRunsTheTappedButtonsCallback() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Dialog dialog = show(activity);
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("请阅读协议", text(dialog, R.id.tv_msg));
        assertEquals("仍不同意", text(dialog, R.id.tv_negative));
        assertEquals("查看协议", text(dialog, R.id.tv_positive));
        // The remind line was never set, so it stays GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_remind).getVisibility());

        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(List.of("positive"), calls);
        // Tapping a button both runs its callback and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // A fresh dialog is shown because the first was dismissed; `calls` keeps growing across
        // both dialogs.
        show(activity).findViewById(R.id.tv_negative).performClick();
        assertEquals(List.of("positive", "negative"), calls);
    }

    @Test
    public void goneNegativeLeavesOnlyThePositiveButton() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ((ConfirmDialog) new ConfirmDialog(activity).Build()).goneNegaButtom().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_negative).getVisibility());
        // Hiding the negative button also hides the divider line next to it. The positive button
        // then shows the default "确定".
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
        assertEquals("确定", text(dialog, R.id.tv_positive));
    }
}
