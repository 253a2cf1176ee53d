/*
 * Connects MainActivity's annotated view fields to views found by id in a layout and clears them
 * again on unbind. The single-argument constructor searches the activity window's decor view.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'radioGroup'", RadioGroup.class);
    target.rbIndex = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'rbIndex'", RadioButton.class);
    target.rbFindHouse = Utils.findRequiredViewAsType(source, R.id.rb_find_house, "field 'rbFindHouse'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because the first unbind drops the target reference, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbIndex = null;
    target.rbFindHouse = null;
    target.rbMine = null;
  }
}
