/*
 * Wires the contract detail screen's views into ContractDetailActivity and routes their taps to
 * it. The two-argument constructor looks up each view in source by id and stores it in the
 * matching activity field. Five views also get a debouncing click listener that forwards the
 * clicked view to the activity's single onClick. The binding keeps its own references to those
 * five views so that unbind can detach their listeners later, and unbind also clears every
 * activity field set here.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ContractDetailActivity target;

  /**
   * Views that received a click listener, held only so unbind can remove those listeners;
   * tvBackToHome, tvPayRent and ivAddCohabitant get no activity field, so these are the binding's
   * only references to them.
   */
  private View rlContractView;

  private View tvNextView;

  private View tvBackToHomeView;

  private View tvPayRentView;

  private View ivAddCohabitantView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type, so the layout must contain all of these ids.
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivHouse = Utils.findRequiredViewAsType(source, R.id.iv_house, "field 'ivHouse'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPayCycle = Utils.findRequiredViewAsType(source, R.id.tv_pay_cycle, "field 'tvPayCycle'", TextView.class);
    target.tvRental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tvRental'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvFirstCredit = Utils.findRequiredViewAsType(source, R.id.tv_first_credit, "field 'tvFirstCredit'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStorageType = Utils.findRequiredViewAsType(source, R.id.tv_storage_type, "field 'tvStorageType'", TextView.class);
    // Fetched as a plain View first because the same object is both cast into a field and given a
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_contract, "field 'rlContract' and method 'onClick'");
    target.rlContract = Utils.castView(view, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    rlContractView = view;
    // The debouncing listener drops rapid repeat taps, and it passes the tapped view so one
    // onClick can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOtherFee = Utils.findRequiredViewAsType(source, R.id.ll_other_fee, "field 'llOtherFee'", LinearLayout.class);
    target.rvOtherFee = Utils.findRequiredViewAsType(source, R.id.rv_other_fee, "field 'rvOtherFee'", NoScrollRecyclerView.class);
    target.llContractSignSuccess = Utils.findRequiredViewAsType(source, R.id.ll_contract_sign_success, "field 'llContractSignSuccess'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlFirstCreditAmount = Utils.findRequiredViewAsType(source, R.id.rl_first_credit_amount, "field 'rlFirstCreditAmount'", RelativeLayout.class);
    target.llCohabitant = Utils.findRequiredViewAsType(source, R.id.ll_cohabitant, "field 'llCohabitant'", LinearLayout.class);
    target.recyclerCohabitant = Utils.findRequiredViewAsType(source, R.id.recycler_cohabitant, "field 'recyclerCohabitant'", RecyclerView.class);
    // Bound for its click only: no activity field receives it, and the view is kept in
    // tvBackToHomeView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back_to_home, "method 'onClick'");
    tvBackToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_rent, "method 'onClick'");
    tvPayRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_cohabitant, "method 'onClick'");
    ivAddCohabitantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local and the field nulled before any clearing, so a second call throws
    // instead of clearing twice.
    ContractDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStatus = null;
    target.tvStatus = null;
    target.ivHouse = null;
    target.tvDate = null;
    target.tvPayCycle = null;
    target.tvRental = null;
    target.tvDeposit = null;
    target.tvFirstCredit = null;
    target.tvAddr = null;
    target.tvNumber = null;
    target.tvType = null;
    target.tvStorageType = null;
    target.rlContract = null;
    target.tvNext = null;
    target.llOtherFee = null;
    target.rvOtherFee = null;
    target.llContractSignSuccess = null;
    target.scrollView = null;
    target.rlFirstCreditAmount = null;
    target.llCohabitant = null;
    target.recyclerCohabitant = null;

    // Listeners are removed as well as fields, because the views would otherwise still hold
    // listeners that call back into the activity.
    rlContractView.setOnClickListener(null);
    rlContractView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvBackToHomeView.setOnClickListener(null);
    tvBackToHomeView = null;
    tvPayRentView.setOnClickListener(null);
    tvPayRentView = null;
    ivAddCohabitantView.setOnClickListener(null);
    ivAddCohabitantView = null;
  }
}
