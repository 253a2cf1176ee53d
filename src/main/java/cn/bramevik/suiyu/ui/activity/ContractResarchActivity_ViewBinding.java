/*
 * Looks up the survey screen's five views in source by id and stores them in
 * ContractResarchActivity's fields; a missing id or a wrong view type makes the lookup throw an
 * exception naming the field. unbind nulls those fields and throws if called a second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ContractResarchActivity_ViewBinding implements Unbinder {
  private ContractResarchActivity target;

  /**
   * Uses the window's decor view, so the activity's layout must be set before binding.
   */
  public ContractResarchActivity_ViewBinding(ContractResarchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractResarchActivity_ViewBinding(ContractResarchActivity target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.experienceTop = Utils.findRequiredViewAsType(source, R.id.experience_top, "field 'experienceTop'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submit'", TextView.class);
    target.etAdvise = Utils.findRequiredViewAsType(source, R.id.et_advise, "field 'etAdvise'", EditText.class);
  }

  @Override
  public void unbind() {
    ContractResarchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.ratingBar = null;
    target.tvRating = null;
    target.experienceTop = null;
    target.submit = null;
    target.etAdvise = null;
  }
}
