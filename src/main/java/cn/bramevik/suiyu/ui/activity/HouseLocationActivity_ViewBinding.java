/*
 * Connects HouseLocationActivity's views. The constructor puts the required MapView into
 * target.mapView and makes the toolbar_right view call target.onClick through a debouncing
 * listener, and unbind undoes both.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.baidu.mapapi.map.MapView;

public class HouseLocationActivity_ViewBinding implements Unbinder {
  private HouseLocationActivity target;

  private View toolbarRightView;

  public HouseLocationActivity_ViewBinding(HouseLocationActivity target) {
    // The one-argument form searches the window's decor view, so it only works after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public HouseLocationActivity_ViewBinding(final HouseLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HouseLocationActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
