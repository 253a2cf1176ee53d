/*
 * Binds the eight widgets of a SublettingView to the views with matching ids under the given root
 * view, and clears them on unbind. Lookups happen in the constructor, so the subletting layout
 * must contain every id used here. Unbinding drops the reference to the target first, which makes
 * a repeat call throw.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class SubletDetailActivity$SublettingView_ViewBinding implements Unbinder {
  private SubletDetailActivity.SublettingView target;

  public SubletDetailActivity$SublettingView_ViewBinding(SubletDetailActivity.SublettingView target,
      View source) {
    this.target = target;

    // tv_addr, tv_date, tv_sublet_type, tv_sublet_time and rl_contract share their ids with the
    // bill layout binding, so both layouts must keep these ids for their bindings to succeed.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSubletType = Utils.findRequiredViewAsType(source, R.id.tv_sublet_type, "field 'tvSubletType'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    target.tvButlerName = Utils.findRequiredViewAsType(source, R.id.tv_butler_name, "field 'tvButlerName'", TextView.class);
    target.tvButlerPhone = Utils.findRequiredViewAsType(source, R.id.tv_butler_phone, "field 'tvButlerPhone'", TextView.class);
    target.tvSubletDesc = Utils.findRequiredViewAsType(source, R.id.tv_sublet_desc, "field 'tvSubletDesc'", TextView.class);
    target.tvSubletTime = Utils.findRequiredViewAsType(source, R.id.tv_sublet_time, "field 'tvSubletTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SubletDetailActivity.SublettingView target = this.target;
    // A second unbind finds target null and throws IllegalStateException rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvSubletType = null;
    target.rlContract = null;
    target.tvButlerName = null;
    target.tvButlerPhone = null;
    target.tvSubletDesc = null;
    target.tvSubletTime = null;
  }
}
