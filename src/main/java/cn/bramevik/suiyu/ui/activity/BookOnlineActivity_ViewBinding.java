/*
 * Binds the views of the online booking screen to fields of a BookOnlineActivity and clears them
 * again. The one-argument constructor looks the views up under the activity's window decor view,
 * so it must run after the content view is set. The two-argument constructor takes any root view
 * and fills each of the eleven fields in turn. unbind nulls the same fields and works only once
 * per binding, because it drops its own target reference first.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class BookOnlineActivity_ViewBinding implements Unbinder {
  private BookOnlineActivity target;

  public BookOnlineActivity_ViewBinding(BookOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookOnlineActivity_ViewBinding(BookOnlineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted field name is used only in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLookHouseTime = Utils.findRequiredViewAsType(source, R.id.tv_look_house_time, "field 'tvLookHouseTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'rlType'", RelativeLayout.class);
    target.ivTypeHouse = Utils.findRequiredViewAsType(source, R.id.iv_type_house, "field 'ivTypeHouse'", ImageView.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tv_apartment_name, "field 'tvApartmentName'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_type_price, "field 'tvTypePrice'", TextView.class);
    target.tvTypeAddr = Utils.findRequiredViewAsType(source, R.id.tv_type_addr, "field 'tvTypeAddr'", TextView.class);
  }

  @Override
  public void unbind() {
    BookOnlineActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvPhone = null;
    target.tvLookHouseTime = null;
    target.etRemark = null;
    target.tvSubmit = null;
    target.rlType = null;
    target.ivTypeHouse = null;
    target.tvApartmentName = null;
    target.tvTypeName = null;
    target.tvTypePrice = null;
    target.tvTypeAddr = null;
  }
}
