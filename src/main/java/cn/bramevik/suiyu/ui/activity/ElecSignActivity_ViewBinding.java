/*
 * Binds the signature view and sends taps on the confirm and reset buttons to
 * ElecSignActivity.onClick. The two buttons are kept only here, not on the activity, so unbind can
 * remove their listeners. unbind also nulls elecSignView and throws IllegalStateException if
 * called twice.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.ElecSignView;

public class ElecSignActivity_ViewBinding implements Unbinder {
  private ElecSignActivity target;

  private View tvConfirmView;
  private View tvResetView;

  public ElecSignActivity_ViewBinding(ElecSignActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ElecSignActivity_ViewBinding(final ElecSignActivity target, View source) {
    this.target = target;

    View view;
    target.elecSignView = Utils.findRequiredViewAsType(source, R.id.esv, "field 'elecSignView'", ElecSignView.class);
    // A missing confirm or reset id makes this lookup fail with the quoted text.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElecSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.elecSignView = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
