/*
 * Binds the views of LayoutTypeDetailActivity to its fields and wires six clickable views to its
 * handlers, using ButterKnife helpers. The constructor looks up each view by id in the source
 * view, casts it and assigns it to the activity. Three views send clicks to onClick and three to
 * OnClick. unbind may run only once; it nulls the bound fields and removes the six click
 * listeners.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.TranslucentScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;

public class LayoutTypeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LayoutTypeDetailActivity target;

  /**
   * The six views with click listeners are kept so unbind can remove the listeners; four of them
   * have no activity field.
   */
  private View view17f5;

  private View viewe27;

  private View view9b1;

  private View view2e0;

  private View viewbd1;

  private View viewf8e;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity layout, which must already be set as content.
   */
  public LayoutTypeDetailActivity_ViewBinding(LayoutTypeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LayoutTypeDetailActivity_ViewBinding(LayoutTypeDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_house_detail, "field 'scrollView'", TranslucentScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.houseDetailBanner = Utils.findRequiredViewAsType(source, R.id.banner_house_detail, "field 'houseDetailBanner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.llHouseConfig = Utils.findRequiredViewAsType(source, R.id.ll_house_config, "field 'llHouseConfig'", LinearLayout.class);
    target.fblHouseConfig = Utils.findRequiredViewAsType(source, R.id.fbl_house_config, "field 'fblHouseConfig'", FlexboxLayout.class);
    target.tvApartmentDesc = Utils.findRequiredViewAsType(source, R.id.tv_apartment_desc, "field 'tvApartmentDesc'", TextView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.llLayoutDesc = Utils.findRequiredViewAsType(source, R.id.ll_layout_desc, "field 'llLayoutDesc'", LinearLayout.class);
    // For a view that is both a field and a click target, the plain view is found first and kept
    // for unbind, then cast for the field.
    view2e0 = Utils.findRequiredView(source, R.id.tv_house_config_more, "field 'tvHouseConfigMore' and method 'onClick'");
    target.tvHouseConfigMore = Utils.castView(view2e0, R.id.tv_house_config_more, "field 'tvHouseConfigMore'", TextView.class);
    // DebouncingOnClickListener drops a click that follows another too closely, then calls
    // doClick, which hands the clicked view to the activity's handler.
    view2e0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view, tv_book_online and tv_book_by_phone route to OnClick, a separate method from the
    // onClick used by the other three.
    view17f5 = Utils.findRequiredView(source, R.id.iv_collection_list, "field 'ivCollectionList' and method 'OnClick'");
    target.ivCollectionList = Utils.castView(view17f5, R.id.iv_collection_list, "field 'ivCollectionList'", ImageView.class);
    view17f5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_layout_type, "field 'recyclerView'", RecyclerView.class);
    // Bound only for its click listener; the activity has no field for this view.
    view9b1 = Utils.findRequiredView(source, R.id.tv_layout_desc_more, "method 'onClick'");
    view9b1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewf8e = Utils.findRequiredView(source, R.id.tv_more_layout_type, "method 'onClick'");
    viewf8e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewe27 = Utils.findRequiredView(source, R.id.tv_book_online, "method 'OnClick'");
    viewe27.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewbd1 = Utils.findRequiredView(source, R.id.tv_book_by_phone, "method 'OnClick'");
    viewbd1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LayoutTypeDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.houseDetailBanner = null;
    target.ivBack = null;
    target.tvArea = null;
    target.tvPage = null;
    target.llHouseConfig = null;
    target.fblHouseConfig = null;
    target.tvApartmentDesc = null;
    target.cbCollect = null;
    target.llLayoutDesc = null;
    target.tvHouseConfigMore = null;
    target.ivCollectionList = null;
    target.recyclerView = null;

    // The anonymous listeners hold the activity, so removing them keeps a view that outlives the
    // activity from keeping it reachable.
    view2e0.setOnClickListener(null);
    view2e0 = null;
    view17f5.setOnClickListener(null);
    view17f5 = null;
    view9b1.setOnClickListener(null);
    view9b1 = null;
    viewf8e.setOnClickListener(null);
    viewf8e = null;
    viewe27.setOnClickListener(null);
    viewe27 = null;
    viewbd1.setOnClickListener(null);
    viewbd1 = null;
  }
}
