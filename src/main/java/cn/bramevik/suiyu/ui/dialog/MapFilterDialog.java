/*
 * Shows one line of text in a wrap-content dialog pinned to the top of the screen with a drop-down
 * animation. setContent can change the text at any time after construction.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;

public class MapFilterDialog extends Dialog {

    private TextView textView;
    private View contentView;

    public MapFilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(@NonNull Context context) {
        // The layout is inflated with no parent, so its root's layout attributes are dropped and
        // its size comes from the window attributes set below.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_map_filter_dialog, null);
        textView = contentView.findViewById(R.id.tv_content);
        Window window = getWindow();
        // With no window nothing is attached, but textView still exists, so setContent stays
        // callable.
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setContentView(contentView);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.pop_down_anim);
        }
    }

    public void setContent(String content) {
        textView.setText(content);
    }
}
