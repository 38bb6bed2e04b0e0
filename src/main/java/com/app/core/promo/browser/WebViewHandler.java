/*
 * Mirrors page load progress on the dialog's progress bar: start() installs a chrome client that
 * updates the bar on each report, and release() removes it before the base class drops its
 * references.
 */
package com.app.core.promo.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.engine.platform.app.Entry;
import com.engine.platform.app.R;

/**
 * Shows the page's load progress; the bar hides once the page has loaded.
 */
public class WebViewHandler extends BrowserHandler {
    public WebViewHandler(Entry activity, BrowserDialog dialog, WebView webView) {
        super(activity, dialog, webView);
    }

    @Override
    public void start() {
        final ProgressBar progressBar = dialog.findViewById(R.id.webViewProgressBar);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Progress runs 0 to 100: at 40 the bar shows, at 100 it leaves the layout.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void release() {
        // Cleared first, while webView is still set; super.release() nulls it.
        webView.setWebChromeClient(null);
        super.release();
    }
}
