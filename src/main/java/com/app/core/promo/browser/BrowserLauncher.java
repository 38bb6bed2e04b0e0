package com.app.core.promo.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.app.common.ui.Closable;
import com.engine.platform.app.Entry;
import com.game.main.util.AdUtils;

/**
 * This class should give access to the whole browser launching behaviour.
 */
public class BrowserLauncher implements Closable {

    /**
     * Created lazily without locking, so getInstance should be called from one thread.
     */
    private static BrowserLauncher instance = null;

    private BrowserDialog dialog;
    private String        url;
    private String prefix = "browser";

    /**
     * Constructor for singleton.
     */
    private BrowserLauncher() {
    }

    /**
     * Returns the singleton for a BrowserLauncher.
     */
    public static BrowserLauncher getInstance() {
        if (instance == null) {
            instance = new BrowserLauncher();
        }
        return instance;
    }

    /**
     * Strips the prefix from the url and opens it in the market,
     * or asks the activity to show the browser.
     */
    public boolean open(Entry activity, String url) throws Exception {
        url = this.stripPrefix(url);
        // A bare "market" target is ignored, and open still returns true.
        if (!url.equalsIgnoreCase("market")) {
            if (AdUtils.hasGooglePlay(activity) && (url.startsWith("market://")
                    || url.startsWith("https://play.google.com/store/apps/details?id="))) {
                this.openInMarket(activity, url);
            } else {
                // The url is kept for show(), which builds the dialog after the activity handles
                // message 2.
                this.url = url;
                Message message = Message.obtain();
                message.what = 2;
                activity.getHandler().sendMessage(message);
            }
        }
        return true;
    }

    /**
     * A caller can launch the browser with this method.
     */
    public void show(Entry activity) {
        this.dialog = new BrowserDialog(activity, this.url);
        this.dialog.show();
    }

    /**
     * Releases the dialog if it is open.
     */
    @Override
    public void close() {
        // Does nothing when no dialog was shown or it was already released.
        if (this.dialog != null) {
            this.dialog.release();
            this.dialog = null;
        }
    }

    /**
     * Strips prefix from a url.
     */
    private final String stripPrefix(String rawUrl) {
        int length = this.prefix.length() + 1; // for the separator
        return rawUrl.substring(length);
    }

    /**
     * Opens the link in the market app.
     */
    private void openInMarket(Activity activity, String url) throws Exception {
        // The referrer is appended with "&", so the url must already carry a query, as the
        // "details?id=" form does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + "&referrer=utm_source%3D" + activity.getPackageName()));
        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
