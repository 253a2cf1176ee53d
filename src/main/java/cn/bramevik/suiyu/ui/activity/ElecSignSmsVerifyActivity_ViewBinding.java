/*
 * Connects ElecSignSmsVerifyActivity to its layout. It looks up three views by id, assigns them to
 * the activity's fields, and routes clicks on the send-code and sign views to the activity's
 * single onClick through debouncing listeners. The one-argument constructor searches the window's
 * decor view. unbind clears the fields and listeners and works only once; a second call throws
 * IllegalStateException.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ElecSignSmsVerifyActivity_ViewBinding implements Unbinder {
  private ElecSignSmsVerifyActivity target;

  private View tvGetSmsCodeView;
  private View tvSignView;

  public ElecSignSmsVerifyActivity_ViewBinding(ElecSignSmsVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElecSignSmsVerifyActivity_ViewBinding(final ElecSignSmsVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign view has no field on the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onClick'");
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElecSignSmsVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etSmsCode = null;
    target.tvGetSmsCode = null;

    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
