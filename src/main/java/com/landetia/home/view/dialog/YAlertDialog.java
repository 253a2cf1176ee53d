/*
 * Alert dialog with an optional title and message and up to two buttons, assembled by
 * Builder.create from one inflated layout. That layout holds two button rows: a side-by-side pair
 * (tv_negative, tv_positive) and a stacked pair (tv_btn_1 positive, tv_btn_2 negative). The type
 * keeps one row and hides the other with its dividers, and empty negative text also hides that
 * button and its divider. Every wired button dismisses the dialog before calling the caller's
 * listener, which may be null. The window is four fifths of the screen wide.
 */
package com.landetia.home.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.utils.DisplayUtils;
import com.landetia.home.view.adDialog.AdBaseDialog;

public class YAlertDialog extends AdBaseDialog {
    public YAlertDialog(Context context) {
        super(context);
    }

    public YAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected YAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Values for Builder.setType. Only VERTICAL is tested, so any other type, including the
     * default 0, gives the side-by-side row.
     */
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;

    /**
     * Collects options through chained setters. Nothing is applied until create, and each create
     * call builds a new dialog from the stored values.
     */
    public static class Builder {
        private Context context;
        /**
         * By default both back press and outside touches cancel the dialog.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = true;
        private CharSequence title;
        private CharSequence message;
        private int type;
        private String negativeString;
        private String positiveString;
        private View.OnClickListener onNegativeClickListener;
        private View.OnClickListener onPositiveClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setNegative(String negativeString, View.OnClickListener listener) {
            this.negativeString = negativeString;
            this.onNegativeClickListener = listener;
            return this;
        }

        public Builder setPositive(String positiveString, View.OnClickListener listener) {
            this.positiveString = positiveString;
            this.onPositiveClickListener = listener;
            return this;
        }

        public YAlertDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.uidt_dialog_alert, null);
            YAlertDialog dialog = new YAlertDialog(context, R.style.AlertDialogStyle);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvInfo = view.findViewById(R.id.tv_info);
            TextView tvNegative = view.findViewById(R.id.tv_negative);
            TextView tvPositive = view.findViewById(R.id.tv_positive);
            TextView tvBtn1 = view.findViewById(R.id.tv_btn_1);
            TextView tvBtn2 = view.findViewById(R.id.tv_btn_2);
            // A null or empty title is set GONE, so it takes no space.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                tvInfo.setVisibility(View.GONE);
            } else {
                // Lets links inside a spanned message respond to taps.
                tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
                tvInfo.setText(message);
            }

            // Stacked row: tv_btn_1 carries the positive text and tv_btn_2 the negative.
            if (type == VERTICAL) {
                tvNegative.setVisibility(View.GONE);
                tvPositive.setVisibility(View.GONE);
                view.findViewById(R.id.divider_center).setVisibility(View.GONE);
                view.findViewById(R.id.divider).setVisibility(View.GONE);
                // Without negative text, tv_btn_2 and divider_2 are removed together.
                if (TextUtils.isEmpty(negativeString)) {
                    tvBtn2.setVisibility(View.GONE);
                    view.findViewById(R.id.divider_2).setVisibility(View.GONE);
                } else {
                    tvBtn2.setText(negativeString);
                    // Dismisses first, then hands the tapped view to the listener if there is one.
                    tvBtn2.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onClick(v);
                        }
                    });
                }
                if (!TextUtils.isEmpty(positiveString)) {
                    tvBtn1.setText(positiveString);
                    tvBtn1.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(v);
                        }
                    });
                }
            } else {
                // Side-by-side row: the stacked buttons and their dividers are hidden.
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
                view.findViewById(R.id.divider_1).setVisibility(View.GONE);
                view.findViewById(R.id.divider_2).setVisibility(View.GONE);
                // Without negative text the centre divider goes too, so only the positive button
                // remains in the row.
                if (TextUtils.isEmpty(negativeString)) {
                    view.findViewById(R.id.divider_center).setVisibility(View.GONE);
                    tvNegative.setVisibility(View.GONE);
                } else {
                    tvNegative.setText(negativeString);
                    tvNegative.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onClick(v);
                        }
                    });
                }
                if (!TextUtils.isEmpty(positiveString)) {
                    tvPositive.setText(positiveString);
                    tvPositive.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(v);
                        }
                    });
                }
            }

            dialog.setContentView(view);
            // The builder flags apply here.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // E.g. a 1080 px wide screen gives an 864 px wide dialog.
            params.width = (int) (DisplayUtils.getScreenWidth(context) / 5 * 4);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }
    }

}
