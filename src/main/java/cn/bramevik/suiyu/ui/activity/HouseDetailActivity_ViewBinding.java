/*
 * Binds HouseDetailActivity's annotated fields to views, routes clicks on its three action views
 * to its onClick method, and undoes both in unbind. The constructor looks each id up under a
 * source view and keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears the target first, so a second call throws IllegalStateException.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;

import com.baidu.mapapi.map.MapView;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;

public class HouseDetailActivity_ViewBinding implements Unbinder {
  private HouseDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener, since the activity has no
   * field for it.
   */
  private View viewTvBookOnline;

  private View viewIvCollectionList;

  private View viewTvBookByPhone;

  @UiThread
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with IllegalStateException when the id is absent, and also fails
    // when the view is of another class; the quoted text names the field in that message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_house_detail, "field 'scrollView'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.tvRentType = Utils.findRequiredViewAsType(source, R.id.tv_rent_type, "field 'tvRentType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.houseDetailBanner = Utils.findRequiredViewAsType(source, R.id.banner_house_detail, "field 'houseDetailBanner'", Banner.class);
    target.fblHouseConfig = Utils.findRequiredViewAsType(source, R.id.fbl_house_config, "field 'fblHouseConfig'", FlexboxLayout.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.llHouseConfig = Utils.findRequiredViewAsType(source, R.id.ll_house_config, "field 'llHouseConfig'", LinearLayout.class);
    target.fblHouseDetail = Utils.findRequiredViewAsType(source, R.id.fbl_house_detail, "field 'fblHouseDetail'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_book_online, "method 'onClick'");
    viewTvBookOnline = view;
    // The debouncing listener drops a click that arrives before the main thread runs the re-enable
    // posted by the previous click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection_list, "method 'onClick'");
    viewIvCollectionList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_by_phone, "method 'onClick'");
    viewTvBookByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to views it no longer shows.
    target.scrollView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvHouseType = null;
    target.tvRentType = null;
    target.tvArea = null;
    target.tvOrientation = null;
    target.tvFloor = null;
    target.tvLocation = null;
    target.tvPage = null;
    target.houseDetailBanner = null;
    target.fblHouseConfig = null;
    target.cbCollect = null;
    target.ivBack = null;
    target.mapView = null;
    target.llHouseConfig = null;
    target.fblHouseDetail = null;

    // Listeners are detached before the view references are cleared, because afterwards nothing
    // here holds those views.
    viewTvBookOnline.setOnClickListener(null);
    viewTvBookOnline = null;
    viewIvCollectionList.setOnClickListener(null);
    viewIvCollectionList = null;
    viewTvBookByPhone.setOnClickListener(null);
    viewTvBookByPhone = null;
  }
}
