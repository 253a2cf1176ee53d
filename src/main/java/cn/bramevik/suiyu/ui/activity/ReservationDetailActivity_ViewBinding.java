/*
 * Wires ReservationDetailActivity's sixteen view fields to views in the given layout. It forwards
 * clicks on four of them, tv_pay, rl_agreement, tv_alipay and tv_wechat_pay, to the activity's
 * single onClick(View) along with the clicked view. The one-argument constructor uses the activity
 * window's decor view as the source. unbind nulls every field, removes the four click listeners,
 * and may run only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  private ReservationDetailActivity target;

  /**
   * These four view fields keep each clicked view so unbind can detach its listener after the
   * target has been released.
   */
  private View view2131297577;

  private View view2131297042;

  private View view2131297326;

  private View view2131297713;

  @UiThread
  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.llPaid = Utils.findRequiredViewAsType(source, R.id.ll_paid, "field 'llPaid'", LinearLayout.class);
    target.flPay = Utils.findRequiredViewAsType(source, R.id.fl_pay, "field 'flPay'", FrameLayout.class);
    // tv_pay is both a field and a click target, so it is looked up once as a plain View and then
    // cast. The description names both uses for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131297577 = view;
    // Each listener passes the clicked view through, which lets onClick switch on getId. The
    // debouncing base ignores further clicks until a reset posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each findRequiredViewAsType throws if the id is absent from the layout or the view is not of
    // the stated class, so a completed binding leaves no field null.
    target.tvTopAmount = Utils.findRequiredViewAsType(source, R.id.tv_top_amount, "field 'tvTopAmount'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUsername'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvUserPhone'", TextView.class);
    target.tvSaleName = Utils.findRequiredViewAsType(source, R.id.tv_sale_name, "field 'tvSaleName'", TextView.class);
    target.tvSalePhone = Utils.findRequiredViewAsType(source, R.id.tv_sale_phone, "field 'tvSalePhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClick'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onClick'");
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_pay, "method 'onClick'");
    view2131297713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind throw
    // IllegalStateException.
    this.target = null;

    target.llPayTime = null;
    target.llPaid = null;
    target.flPay = null;
    target.tvPay = null;
    target.tvTopAmount = null;
    target.tvRoom = null;
    target.tvUsername = null;
    target.tvDate = null;
    target.tvUserPhone = null;
    target.tvSaleName = null;
    target.tvSalePhone = null;
    target.tvDesc = null;
    target.rgPay = null;
    target.rbAlipay = null;
    target.rbWechatPay = null;
    target.webView = null;

    // Listeners are removed through the saved view references, which stay valid after the target's
    // fields have been nulled.
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297713.setOnClickListener(null);
    view2131297713 = null;
  }
}
