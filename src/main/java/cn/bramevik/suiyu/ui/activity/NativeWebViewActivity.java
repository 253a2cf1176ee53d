/*
 * Shows a web page whose address and optional title arrive as intent extras, in a WebView with
 * JavaScript enabled.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;

public class NativeWebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_web_view);
        ButterKnife.bind(this);
        setToolbar();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        String contentUrl = intent.getStringExtra("contentUrl");
        String title = intent.getStringExtra("title");
        // A missing or empty title keeps whatever title setToolbar() set; only a non-empty extra
        // replaces it.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(contentUrl);
    }
}
