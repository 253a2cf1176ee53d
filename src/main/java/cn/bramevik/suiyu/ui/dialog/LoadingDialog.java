/*
 * Builds a small dialog, fixed at 90x90 dp, around the loading layout. Back dismisses it, but
 * touches outside do not.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.bramevik.suiyu.R;

public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(90), dp2px(90));
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public int dp2px(float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 90 dp at density 2.75 is
        // 247.5, which becomes 248 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
