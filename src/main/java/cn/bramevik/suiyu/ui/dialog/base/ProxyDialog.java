/*
 * Dialog subclass whose three listener setters route their argument through DialogInterfaceProxy
 * before passing it to Dialog. The constructors only forward to Dialog. BaseDialog creates this
 * type in onCreateDialog, which is why the listeners it hands to the dialog must also be held
 * strongly by the fragment.
 */
package cn.bramevik.suiyu.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将 {@link DialogInterface.OnCancelListener}，{@link DialogInterface.OnDismissListener}，
 * {@link DialogInterface.OnShowListener} 包装为弱引用代理后再设置。
 */
public class ProxyDialog extends Dialog {

    public ProxyDialog(@NonNull Context context) {
        super(context);
    }

    public ProxyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProxyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // Passing null to clear the listener still installs a non-null wrapper, whose callback
        // does nothing.
        listener = DialogInterfaceProxy.proxy(listener);
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        listener = DialogInterfaceProxy.proxy(listener);
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        listener = DialogInterfaceProxy.proxy(listener);
        super.setOnShowListener(listener);
    }
}
