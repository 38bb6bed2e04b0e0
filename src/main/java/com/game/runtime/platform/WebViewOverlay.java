/*
 * Shows a WebView in a separate panel window over the activity, placed and sized by values
 * multiplied by scaleX and scaleY. The setters only change the stored layout params. reload()
 * posts them to the UI thread, where the first post adds the window and later posts update it. URL
 * loads also run on the UI thread. close() marks the overlay destroyed, and handleClose() then
 * drops its views unless a reload request is pending.
 */
package com.game.runtime.platform;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.game.api.ui.WebOverlay;

public class WebViewOverlay implements WebOverlay {
    private Activity activity;
    private LinearLayout container;
    private WebView webView;
    private boolean dirty;
    private boolean destroyed;
    private boolean reloadRequested;

    private Runnable loadUrlRunnable;
    private Runnable reloadRunnable;
    private Runnable layoutRunnable;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int topOffset;

    private String pendingUrl;

    /**
     * These multiply every position and size in the setters. They stay 0 until setScale runs, so
     * earlier bounds come out as 0.
     */
    private float scaleX;
    private float scaleY;

    public WebViewOverlay(Activity activity) {
        this.activity = activity;
        container = new LinearLayout(activity);
        webView = new WebView(activity);
        container.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        windowManager = activity.getWindowManager();
        // The panel type needs the activity window token that layoutRunnable sets.
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The status bar height, which setY and setBounds subtract.
        int statusBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        topOffset = statusBar > 0 ? activity.getResources().getDimensionPixelSize(statusBar) : 0;
        loadUrlRunnable = new Runnable() {
            @Override
            public void run() {
                // pendingUrl is read when this runs, so two loadUrl calls made before the UI
                // thread runs may both load the later URL.
                webView.loadUrl(pendingUrl);
            }
        };
        reloadRunnable = new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        };
        layoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The container has no parent until its first addView. The first run attaches the
                // window with the decor view's token, and later runs only apply the new params.
                if (container.getParent() == null) {
                    layoutParams.token = WebViewOverlay.this.activity.getWindow().getDecorView().getWindowToken();
                    windowManager.addView(container, layoutParams);
                } else {
                    windowManager.updateViewLayout(container, layoutParams);
                }
            }
        };
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public void loadUrl(String url) {
        pendingUrl = url;
        activity.runOnUiThread(loadUrlRunnable);
    }

    @Override
    public void setX(int x) {
        layoutParams.x = (int)(x * scaleX);
        dirty = false;
    }

    @Override
    public void setY(int y) {
        // The status bar height is subtracted after scaling. With scaleY 2, y 100 and a 48 px
        // status bar, the window y is 152.
        layoutParams.y = -topOffset + (int)(y * scaleY);
        dirty = false;
    }

    @Override
    public void setWidth(int width) {
        layoutParams.width = (int)(width * scaleX);
        dirty = false;
    }

    @Override
    public void setHeight(int height) {
        layoutParams.height = (int)(height * scaleY);
        dirty = false;
    }

    // Applies the pending layout on the UI thread once per change
    @Override
    public void reload() {
        // dirty stays true until a setter clears it, so repeated reload() calls with no change in
        // between post layoutRunnable only once.
        if (!dirty) {
            dirty = true;
            activity.runOnUiThread(layoutRunnable);
        }
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        layoutParams.x = (int)(x * scaleX);
        layoutParams.y = -topOffset + (int)(y * scaleY);
        layoutParams.width = (int)(width * scaleX);
        layoutParams.height = (int)(height * scaleY);
        dirty = false;
    }

    public void refresh() {
        webView.reload();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    @Override
    public void handleClose() {
        // A pending reload request wins. The page reloads, and destruction waits for a later
        // handleClose() call.
        if (reloadRequested) {
            reloadRequested = false;
            activity.runOnUiThread(reloadRunnable);
        } else if (destroyed) {
            destroyView();
        }
    }

    @Override
    public void close() {
        destroyed = true;
        handleClose();
    }

    private void destroyView() {
        // After this, the setters, loadUrl and reload cannot be used, because the fields they read
        // are null.
        activity = null;
        layoutParams = null;
        webView.destroy();
        webView = null;
        container = null;
        windowManager = null;
        loadUrlRunnable = null;
        reloadRunnable = null;
        layoutRunnable = null;
    }
}
