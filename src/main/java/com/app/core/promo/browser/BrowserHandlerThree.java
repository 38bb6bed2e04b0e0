/*
 * Hooks the dialog's close button: start() registers this object as its click listener, and each
 * click asks the dialog held by the base class to close itself.
 */
package com.app.core.promo.browser;

import android.view.View;
import android.webkit.WebView;

import com.engine.platform.app.Entry;
import com.engine.platform.app.R;

/**
 * The Close button: closes the browser.
 */
public class BrowserHandlerThree extends BrowserHandler implements View.OnClickListener {
    public BrowserHandlerThree(Entry activity, BrowserDialog dialog, WebView webView) {
        super(activity, dialog, webView);
    }

    @Override
    public void start() {
        dialog.findViewById(R.id.webViewClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dialog.close();
    }
}
