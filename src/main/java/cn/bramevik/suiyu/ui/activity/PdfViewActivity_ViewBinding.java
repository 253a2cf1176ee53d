/*
 * Binds PdfViewActivity's pdfView field to the PDFView with id pdfView, looked up in the window's
 * decor view unless another source view is given, and sets that field back to null on unbind.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewActivity_ViewBinding implements Unbinder {
    private PdfViewActivity target;

    public PdfViewActivity_ViewBinding(PdfViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
        this.target = target;

        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        PdfViewActivity target = this.target;
        // Since target is nulled on the first call, a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
    }
}
