/*
 * Shows a web page inside a toolbar screen. onCreate reads the page address and an optional title
 * from the starting intent and loads the address into the custom web view. It then ties the web
 * view's load start and finish callbacks to the base activity's loading indicator.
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
import cn.bramevik.suiyu.ui.view.BramevikAndroidWebView;

public class AiQianActivity extends BaseActivity {

    @BindView(R.id.web_view)
    BramevikAndroidWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_qian);
        ButterKnife.bind(this);
        setToolbar();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        String contentUrl = intent.getStringExtra("contentUrl");
        String title = intent.getStringExtra("title");
        // An empty or absent title leaves the toolbar title as setToolbar set it;
        // ArticleListActivity may pass an empty address, which is loaded as given.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        webView.loadUrl(contentUrl);
        webView.setCallback(new BramevikAndroidWebView.LoadingCallback() {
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
