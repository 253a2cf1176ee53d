/*
 * Downloads a PDF from a URL given in the intent and displays it. Once the storage write
 * permission is granted, showPdf fetches the file with xUtils to a fixed path and, on success,
 * loads it into the PDFView. If the permission is denied, nothing is downloaded and the screen
 * stays empty. The loader shows when the download starts and hides when it finishes.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PdfViewActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String pdfUrl = intent.getStringExtra("pdfUrl");
        setToolbar(title);
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(result -> {
                    // The subscriber ignores a denial, so no download starts and no message
                    // appears.
                    if (result) {
                        showPdf(pdfUrl);
                    }
                });
    }

    private void showPdf(String pdfUrl) {
        // Every document is saved as contract.pdf in the external storage root, so each download
        // overwrites the previous file.
        String pdfPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "contract.pdf";
        RequestParams params = new RequestParams(pdfUrl);
        params.setSaveFilePath(pdfPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Renders from page 0 with vertical swiping, double-tap zoom and annotations, with
                // no password and no scroll handle.
                pdfView.fromFile(result)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .password(null)
                        .scrollHandle(null)
                        .load();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure logs the exception and shows a toast, and the PDF view stays blank.
                Log.e("PdfViewActivity", "PDF download failed", ex);
                Toast.makeText(PdfViewActivity.this, "PDF download failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Pairs with onStarted, so the loader is dismissed whether the download succeeded,
                // failed or was cancelled.
                hideLoading();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                showLoading();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }
}
