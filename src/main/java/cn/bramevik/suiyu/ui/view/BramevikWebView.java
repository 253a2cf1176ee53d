package cn.bramevik.suiyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's in-page browser for H5 pages (agreements, banners, topics). No X5 core ships with the
 * app, so it is the system WebView of BramevikAndroidWebView.
 */
public class BramevikWebView extends BramevikAndroidWebView {

    public BramevikWebView(Context context) {
        super(context);
    }

    public BramevikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
