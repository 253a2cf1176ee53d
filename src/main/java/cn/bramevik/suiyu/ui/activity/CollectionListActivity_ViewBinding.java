/*
 * Binds the tab bar and pager of a CollectionListActivity to its fields and nulls them again in
 * unbind. A lookup throws when an id is missing or the view has a different type. The one-argument
 * form needs the activity's layout already set on its window.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

public class CollectionListActivity_ViewBinding implements Unbinder {
  private CollectionListActivity target;

  public CollectionListActivity_ViewBinding(CollectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionListActivity_ViewBinding(CollectionListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
