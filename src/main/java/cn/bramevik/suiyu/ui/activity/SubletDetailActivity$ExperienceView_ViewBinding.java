/*
 * Wires the four survey widgets of an ExperienceView to the views with the matching ids inside the
 * given root view, and clears those fields again when unbind is called.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class SubletDetailActivity$ExperienceView_ViewBinding implements Unbinder {
  private SubletDetailActivity.ExperienceView target;

  public SubletDetailActivity$ExperienceView_ViewBinding(SubletDetailActivity.ExperienceView target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, when the id
    // is missing from source or the view found has another type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.etAdvise = Utils.findRequiredViewAsType(source, R.id.et_advise, "field 'etAdvise'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    SubletDetailActivity.ExperienceView target = this.target;
    // Unbinding works once; a second call finds target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvRating = null;
    target.etAdvise = null;
    target.tvSubmit = null;
  }
}
