/*
 * Connects ReservationOfflineDetailActivity's six TextView fields to views in its layout and later
 * releases them. The constructor looks up each view by ID under a source view and casts it to
 * TextView. unbind nulls the fields and may run only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ReservationOfflineDetailActivity_ViewBinding implements Unbinder {
  private ReservationOfflineDetailActivity target;

  public ReservationOfflineDetailActivity_ViewBinding(ReservationOfflineDetailActivity target) {
    // With no explicit source, lookups search the whole window from its decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationOfflineDetailActivity_ViewBinding(ReservationOfflineDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not a TextView; the quoted
    // field name appears in that error.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvRenterName = Utils.findRequiredViewAsType(source, R.id.tv_renter_name, "field 'tvRenterName'", TextView.class);
    target.tvRenterPhone = Utils.findRequiredViewAsType(source, R.id.tv_renter_phone, "field 'tvRenterPhone'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvDeposit'", TextView.class);
    target.tvSaleName = Utils.findRequiredViewAsType(source, R.id.tv_sale_name, "field 'tvSaleName'", TextView.class);
    target.tvSalePhone = Utils.findRequiredViewAsType(source, R.id.tv_sale_phone, "field 'tvSalePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationOfflineDetailActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouseName = null;
    target.tvRenterName = null;
    target.tvRenterPhone = null;
    target.tvDeposit = null;
    target.tvSaleName = null;
    target.tvSalePhone = null;
  }
}
