/*
 * Builds a bottom sheet with one tappable row per string in naviList, plus a cancel button. Rows
 * are created once in the constructor, with a divider between neighbours and none after the last,
 * so a list of three gives five children. A tapped row passes its own text to the listener and
 * then dismisses; cancel only dismisses.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.utils.ScreenUtils;

import java.util.List;

public class SelectNaviDialog extends Dialog {

    private List<String> naviList;
    /**
     * The listener is invoked without a null check, so it must be set before any row is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CharSequence chatMenuItem);
    }

    public SelectNaviDialog(@NonNull Context context, List<String> naviList, int themeResId) {
        super(context, themeResId);
        this.naviList = naviList;
        init(context);
    }

    private void init(@NonNull Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_navi, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        LinearLayout llNavi = contentView.findViewById(R.id.ll_navi);

        // One params instance is shared by every row (48 dp high) and another by every divider
        // (0.3 dp high).
        LinearLayout.LayoutParams naviParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.3f));

        int size = naviList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(naviParams);
            textView.setTextSize(17);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(naviList.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(textView.getText());
                dismiss();
            });
            llNavi.addView(textView);

            // The last row skips the divider, so the list ends without a trailing line; an empty
            // list adds nothing.
            if (i == size - 1) {
                continue;
            }

            View view = new View(context);
            view.setLayoutParams(lineParams);
            view.setBackgroundColor(Color.parseColor("#CCCCCC"));
            llNavi.addView(view);
        }

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setContentView(contentView);

            // Full width and wrap-content height make the sheet span the bottom edge and grow with
            // the number of rows.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            window.setWindowAnimations(R.style.popup_anim);
        }

        tvCancel.setOnClickListener(v -> dismiss());
    }
}
