/*
 * A Dialog that registers itself with AdDialogManager when shown and unregisters when dismissed,
 * so the manager holds the dialogs that have been shown and not yet dismissed.
 */
package com.landetia.home.view.adDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog that is listed in AdDialogManager while it shows, so a logout can close it.
 */
public class AdBaseDialog extends Dialog {

    public AdBaseDialog(Context context) {
        super(context);
    }

    public AdBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AdBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        // Registration happens only after super.show returns. Showing the same dialog again does
        // not list it twice, because add checks membership first.
        AdDialogManager.getInstance().add(this);
    }

    @Override
    public void dismiss() {
        AdDialogManager.getInstance().remove(this);
        super.dismiss();
    }
}
