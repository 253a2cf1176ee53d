/*
 * Connects NativeWebViewActivity to its layout by looking up the WebView by id, under the given
 * root or the window decor view, and assigning it to the activity's field. unbind nulls the field
 * and throws on a second call.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class NativeWebViewActivity_ViewBinding implements Unbinder {
  private NativeWebViewActivity target;

  public NativeWebViewActivity_ViewBinding(NativeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NativeWebViewActivity_ViewBinding(NativeWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NativeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
