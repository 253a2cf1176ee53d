/*
 * Binds FixActivity's six view fields from a root view and sends taps on its two action buttons to
 * the activity's onClick(View). Both clickable views are also kept in private fields, so unbind()
 * can remove their listeners after nulling the activity's fields; a second unbind() throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FixActivity_ViewBinding implements Unbinder {
  private FixActivity target;

  private View view7f090497;

  private View view7f090499;

  public FixActivity_ViewBinding(FixActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public FixActivity_ViewBinding(final FixActivity target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Found once as a plain View, then cast for the btnBottom field and given a listener;
    // tv_fix_empty_btn below is handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_fix_bottom_btn, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = Utils.castView(view, R.id.tv_fix_bottom_btn, "field 'btnBottom'", TextView.class);
    view7f090497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fix_empty_btn, "field 'btnEmpty' and method 'onClick'");
    target.btnEmpty = Utils.castView(view, R.id.tv_fix_empty_btn, "field 'btnEmpty'", TextView.class);
    view7f090499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmpty'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FixActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.btnBottom = null;
    target.btnEmpty = null;
    target.tvEmpty = null;
    target.ptr = null;
    target.recyclerView = null;

    // Detaching the listeners drops their references to the activity.
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
  }
}
