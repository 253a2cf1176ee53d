/*
 * Dialog around a TipsView with id tips_view that can close itself after a delay. setState and
 * setTips forward to that view. setDelayDismiss stores a delay, and the next show arms it on a
 * Handler that posts dismiss, then clears it, so later shows stay open unless a delay is set
 * again. setState, setDelayDismiss and dismiss all cancel a pending auto-dismiss. Builder.create
 * inflates the layout, sets status and text, and passes its delay on.
 */
package com.landetia.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.landetia.home.R;

public class YDialog extends Dialog {
    public YDialog(Context context) {
        super(context);
    }

    public YDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs the content view already set, as create does. It also drops any pending auto-dismiss,
     * so a new timer needs setDelayDismiss and then show.
     */
    public void setState(int state) {
        TipsView tipsView = findViewById(R.id.tips_view);
        tipsView.setStatus(state);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void setTips(String tips) {
        TipsView tipsView = findViewById(R.id.tips_view);
        tipsView.setTips(tips);
    }

    // 延迟消失的时间
    private long delayDismiss = 0;
    private Handler handler;

    public void setDelayDismiss(long delayDismiss) {
        this.delayDismiss = delayDismiss;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void show() {
        // E.g. setDelayDismiss(1500) followed by show closes the dialog 1.5 s later. Zero or a
        // negative value shows it with no timer.
        if (delayDismiss > 0) {
            if (handler == null) {
                handler = new Handler();
            }
            // Removing first leaves only one pending dismiss when show is called again.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayDismiss);
            delayDismiss = 0;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Cancels the timer so a manual dismiss is not followed by a second one.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.dismiss();
    }

    private final Runnable runnable = this::dismiss;

    public static class Builder {
        private Context context;
        private String message;
        private int state;
        private boolean isCancelable = true;
        /**
         * Unlike back press, outside touches do not cancel this dialog by default.
         */
        private boolean isCancelOutside = false;
        /**
         * Milliseconds; 0 means no auto-dismiss.
         */
        private int delayDismiss = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTips(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置返回键是否可用
         *
         * @param isCancelable boolean
         * @return this
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 设置外部是否可取消
         *
         * @param isCancelOutside boolean
         * @return this
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setDelayDismiss(int delayDismiss) {
            this.delayDismiss = delayDismiss;
            return this;
        }

        public YDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.uidt_dialog_common, null);
            YDialog dialog = new YDialog(context, R.style.TipsDialogStyle);
            TipsView tipsView = view.findViewById(R.id.tips_view);
            tipsView.setStatus(state);
            tipsView.setTips(message);

            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            dialog.setDelayDismiss(delayDismiss);
            return dialog;
        }
    }
}
