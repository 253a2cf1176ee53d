/*
 * Binds EleFeeActivity's view fields by id and routes taps on the room row and the month label to
 * its onClick. The constructor looks up each view under the given root and casts it to the field's
 * type. It keeps the two clickable views so unbind can detach their listeners. unbind nulls every
 * bound field and may run once; a second call throws IllegalStateException.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class EleFeeActivity_ViewBinding implements Unbinder {
  private EleFeeActivity target;

  private View llChangeRoomView;
  private View tvChangeDateView;

  public EleFeeActivity_ViewBinding(EleFeeActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EleFeeActivity_ViewBinding(final EleFeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent under source, so the
    // layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.ll_change_room, "field 'llChangeRoom' and method 'onClick'");
    target.llChangeRoom = Utils.castView(view, R.id.ll_change_room, "field 'llChangeRoom'", LinearLayout.class);
    llChangeRoomView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before it has reset after the
    // previous one. That keeps a quick double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.rlFeeAmount = Utils.findRequiredViewAsType(source, R.id.rl_fee_amount, "field 'rlFeeAmount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_date, "field 'tvChangeDate' and method 'onClick'");
    target.tvChangeDate = Utils.castView(view, R.id.tv_change_date, "field 'tvChangeDate'", TextView.class);
    tvChangeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeePrice = Utils.findRequiredViewAsType(source, R.id.tv_fee_price, "field 'tvFeePrice'", TextView.class);
    target.tvTotalMonthFee = Utils.findRequiredViewAsType(source, R.id.tv_total_month_fee, "field 'tvTotalMonthFee'", TextView.class);
    target.tvTotalMonthAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_month_amount, "field 'tvTotalMonthAmount'", TextView.class);
    target.llFeeList = Utils.findRequiredViewAsType(source, R.id.ll_fee_list, "field 'llFeeList'", LinearLayout.class);
    target.rvFee = Utils.findRequiredViewAsType(source, R.id.rv_fee, "field 'rvFee'", RecyclerView.class);
    target.llNoFeeList = Utils.findRequiredViewAsType(source, R.id.ll_no_fee_list, "field 'llNoFeeList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EleFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.llChangeRoom = null;
    target.tvRoom = null;
    target.rlFeeAmount = null;
    target.tvChangeDate = null;
    target.tvFeePrice = null;
    target.tvTotalMonthFee = null;
    target.tvTotalMonthAmount = null;
    target.llFeeList = null;
    target.rvFee = null;
    target.llNoFeeList = null;

    // The listeners are removed through the views kept here, because the activity's fields were
    // already nulled above.
    llChangeRoomView.setOnClickListener(null);
    llChangeRoomView = null;
    tvChangeDateView.setOnClickListener(null);
    tvChangeDateView = null;
  }
}
