/*
 * Drives the app's in-app browser and web overlay through the activity under Robolectric and
 * checks what reaches the Android views. A browser: command opens a dialog whose WebView loads the
 * page and whose back, forward, progress and close controls act on that view. A store link instead
 * starts the store app. The overlay turns scaled bounds into window layout parameters. Each test
 * starts a fresh activity in startApp and idles the main looper wherever the app's work is posted
 * rather than done at once.
 */
package com.app.core.promo.browser;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.engine.platform.app.R;
import com.game.FullscreenAdActivity;
import com.game.Launch;
import com.game.runtime.platform.WebViewOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Robolectric's WebView only records this URL and never fetches it, so no server needs to
     * listen there.
     */
    private static final String PAGE = "http://localhost:8080/news.html";
    private FullscreenAdActivity activity;

    @Before
    public void startApp() {
        activity = Launch.start().get();
    }

    /**
     * Runs every task queued on the main looper, so posted work such as showing or releasing the
     * dialog has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browserCommandShowsThePageWithWorkingButtonsAndCloseReleasesIt() {
        activity.handleCommand("browser:" + PAGE);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BrowserDialog && dialog.isShowing());
        // The WebView is found as the first child of the container rather than by an id of its
        // own.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(R.id.webViewContainer)).getChildAt(0);
        assertTrue(webView instanceof MyWebView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // Two history entries give the back and forward buttons somewhere to go: back should land
        // on PAGE and forward on the #more entry.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(PAGE + "#more");
        dialog.findViewById(R.id.webViewGoBack).performClick();
        assertEquals(PAGE, webView.getOriginalUrl());
        dialog.findViewById(R.id.webViewGoForward).performClick();
        assertEquals(PAGE + "#more", webView.getOriginalUrl());
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.webViewProgressBar);
        // The chrome client set by the dialog drives the bar: 40 sets its progress, and 100 hides
        // it with GONE.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // Close hides the dialog at once. Destroying the WebView and clearing its chrome client
        // are checked only after idling, so a release posted to the main looper also passes.
        dialog.findViewById(R.id.webViewClose).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertTrue(shadow.wasDestroyCalled());
        assertNull(shadow.getWebChromeClient());
    }

    @Test
    public void storeLinkOpensTheStoreAndBareMarketIsIgnored() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under the store's name lets the app find the store, and the started
        // intent is expected to target that package.
        shadowOf(activity.getPackageManager()).installPackage(store);
        activity.handleCommand("browser:market://details?id=com.example.puzzle");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The expected data is the original link with a referrer query parameter appended, its
        // value URL-encoded (%3D for =).
        assertEquals("market://details?id=com.example.puzzle&referrer=utm_source%3Dcom.hssoft.FightitMan", intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());

        // getNextStartedActivity above already took the store intent off the queue. The null below
        // therefore means the bare market command started nothing, and the unchanged latest dialog
        // means it opened no browser either.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.handleCommand("browser:market");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void webOverlayPlacesScaledBoundsLoadsAPageAndCloses() {
        // With scale 1.5 x 2, bounds 100, 40, 200, 100 and a later x of 20, the window is expected
        // at x 20 * 1.5 = 30, y 40 * 2 = 80 less the status bar height, width 200 * 1.5 = 300 and
        // height 100 * 2 = 200.
        WebViewOverlay overlay = new WebViewOverlay(activity);
        overlay.setScale(1.5f, 2f);
        overlay.setBounds(100, 40, 200, 100);
        overlay.reload();
        overlay.setX(20);
        overlay.reload();
        overlay.loadUrl(PAGE);
        LinearLayout container = null;
        // The overlay's container is looked up among the views Robolectric's window manager holds,
        // as the LinearLayout whose first child is a WebView.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof LinearLayout && ((LinearLayout) view).getChildAt(0) instanceof WebView) {
                container = (LinearLayout) view;
            }
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(30, params.x);
        assertEquals(80 - statusBar, params.y);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        overlay.close();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
