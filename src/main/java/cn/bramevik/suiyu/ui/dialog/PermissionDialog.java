/*
 * Shows a non-cancelable dialog at the top of the screen with a title and explanatory text. Back
 * and outside taps are ignored, so only a call to dismiss closes it.
 */
package cn.bramevik.suiyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bramevik.suiyu.R;

public class PermissionDialog extends Dialog {

    private String title;
    private String content;

    public PermissionDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.permission_apply_dialog);
        // Both strings are stored here and bound in onCreate, which runs when the dialog is first
        // created, so they are fixed from then on.
        this.title = title;
        this.content = content;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_permission_apply);

        TextView tvTitle = this.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = this.findViewById(R.id.tv_content);
        tvContent.setText(content);
    }
}
