/*
 * Shows a non-cancelable update notice listing one info line per entry, with an update button and
 * a close icon. The update button only calls the listener, if one is set, and leaves the dialog
 * open. The close icon is the only control here that dismisses it.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bramevik.suiyu.R;

import java.util.List;

public class VersionUpdateDialog extends Dialog {

    private Context context;
    private OnUpdateListener onUpdateListener;
    /**
     * The list is read once during construction and must be non-null; later changes to it are not
     * shown.
     */
    private List<String> infoList;

    public VersionUpdateDialog(Context context, int themeResId, List<String> infoList) {
        super(context, themeResId);
        this.context = context;
        this.infoList = infoList;
        initDialog();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);

        TextView tvUpdateInfo = contentView.findViewById(R.id.tv_update_info);
        TextView tvUpdate = contentView.findViewById(R.id.tv_update);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        StringBuilder infoBuilder = new StringBuilder();
        for (String s : infoList) {
            // Every entry is followed by a newline, so ["a", "b"] becomes "a\nb\n" with a trailing
            // line break.
            infoBuilder.append(s).append("\n");
        }
        tvUpdateInfo.setText(infoBuilder.toString());

        ivClose.setOnClickListener(v -> dismiss());
        tvUpdate.setOnClickListener(v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        });
    }
}
