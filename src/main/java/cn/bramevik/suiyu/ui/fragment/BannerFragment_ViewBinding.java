/*
 * Binds BannerFragment's image view by its layout id and sets it back to null on unbind.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
