/*
 * Wires SearchActivity's ten view fields to views found by ID and clears them on unbind. The bound
 * views are text views, the edit box, linear layouts, image views and the FlexboxLayout that holds
 * history chips. No click listeners are set here, because SearchActivity attaches its own in
 * initEvent. Each lookup fails with an error naming the field if the ID is missing or the view has
 * another type.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.google.android.flexbox.FlexboxLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Using the decor view makes lookups cover the whole window, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // The history container must be a FlexboxLayout from the flexbox library, or the cast check
    // fails.
    target.fblSearchHistory = Utils.findRequiredViewAsType(source, R.id.fbl_search_history, "field 'fblSearchHistory'", FlexboxLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // The field name ivFilter differs from the ID iv_filter_indicator; the ID is what the lookup
    // uses.
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter_indicator, "field 'ivFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The guard makes unbind single-use; the fields are then nulled so the activity no longer
    // holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etSearch = null;
    target.llSearch = null;
    target.llSearchHistory = null;
    target.ivDelete = null;
    target.ivClear = null;
    target.fblSearchHistory = null;
    target.llFilter = null;
    target.tvFilter = null;
    target.ivFilter = null;
  }
}
