/*
 * Fills an ExperienceView holder with the rating bar, rating label, suggestion box and submit
 * button found in the inflated survey layout, and clears them on unbind. ButterKnife.bind finds
 * this class from the holder's binary name.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity$ExperienceView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.ExperienceView target;

  public ThrowLeaseDetailActivity$ExperienceView_ViewBinding(
      ThrowLeaseDetailActivity.ExperienceView target, View source) {
    this.target = target;

    // Any missing id or wrong view type, such as a non-RatingBar under ratingBar, fails the lookup
    // with IllegalStateException.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.etAdvise = Utils.findRequiredViewAsType(source, R.id.et_advise, "field 'etAdvise'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.ExperienceView target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvRating = null;
    target.etAdvise = null;
    target.tvSubmit = null;
  }
}
