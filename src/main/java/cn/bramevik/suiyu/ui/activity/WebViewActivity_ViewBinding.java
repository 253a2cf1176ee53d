/*
 * Assigns WebViewActivity's webView field from the view with id web_view, and nulls it again on
 * unbind.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.BramevikWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole content
        // of the window.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Throws if R.id.web_view is absent or is not a BramevikWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BramevikWebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Clearing target first means a second unbind call throws, so the field is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
