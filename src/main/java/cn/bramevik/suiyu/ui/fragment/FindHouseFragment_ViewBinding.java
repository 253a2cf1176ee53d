/*
 * Binds FindHouseFragment's view fields from its inflated layout and sends clicks on five of those
 * views to the fragment's onClick. Each clickable view is kept in its own field so that unbind can
 * later remove its listener. unbind clears the fragment's fields and these listeners, and it may
 * run only once per binding.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.FilterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FindHouseFragment_ViewBinding implements Unbinder {
  private FindHouseFragment target;

  private View districtView;
  private View typeView;
  private View searchView;
  private View priceView;
  private View mapView;

  /**
   * Fields bound without a click handler are looked up and cast in one step. Those with a handler
   * are looked up first so the same view can take a listener.
   */
  public FindHouseFragment_ViewBinding(final FindHouseFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws, and the exception message includes the description
    // string given here.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fv_district, "field 'fvDistrict' and method 'onClick'");
    target.fvDistrict = Utils.castView(view, R.id.fv_district, "field 'fvDistrict'", FilterView.class);
    districtView = view;
    // ButterKnife's debouncing listener ignores a click that follows another before its reset
    // runs, so quick double taps do not open two popups or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fv_type, "field 'fvType' and method 'onClick'");
    target.fvType = Utils.castView(view, R.id.fv_type, "field 'fvType'", FilterView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The checkbox gets no click binding here; its checked-change listener is set in the
    // fragment's initEvent.
    target.cbDistance = Utils.findRequiredViewAsType(source, R.id.cb_distance, "field 'cbDistance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_find_house_by_map, "field 'ivMap' and method 'onClick'");
    target.ivMap = Utils.castView(view, R.id.iv_find_house_by_map, "field 'ivMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindHouseFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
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
    target.ivMap = null;

    // Removing the listeners drops their reference to the fragment, since each one calls
    // target.onClick.
    districtView.setOnClickListener(null);
    districtView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
