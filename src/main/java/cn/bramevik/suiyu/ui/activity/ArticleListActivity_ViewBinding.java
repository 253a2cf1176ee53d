/*
 * Wires ArticleListActivity's recycler view and checkbox fields and routes clicks on the contract
 * link and the next button to its onClick method. The clicked views are kept in fields so unbind
 * can remove their listeners as well as null the activity's fields. Lookups throw if an id is
 * absent, and a second unbind call throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  private View tvContractView;

  private View tvNextView;

  @UiThread
  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", NoScrollRecyclerView.class);
    target.cbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onClick'");
    tvContractView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been
    // processed on the main thread, which keeps a double tap from starting two screens or two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticle = null;
    target.cbContract = null;

    // Removing the listeners stops them from calling back into the activity after unbinding.
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
