/*
 * Connects FindHouseByMapActivity's view fields to views under a root view and sends clicks on
 * four of them to its onClick. Each clickable view is kept here as well, so unbind can remove its
 * listener after the activity field is set to null. unbind can succeed only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.baidu.mapapi.map.MapView;

public class FindHouseByMapActivity_ViewBinding implements Unbinder {
  private FindHouseByMapActivity target;

  private View tvFilterView;
  private View tvResetView;
  private View tvConfirmView;
  private View ivRelocView;

  public FindHouseByMapActivity_ViewBinding(FindHouseByMapActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindHouseByMapActivity_ViewBinding(FindHouseByMapActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer, the filter container and the list are bound without clicks.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    // The field named recyclerView is bound to the view with id rv_map_filter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_map_filter, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_reloc is found only to receive clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_reloc, "method 'onClick'");
    ivRelocView = view;
    // Repeat clicks that arrive before the debounce resets are ignored, so onClick runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindHouseByMapActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapView = null;
    target.tvFilter = null;
    target.drawerLayout = null;
    target.llFilter = null;
    target.recyclerView = null;
    target.tvReset = null;
    target.tvConfirm = null;

    // Listeners are detached from the saved views, since the activity's own fields are already
    // null.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivRelocView.setOnClickListener(null);
    ivRelocView = null;
  }
}
