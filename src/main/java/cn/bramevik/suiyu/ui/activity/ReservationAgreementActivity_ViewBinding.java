/*
 * Binds ReservationAgreementActivity's pdfView field and sends clicks on the tv_confirm view to
 * its onClick method. unbind reverses both steps and throws if it is called twice.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.github.barteksc.pdfviewer.PDFView;

public class ReservationAgreementActivity_ViewBinding implements Unbinder {
  private ReservationAgreementActivity target;

  /**
   * Keeps the tv_confirm view so unbind can still remove its click listener after the target is
   * released.
   */
  private View view2131297383;

  @UiThread
  public ReservationAgreementActivity_ViewBinding(ReservationAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationAgreementActivity_ViewBinding(final ReservationAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297383 = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a rapid double tap produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;

    view2131297383.setOnClickListener(null);
    view2131297383 = null;
  }
}
