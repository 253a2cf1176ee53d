/*
 * Connects HomeFragment's views in the constructor and disconnects them in unbind. Twelve fields
 * on the fragment are filled by required id lookups. Four click-only views forward their clicks to
 * the fragment's single onClick, which tells them apart by the view passed in. After unbind, all
 * of those fields and listeners are null again.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;

import com.ms.banner.Banner;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Fills HomeFragment's view fields from fragment_home2 and routes clicks on the location, search
 * and two "more" views to onClick. unbind reverses both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Click-only views have no field on the target; they are kept so unbind can detach them.
   */
  private View llLocationView;
  private View llSearchView;
  private View tvTopicMoreView;
  private View tvCommunityMoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each click-only view in turn, before it is stored in its own field.
    View view;
    // Required lookups throw if an id is missing or has the wrong type.
    target.indexBanner = Utils.findRequiredViewAsType(source, R.id.banner_index, "field 'indexBanner'", Banner.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", NoScrollRecyclerView.class);
    target.rvHouse = Utils.findRequiredViewAsType(source, R.id.rv_home_house, "field 'rvHouse'", NoScrollRecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.layoutCommunity = Utils.findRequiredViewAsType(source, R.id.layout_community, "field 'layoutCommunity'", RelativeLayout.class);
    target.layoutTopic = Utils.findRequiredViewAsType(source, R.id.layout_topic, "field 'layoutTopic'", RelativeLayout.class);
    // Looked up as a plain View, so any view type with this id fits the field.
    target.groupTestContainer = Utils.findRequiredView(source, R.id.group_test_container, "field 'groupTestContainer'");
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.tvTestOpen = Utils.findRequiredViewAsType(source, R.id.tv_test_open, "field 'tvTestOpen'", TextView.class);
    target.tvTestFace = Utils.findRequiredViewAsType(source, R.id.tv_test_face, "field 'tvTestFace'", TextView.class);
    // The description names the onClick method, so the error for a missing id points at the click
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    llLocationView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onClick can branch on its id; the three listeners below
        // forward the same way.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_more, "method 'onClick'");
    tvTopicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_more, "method 'onClick'");
    tvCommunityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the fragment's fields are still
    // reachable.
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected while the fragment itself
    // lives on.
    target.indexBanner = null;
    target.rvTopic = null;
    target.rvHouse = null;
    target.ptr = null;
    target.layoutCommunity = null;
    target.layoutTopic = null;
    target.groupTestContainer = null;
    target.tvLocation = null;
    target.llTop = null;
    target.tvTest = null;
    target.tvTestOpen = null;
    target.tvTestFace = null;

    // Detaching the listeners stops the views from reaching the fragment through the anonymous
    // classes, which hold it.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvTopicMoreView.setOnClickListener(null);
    tvTopicMoreView = null;
    tvCommunityMoreView.setOnClickListener(null);
    tvCommunityMoreView = null;
  }
}
