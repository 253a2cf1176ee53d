/*
 * Loads the URL from the starting intent's "contentUrl" extra into the custom web view, and puts
 * an optional "title" extra in the toolbar. The web view's start and finish callbacks show and
 * hide the base activity's loading indicator.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.view.BramevikWebView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    BramevikWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        setToolbar();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        // Read under the key TopicListActivity writes; the value goes to loadUrl unchecked.
        String contentUrl = intent.getStringExtra("contentUrl");
        String title = intent.getStringExtra("title");
        // Without a non-empty title, the toolbar keeps what setToolbar() gave it.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        webView.loadUrl(contentUrl);
        // The callback is set after loadUrl has been called.
        webView.setCallback(new BramevikWebView.LoadingCallback() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void finish() {
                hideLoading();
            }
        });
    }
}
