/*
 * Binds the single RecyclerView of LayoutTypeListActivity by id and clears it again in unbind.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class LayoutTypeListActivity_ViewBinding implements Unbinder {
  private LayoutTypeListActivity target;

  /**
   * Searches the whole window decor view for the id.
   */
  public LayoutTypeListActivity_ViewBinding(LayoutTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LayoutTypeListActivity_ViewBinding(LayoutTypeListActivity target, View source) {
    this.target = target;

    // Throws if R.id.recyclerView is absent or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LayoutTypeListActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
