/*
 * Binds FootprintListActivity's tabLayout and viewPager by id from a source view, which defaults
 * to the window's decor view, and clears both fields on unbind. No listeners are attached, so
 * unbind only has to null the fields; calling it twice throws IllegalStateException.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

public class FootprintListActivity_ViewBinding implements Unbinder {
  private FootprintListActivity target;

  public FootprintListActivity_ViewBinding(FootprintListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FootprintListActivity_ViewBinding(FootprintListActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing or the view is not of
    // the given class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_footprint, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    FootprintListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
