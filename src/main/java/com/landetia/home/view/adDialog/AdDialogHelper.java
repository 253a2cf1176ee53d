/*
 * Builds a modal prompt dialog from an inflated layout. Back press and outside touches cannot
 * close it, its dismiss button closes it and then calls the app singleton's loginOff, and its
 * window is four fifths of the screen wide with its height wrapping content.
 */
package com.landetia.home.view.adDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.utils.DisplayUtils;

public class AdDialogHelper {

    public static AdBaseDialog AUTDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.uidt_dialog_authentication, null);
        AdBaseDialog dialog = new AdBaseDialog(context, R.style.AlertDialogStyle);
        TextView goAuth = view.findViewById(R.id.tv_go_auth);
        TextView dismiss = view.findViewById(R.id.tv_dismiss);
        goAuth.setOnClickListener(v -> {
        });
        // Closes the dialog first, then calls loginOff.
        dismiss.setOnClickListener(v -> {
            dialog.dismiss();
            UidtApp.getInstance().loginOff();
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Four fifths of the screen width, e.g. a 1080 px screen gives an 864 px wide dialog.
        params.width = (int) (DisplayUtils.getScreenWidth(context) / 5 * 4);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }
}
