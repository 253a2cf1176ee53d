/*
 * Connects the city list, location label and loading view of a ChangeCityActivity to its fields,
 * and unbind sets them back to null. The one-argument constructor searches the activity's decor
 * view, so the layout must already be set. A missing id or a wrong view type makes the lookup
 * throw.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.ChrysanthemumLoadingView;

public class ChangeCityActivity_ViewBinding implements Unbinder {
  private ChangeCityActivity target;

  public ChangeCityActivity_ViewBinding(ChangeCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'recyclerView'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ChrysanthemumLoadingView.class);
  }

  @Override
  public void unbind() {
    ChangeCityActivity target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLocation = null;
    target.loadingView = null;
  }
}
