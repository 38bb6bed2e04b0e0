/*
 * Shows a dialog in the platform full theme that holds a web view loading the given URL, plus a
 * set of handler objects built by reflection. Each handler gets the activity, the dialog and the
 * web view. The constructor loads the page and attaches the view, then creates the handlers.
 * onStart starts them in array order. close dismisses the dialog and messages the activity.
 * release tears down the handlers and the web view and clears both arrays.
 */
package com.app.core.promo.browser;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.app.common.ui.Closable;
import com.engine.platform.app.Entry;
import com.engine.platform.app.R;

import java.lang.reflect.Constructor;

/**
 * Browser dialog.
 */
public class BrowserDialog extends Dialog implements Closable {

    private Entry           activity;
    private WebView         webView;
    private BrowserHandler[] handlers;
    /**
     * Array order fixes the order in which handlers are created and started.
     */
    private Class<?>[] handlerClasses = new Class<?>[] {
        BrowserHandlerOne.class,
        BrowserHandlerTwo.class,
        BrowserHandlerThree.class,
        WebViewHandler.class
    };

    /**
     * Constructor. Initalizes the view.
     */
    public BrowserDialog(Entry activity, String url) {
        super(activity, android.R.style.Theme);
        super.setOwnerActivity(activity);
        this.activity = activity;
        this.setContentView(R.layout.browser_view);
        this.setTitle(activity.getString(R.string.app_name));
        LinearLayout webViewContainer = this.findViewById(R.id.webViewContainer);
        this.webView = new MyWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // loadUrl catches and prints any exception, so a bad URL still yields a dialog.
        this.loadUrl(url);
        webViewContainer.addView(this.webView);
        this.createHandlers(activity);
    }

    /**
     * Loads the url.
     */
    private void loadUrl(String url) {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instances of the handler classes.
     */
    private void createHandlers(Entry activity) {
        this.handlers = new BrowserHandler[this.handlerClasses.length];
        for (int i = 0; i < this.handlerClasses.length; i++) {
            // Create an instance of the corresponding handler class.
            try {
                // getConstructor finds only a public constructor with exactly these three
                // parameter types; if one is missing, the error is printed and that slot stays
                // null.
                Constructor<?> constructor = this.handlerClasses[i].getConstructor(new Class[] {Entry.class, BrowserDialog.class, WebView.class});
                this.handlers[i] = (BrowserHandler) constructor.newInstance(activity, this, webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        for (int i = 0; i < this.handlers.length; i++) {
            this.handlers[i].start();
        }
    }

    /**
     * Dismisses the dialog and notifies the activity's handler.
     */
    @Override
    public void close() {
        this.dismiss();
        // Sends the empty message code 3 to the activity's handler, but only after dismissal.
        this.activity.getHandler().sendEmptyMessage(3);
    }

    /**
     * Releases the resources that are no longer needed.
     */
    public void release() {
        // Release the handlers.
        if (this.handlers != null) {
            for (int i = 0; i < this.handlers.length; i++) {
                this.handlers[i].release();
                this.handlers[i] = null;
            }
        }
        // Release the webview.
        if (this.webView != null) {
            // The view is destroyed before its reference is dropped, so its resources are
            // released.
            this.webView.destroy();
            this.webView = null;
        }
        this.handlers     = null;
        this.handlerClasses = null;
    }

}
