/*
 * Shows a 272 dp wide message dialog with an optional title and either a cancel/confirm pair or a
 * single confirm button, chosen by setSingleButton. Both confirm buttons dismiss first and then
 * call their listener if one is set; cancel only dismisses. All views are bound in the
 * constructor, so the setters can be called before show.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bramevik.suiyu.R;

public class UniversalDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvSingleConfirm;
    private LinearLayout llDouble;

    private Context context;
    private OnConfirmListener onConfirmListener;
    private OnSingleConfirmListener onSingleConfirmListener;

    public UniversalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnSingleConfirmListener(OnSingleConfirmListener listener) {
        this.onSingleConfirmListener = listener;
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text goes
     * into the layout's own title view. A later non-empty title does not undo the hiding, since
     * this branch never makes the view visible again.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
    }

    public void setConfirmText(String confirm) {
        tvConfirm.setText(confirm);
    }

    /**
     * Only the two-button mode recolours cancel. The layout's initial visibility stands until this
     * method is called.
     */
    public void setSingleButton(boolean isSingle) {
        if (isSingle) {
            tvSingleConfirm.setVisibility(View.VISIBLE);
            llDouble.setVisibility(View.GONE);
        } else {
            tvSingleConfirm.setVisibility(View.GONE);
            tvCancel.setTextColor(context.getResources().getColor(R.color.translucent_black));
            llDouble.setVisibility(View.VISIBLE);
        }
    }

    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_universal, null);

        tvTitle = contentView.findViewById(R.id.tv_title);
        tvMessage = contentView.findViewById(R.id.tv_message);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvSingleConfirm = contentView.findViewById(R.id.tv_single_confirm);
        llDouble = contentView.findViewById(R.id.ll_double);

        tvCancel.setOnClickListener(v -> this.dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so it is already closing when the
            // listener code runs.
            this.dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        tvSingleConfirm.setOnClickListener(v -> {
            this.dismiss();
            if (onSingleConfirmListener != null) {
                onSingleConfirmListener.onSingleConfirm();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(272), ViewGroup.LayoutParams.WRAP_CONTENT);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public int dp2px(float dpVal) {
        // Adding 0.5 rounds to the nearest pixel: 272 dp at density 3 is 816 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnSingleConfirmListener {
        void onSingleConfirm();
    }
}
