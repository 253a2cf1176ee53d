/*
 * Connects FixSubmitActivity's view fields and click handling to its layout. The constructor looks
 * up each view by id under a source view and stores it into the activity's fields. For tv_house,
 * tv_project, tv_date, tv_time and tv_fix_confirm it installs a debouncing click listener that
 * forwards to the activity's single onClick. Those clickable views are also kept in this binder's
 * own fields so unbind can detach their listeners later. Binding happens once in the constructor,
 * and unbind may run at most once, because a second call throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class FixSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private FixSubmitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four View fields serve
   * the same role for their views.
   */
  private View tvHouseView;

  private View tvProjectView;

  private View tvDateView;

  private View tvTimeView;

  private View tvFixConfirmView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * whole view hierarchy.
   */
  public FixSubmitActivity_ViewBinding(FixSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FixSubmitActivity_ViewBinding(final FixSubmitActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'onClick'");
    target.tvHouse = Utils.castView(view, R.id.tv_house, "field 'tvHouse'", TextView.class);
    tvHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onClick'");
    target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
    tvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rgArea = Utils.findRequiredViewAsType(source, R.id.rg_area, "field 'rgArea'", RadioGroup.class);
    // tv_fix_confirm has no activity field; it is looked up only to attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.tv_fix_confirm, "method 'onClick'");
    tvFixConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FixSubmitActivity target = this.target;
    // A null target means unbind already ran; failing here stops a second pass from calling
    // setOnClickListener on views already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHouse = null;
    target.etName = null;
    target.etPhone = null;
    target.tvProject = null;
    target.tvDate = null;
    target.tvTime = null;
    target.etRemark = null;
    target.rgArea = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it after unbinding.
    tvHouseView.setOnClickListener(null);
    tvHouseView = null;
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvFixConfirmView.setOnClickListener(null);
    tvFixConfirmView = null;
  }
}
