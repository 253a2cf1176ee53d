/*
 * Connects MyBillActivity to its layout by assigning the pull-to-refresh frame and the bill
 * RecyclerView to the activity's fields. Both are looked up by id under the given root, or under
 * the window decor view. unbind nulls both fields and throws if called a second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  public MyBillActivity_ViewBinding(MyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBillActivity_ViewBinding(MyBillActivity target, View source) {
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.recyclerView = null;
  }
}
