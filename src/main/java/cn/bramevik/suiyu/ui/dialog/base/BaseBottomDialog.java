/*
 * Base for dialogs that slide up from the bottom in portrait and sit against the right edge in
 * landscape. onCreate reads the isLandscape flag that BaseDialog sets in onAttach and uses it to
 * pick both the theme and the window animation. onStartWindowConfig, which BaseDialog calls from
 * onStart, sizes and anchors the window. onResume applies the stored animation after a delay, and
 * onStop clears it again. Subclasses can swap the two themes by overriding the theme getters.
 */
package cn.bramevik.suiyu.ui.dialog.base;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cn.bramevik.suiyu.R;

public abstract class BaseBottomDialog extends BaseDialog {

    protected int animation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = isLandscape ? getDialogLandscapeTheme() : getDialogTheme();
        setStyle(DialogFragment.STYLE_NO_TITLE, style);
        // The animation style is only stored here, because the window does not exist yet; onResume
        // applies it.
        animation = isLandscape ? R.style.Animation_Dialog_BaseRight : R.style.Animation_Dialog_BaseBottom;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop sets the window animation to 0, so when the dialog comes back to the foreground
        // it has no animation for 500 ms, until this runnable restores the stored style.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(animation);
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(0);
            }
        }
    }

    @Override
    protected void onStartWindowConfig(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getBackgroundAmount();
        // In landscape the dialog takes the full height at its content width against the end edge;
        // in portrait it takes the full width at its content height against the bottom.
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(params);
    }

    @Override
    protected GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = dpToPx(10);
        // GradientDrawable reads these as x/y radius pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the two top corners are rounded by 10dp.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    protected int getDialogTheme() {
        return R.style.Theme_Dialog_BaseBottom;
    }

    protected int getDialogLandscapeTheme() {
        return R.style.Theme_Dialog_BaseBottom_Right;
    }
}
