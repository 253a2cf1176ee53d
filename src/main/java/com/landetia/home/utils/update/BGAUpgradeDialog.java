/*
 * Upgrade-prompt dialog that shows info and version text with an upgrade button, plus a dismiss
 * button when it is cancelable. The caller drives it through states: setInfo and
 * setDownloadClickListener, then setDownloadStart, repeated setProgress calls, and finally
 * setDownloadSuccess or setDownloadFail. The window width is fixed at four fifths of the screen
 * width.
 */
package com.landetia.home.utils.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.utils.DisplayUtils;

public class BGAUpgradeDialog extends Dialog {

    private Context mContext;

    TextView tv_info;
    TextView tv_version;
    TextView tv_upgrade;
    TextView tv_dismiss;

    ProgressBar pb_progress;
    TextView tv_progress;

    View view2;
    private View.OnClickListener onClickListener;

    int progress;
    /**
     * Records the constructor argument; the constructor itself uses the parameter.
     */
    boolean cancelable = true;

    public BGAUpgradeDialog(Context context, boolean cancelable) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        this.cancelable = cancelable;

        @SuppressLint("InflateParams") View rootView = LayoutInflater.from(context).inflate(R.layout.uidt_dialog_upgrade, null);
        tv_info = rootView.findViewById(R.id.tv_info);
        tv_version = rootView.findViewById(R.id.tv_version);
        tv_upgrade = rootView.findViewById(R.id.tv_upgrade);
        tv_dismiss = rootView.findViewById(R.id.tv_dismiss);

        pb_progress = rootView.findViewById(R.id.pb_progress);
        tv_progress = rootView.findViewById(R.id.tv_progress);

        view2 = rootView.findViewById(R.id.view2);

        pb_progress.setMax(100);

        // When not cancelable, the dismiss button and its separator view3 are hidden, and the
        // upgrade button gets a bottom-rounded background because it now spans the dialog alone.
        if (cancelable) {
            tv_dismiss.setOnClickListener(v -> dismiss());
        } else {
            View view3 = rootView.findViewById(R.id.view3);
            view3.setVisibility(View.GONE);
            tv_dismiss.setVisibility(View.GONE);
            tv_upgrade.setBackgroundResource(R.drawable.uidt_bg_corner_bottom_8dp_white);
        }

        super.setContentView(rootView);
        super.setCancelable(cancelable);
        // Outside touches never dismiss the dialog; only the back key follows cancelable.
        super.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division happens first; for example, a width of 1080 gives 1080/5 = 216, times 4
        // = 864.
        params.width = DisplayUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setInfo(String info, String version) {
        tv_info.setText(info);
        tv_version.setText(version);
    }

    public void setDownloadClickListener(View.OnClickListener onClickListener) {
        // Clicks reach this listener only while the button is enabled; setDownloadStart disables
        // it until success or failure re-enables it.
        tv_upgrade.setOnClickListener(onClickListener);
    }

    public void setDownloadStart() {
        tv_upgrade.setText("下载中...");
        tv_upgrade.setTextColor(Color.BLACK);
        pb_progress.setVisibility(View.VISIBLE);
        tv_progress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the separator's layout space while the progress views
        // show.
        view2.setVisibility(View.INVISIBLE);
        tv_upgrade.setEnabled(false);
    }

    public void setProgress(long curr, long total) {
        // Multiplying in long before dividing keeps precision; for example, curr 512 and total
        // 2048 give 51200/2048 = 25. A total of zero throws ArithmeticException.
        progress = (int) (curr * 100 / total);
        pb_progress.setProgress(progress);
        tv_progress.setText(String.format("%d%%", progress));
    }

    public void setDownloadFail() {
        tv_upgrade.setEnabled(true);
        tv_progress.setText("下载失败");
        tv_upgrade.setText("重新下载");
        // Context.getColor needs API 23, so older versions fall back to a fixed color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_upgrade.setTextColor(mContext.getColor(R.color.uidt_app_color_FFEF5362));
        } else {
            tv_upgrade.setTextColor(Color.RED);
        }
    }

    /**
     * The progress text keeps its last value; only the button changes, to "安装", and is re-enabled.
     */
    public void setDownloadSuccess() {
        tv_upgrade.setEnabled(true);
        tv_upgrade.setText("安装");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_upgrade.setTextColor(mContext.getColor(R.color.uidt_text_color_FF1677FF));
        } else {
            tv_upgrade.setTextColor(Color.BLACK);
        }
    }

}
