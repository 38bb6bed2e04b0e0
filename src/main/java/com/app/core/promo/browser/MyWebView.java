package com.app.core.promo.browser;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's web view: links open inside it, with JavaScript on.
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
