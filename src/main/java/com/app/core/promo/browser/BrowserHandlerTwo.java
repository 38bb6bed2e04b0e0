/*
 * Hooks the dialog's forward button to the page history: start() registers this object as the
 * button's click listener, and each click steps the held web view forward one page.
 */
package com.app.core.promo.browser;

import android.view.View;
import android.webkit.WebView;

import com.engine.platform.app.Entry;
import com.engine.platform.app.R;

/**
 * The GoForward button: goes forward in the page history.
 */
public class BrowserHandlerTwo extends BrowserHandler implements View.OnClickListener {
    public BrowserHandlerTwo(Entry activity, BrowserDialog dialog, WebView webView) {
        super(activity, dialog, webView);
    }

    @Override
    public void start() {
        dialog.findViewById(R.id.webViewGoForward).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        webView.goForward();
    }
}
