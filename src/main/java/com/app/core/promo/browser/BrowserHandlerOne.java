/*
 * Hooks the dialog's back button to the page history: start() registers this object as the
 * button's click listener, and each click steps the held web view back one page.
 */
package com.app.core.promo.browser;

import android.view.View;
import android.webkit.WebView;

import com.engine.platform.app.Entry;
import com.engine.platform.app.R;

/**
 * The GoBack button: goes back in the page history.
 */
public class BrowserHandlerOne extends BrowserHandler implements View.OnClickListener {
    public BrowserHandlerOne(Entry activity, BrowserDialog dialog, WebView webView) {
        super(activity, dialog, webView);
    }

    @Override
    public void start() {
        dialog.findViewById(R.id.webViewGoBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        webView.goBack();
    }
}
