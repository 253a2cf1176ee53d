package cn.bramevik.suiyu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The system WebView used for H5 pages (third-party e-sign; BramevikWebView for the app's own): JavaScript and DOM storage on, links open inside the view, and a LoadingCallback told
 * when each page starts and finishes loading.
 */
public class BramevikAndroidWebView extends WebView {

    public interface LoadingCallback {
        void start();

        void finish();
    }

    private LoadingCallback callback;

    public BramevikAndroidWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BramevikAndroidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.finish();
                }
            }
        });
    }

    public void setCallback(LoadingCallback callback) {
        this.callback = callback;
    }
}
