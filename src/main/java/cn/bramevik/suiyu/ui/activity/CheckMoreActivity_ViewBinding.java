/*
 * Binds the four content sections and the intro text of a CheckMoreActivity to its fields, and
 * wires the close button to its onClick method. The binding keeps the close view in a field only
 * so that unbind can remove its listener later. unbind clears the target first, then the view
 * fields, then detaches and drops the close listener. It throws if called a second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.google.android.flexbox.FlexboxLayout;

public class CheckMoreActivity_ViewBinding implements Unbinder {
  private CheckMoreActivity target;

  private View rlCloseView;

  public CheckMoreActivity_ViewBinding(CheckMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckMoreActivity_ViewBinding(final CheckMoreActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_apartment_desc, "field 'recyclerView'", RecyclerView.class);
    target.fblHouseConfig = Utils.findRequiredViewAsType(source, R.id.fbl_house_config, "field 'fblHouseConfig'", FlexboxLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_house_type_intro, "field 'scrollView'", ScrollView.class);
    target.tvHouseTypeIntro = Utils.findRequiredViewAsType(source, R.id.tv_house_type_intro, "field 'tvHouseTypeIntro'", TextView.class);
    target.fblHouseTypeConfig = Utils.findRequiredViewAsType(source, R.id.fbl_house_type_config, "field 'fblHouseTypeConfig'", FlexboxLayout.class);
    View view;
    // The lookup throws if rl_close is missing; the quoted method name appears only in that error.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fblHouseConfig = null;
    target.scrollView = null;
    target.tvHouseTypeIntro = null;
    target.fblHouseTypeConfig = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
