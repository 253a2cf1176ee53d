/*
 * Looks up the view with id web_view in a source view and assigns it to AiQianActivity.webView,
 * throwing if it is missing. Unbind nulls the field and throws if called a second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.BramevikAndroidWebView;

public class AiQianActivity_ViewBinding implements Unbinder {
  private AiQianActivity target;

  @UiThread
  public AiQianActivity_ViewBinding(AiQianActivity target) {
    // Without an explicit source the whole window is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiQianActivity_ViewBinding(AiQianActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BramevikAndroidWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiQianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
