/*
 * Wraps the three dialog listener types in objects that reach their delegate only through a
 * WeakReference, so a dialog holding the wrapper does not keep the listener alive. Each proxy
 * overload builds the matching wrapper. Each wrapper forwards its callback while the delegate
 * still exists and otherwise does nothing. Callers must keep a strong reference elsewhere for the
 * listener to keep working, as BaseDialog does with its onShowListener field.
 */
package cn.bramevik.suiyu.ui.dialog.base;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class DialogInterfaceProxy {

    public static DialogInterface.OnCancelListener proxy(DialogInterface.OnCancelListener delegate) {
        return new ProxyOnCancelListener(delegate);
    }

    public static DialogInterface.OnDismissListener proxy(DialogInterface.OnDismissListener delegate) {
        return new ProxyOnDismissListener(delegate);
    }

    public static DialogInterface.OnShowListener proxy(DialogInterface.OnShowListener delegate) {
        return new ProxyOnShowListener(delegate);
    }

    public static class ProxyOnShowListener implements DialogInterface.OnShowListener {

        private WeakReference<DialogInterface.OnShowListener> mProxyRef;

        public ProxyOnShowListener(DialogInterface.OnShowListener delegate) {
            // A null delegate produces a wrapper whose reference is always empty, so its callback
            // is a no-op rather than a NullPointerException.
            this.mProxyRef = new WeakReference<>(delegate);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // get() returns null once the delegate has been garbage-collected, and the event is
            // then silently dropped.
            DialogInterface.OnShowListener delegate = mProxyRef.get();
            if (delegate != null) {
                delegate.onShow(dialog);
            }
        }
    }

    public static class ProxyOnDismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<DialogInterface.OnDismissListener> mProxyRef;

        public ProxyOnDismissListener(DialogInterface.OnDismissListener delegate) {
            this.mProxyRef = new WeakReference<>(delegate);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener delegate = mProxyRef.get();
            if (delegate != null) {
                delegate.onDismiss(dialog);
            }
        }
    }

    public static class ProxyOnCancelListener implements DialogInterface.OnCancelListener {
        private WeakReference<DialogInterface.OnCancelListener> mProxyRef;

        public ProxyOnCancelListener(DialogInterface.OnCancelListener delegate) {
            this.mProxyRef = new WeakReference<>(delegate);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            DialogInterface.OnCancelListener delegate = mProxyRef.get();
            if (delegate != null) {
                delegate.onCancel(dialog);
            }
        }
    }

}
