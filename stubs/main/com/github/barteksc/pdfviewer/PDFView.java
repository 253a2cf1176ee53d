/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which no registry
 * serves. The PDF view is a renderer: this is a plain stand-in view that lets the app's code run.
 * It does not draw the pages; once a document is loaded it shows the document's file name.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;

public class PDFView extends AppCompatTextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Options for showing one document; load() shows it. */
    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        // Page rendering options; the stand-in renders no pages, so they change nothing.

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        /** The view that shows the scroll position; none is drawn here. */
        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public void load() {
            setText(file.getName());
        }
    }
}
