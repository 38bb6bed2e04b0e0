package com.app.core.promo.browser;

import android.webkit.WebView;

import com.engine.platform.app.Entry;

/**
 * One part of the browser dialog's behaviour, started with the dialog and released with it.
 */
public abstract class BrowserHandler {
    protected Entry activity;
    protected BrowserDialog dialog;
    protected WebView webView;

    protected BrowserHandler(Entry activity, BrowserDialog dialog, WebView webView) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
    }

    public abstract void start();

    public void release() {
        activity = null;
        dialog = null;
        webView = null;
    }
}
