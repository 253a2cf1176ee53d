/*
 * Connects FindHouseActivity's view fields to views found under a root view, and sends clicks on
 * six views to the activity's single onClick. Views that take clicks are also kept in this
 * object's own fields. This lets unbind remove their listeners after it has cleared the activity's
 * references. Binding happens once, in the constructor, and unbind may run only once after it.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.FilterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FindHouseActivity_ViewBinding implements Unbinder {
  private FindHouseActivity target;

  private View fvDistrictView;
  private View fvTypeView;
  private View etSearchView;
  private View tvPriceView;
  private View llBackView;
  private View tvMapView;

  public FindHouseActivity_ViewBinding(FindHouseActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindHouseActivity_ViewBinding(FindHouseActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout or the view has the wrong
    // type. The message names the field.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'llSearch'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fv_district, "field 'fvDistrict' and method 'onClick'");
    target.fvDistrict = Utils.castView(view, R.id.fv_district, "field 'fvDistrict'", FilterView.class);
    // Kept here because unbind sets target.fvDistrict to null and still needs the view to remove
    // its listener.
    fvDistrictView = view;
    // Ignores a further click that arrives before the main thread re-enables it, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fv_type, "field 'fvType' and method 'onClick'");
    target.fvType = Utils.castView(view, R.id.fv_type, "field 'fvType'", FilterView.class);
    fvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets no click binding. Its change listener is set in the activity's initEvent.
    target.cbDistance = Utils.findRequiredViewAsType(source, R.id.cb_distance, "field 'cbDistance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and map views are looked up only to attach clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map, "method 'onClick'");
    tvMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindHouseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.ptr = null;
    target.recyclerView = null;
    target.fvDistrict = null;
    target.fvType = null;
    target.etSearch = null;
    target.cbDistance = null;
    target.tvPrice = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    fvDistrictView.setOnClickListener(null);
    fvDistrictView = null;
    fvTypeView.setOnClickListener(null);
    fvTypeView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvMapView.setOnClickListener(null);
    tvMapView = null;
  }
}
