/*
 * Binds BillDetailActivity's annotated fields to views found by id and routes clicks on the pay
 * button and the two pay-method labels to the activity's onClick; unbind undoes it all. The
 * one-argument constructor searches from the window's decor view, so it needs setContentView to
 * have run, as onCreate does before ButterKnife.bind. Each lookup is required and fails with the
 * field or method description when the id is missing from the layout. unbind clears the fields,
 * detaches the listeners and may run only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private BillDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvPayView;

  private View tvAlipayView;

  private View tvWechatPayView;

  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // The decor view is the whole window's root, so views anywhere in the window, not only the
    // content layout, can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    target.tvTopAmount = Utils.findRequiredViewAsType(source, R.id.tv_top_amount, "field 'tvTopAmount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.flPay = Utils.findRequiredViewAsType(source, R.id.fl_pay, "field 'flPay'", FrameLayout.class);
    View view;
    // tv_pay is both a bound field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after a previous one, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAmountWay = Utils.findRequiredViewAsType(source, R.id.ll_amount_way, "field 'llAmountWay'", LinearLayout.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // tv_alipay and tv_wechat_pay have no field in the activity; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onClick'");
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_pay, "method 'onClick'");
    tvWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopAmount = null;
    target.tvDesc = null;
    target.tvRoom = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvAmount = null;
    target.tvPayWay = null;
    target.rgPay = null;
    target.rbAlipay = null;
    target.rbWechatPay = null;
    target.flPay = null;
    target.tvPay = null;
    target.llAmountWay = null;
    target.llPayTime = null;
    target.tvPayTime = null;
    target.tvBillType = null;
    target.webView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
    tvWechatPayView.setOnClickListener(null);
    tvWechatPayView = null;
  }
}
