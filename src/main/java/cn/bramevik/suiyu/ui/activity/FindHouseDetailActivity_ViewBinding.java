/*
 * Looks up the house-detail screen's views inside a root view, stores them in the activity's
 * fields, and routes taps on four views to the activity's single onClick(View) method. Each tapped
 * view is also kept in its own private field so that unbind() can later detach its listener. After
 * unbind() the activity's view fields are null, and a second unbind() throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;

import com.baidu.mapapi.map.MapView;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;

public class FindHouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private FindHouseDetailActivity target;

  /**
   * Kept so unbind() can clear its click listener; the same view is also stored as the activity's
   * tvHouseConfigMore.
   */
  private View view7f0904aa;

  /**
   * Kept only so unbind() can clear its click listener; no field of the activity holds this view.
   */
  private View view7f090434;

  private View view7f090509;

  private View view7f090447;

  public FindHouseDetailActivity_ViewBinding(FindHouseDetailActivity target) {
    // Binds against the whole window, so the activity's content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public FindHouseDetailActivity_ViewBinding(final FindHouseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_house_detail, "field 'scrollView'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.houseDetailBanner = Utils.findRequiredViewAsType(source, R.id.banner_house_detail, "field 'houseDetailBanner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCountArea = Utils.findRequiredViewAsType(source, R.id.tv_count_area, "field 'tvCountArea'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.llHouseConfig = Utils.findRequiredViewAsType(source, R.id.ll_house_config, "field 'llHouseConfig'", LinearLayout.class);
    target.fblHouseConfig = Utils.findRequiredViewAsType(source, R.id.fbl_house_config, "field 'fblHouseConfig'", FlexboxLayout.class);
    target.tvApartmentDesc = Utils.findRequiredViewAsType(source, R.id.tv_apartment_desc, "field 'tvApartmentDesc'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlHouseType = Utils.findRequiredViewAsType(source, R.id.rl_house_type, "field 'rlHouseType'", RelativeLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_house_config_more, "field 'tvHouseConfigMore' and method 'onClick'");
    target.tvHouseConfigMore = Utils.castView(view, R.id.tv_house_config_more, "field 'tvHouseConfigMore'", TextView.class);
    view7f0904aa = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_layout_type, "field 'recyclerView'", RecyclerView.class);
    // This view and the next two only receive clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_apartment_desc_more, "method 'onClick'");
    view7f090434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_layout_type, "method 'onClick'");
    view7f090509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_by_phone, "method 'onClick'");
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindHouseDetailActivity target = this.target;
    // Clearing target first makes any later call fail at this check instead of touching the
    // already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.houseDetailBanner = null;
    target.ivBack = null;
    target.tvCountArea = null;
    target.tvPage = null;
    target.llHouseConfig = null;
    target.fblHouseConfig = null;
    target.tvApartmentDesc = null;
    target.mapView = null;
    target.tvLocation = null;
    target.rlHouseType = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.tvHouseConfigMore = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // activity.
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
    view7f090509.setOnClickListener(null);
    view7f090509 = null;
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
  }
}
