/*
 * Robolectric tests of the exit and promo ads. Before each test, a loopback HTTP server counts
 * requests per path and serves a 200x150 PNG for paths containing "racer" and a 100x150 PNG
 * otherwise. The activity is also launched, and one game package is marked installed. Tests build
 * ExitAdManager from a pipe-separated config and check which entries it keeps and which images it
 * caches. They also check the dialogs and viewer it shows, and the intents and analytics events
 * that clicks produce.
 */
package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.engine.platform.app.R;
import com.game.FullscreenAdActivity;
import com.game.Launch;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoAdsTest {
    private static final String PUZZLE = "market://details?id=com.example.puzzle";
    private static final String RACER = "market://details?id=com.example.racer";
    private final byte[] portrait = image(100, 150);
    private final byte[] landscape = image(200, 150);
    private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();
    private HttpServer server;
    private String base;
    private FullscreenAdActivity activity;

    @Before
    public void serveImagesAndStartApp() throws Exception {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // merge counts requests per path so that tests can assert an image was fetched once or
            // never. The map is concurrent because the server's handler runs on the server's own
            // thread.
            requests.merge(path, 1, Integer::sum);
            byte[] body = path.contains("racer") ? landscape : portrait;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        activity = Launch.start().get();
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.example.installed"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] image(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    // This app, two other games, an empty entry and an installed game
    private String config(String ownEnabled, String ownWeights) {
        // Each key holds five pipe-separated values, one per column. ownEnabled and ownWeights
        // fill only the first column, and "none" marks an empty field.
        return "{\"appid\":\"com.hssoft.FightitMan|com.example.puzzle|com.example.racer|none|com.example.installed\","
                + "\"title\":\"Me|Puzzle|Racer|Empty|Installed\","
                + "\"image\":\"none|" + base + "puzzle.png|" + base + "racer.png|none|" + base + "installed.png\","
                + "\"link\":\"none|" + PUZZLE + "|" + RACER + "|none|market://details?id=com.example.installed\","
                + "\"dst\":\"none|" + base + "puzzle_icon.png|" + base + "racer_icon.png|none|none\","
                + "\"enable\":\"" + ownEnabled + "|true|true|true|true\","
                + "\"weight\":\"" + ownWeights + "|none|none|none|none\"}";
    }

    private ExitAdManager managerWithCachedImages(AdCallback callback) throws Exception {
        // A weight of level_end:100 on this app's entry is the key that showAdForKey("level_end")
        // matches later.
        ExitAdManager manager = new ExitAdManager(callback, activity, config("true", "level_end:100"));
        File puzzle = new File(activity.getFilesPath() + "/promo", "puzzle.png");
        File racer = new File(activity.getFilesPath() + "/promo", "racer.png");
        // Polls every 10 ms, at most 500 times (about 5 s), until both images are cached in the
        // promo folder, then asserts that they are.
        for (int i = 0; i < 500 && !(puzzle.exists() && racer.exists()); i++) {
            Thread.sleep(10);
        }
        assertTrue(puzzle.exists() && racer.exists());
        return manager;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posts, such as starting an activity or
        // dismissing the dialog, before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first ImageView that has a click listener,
     * returning null if none has one.
     */
    private static ImageView clickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView image = clickableImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call takes the next started intent from the shadow's queue, or null once none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void configListsOtherCompleteUninstalledGamesAndDownloadsEachImageOnce() throws Exception {
        AdCallback callback = new AdCallback();
        ExitAdManager manager = new ExitAdManager(callback, activity, config("false", "none"));
        // With this app's entry disabled, the manager reports the exit_ad option as false through
        // the callback and is itself disabled.
        assertEquals(Boolean.FALSE, callback.options.get("exit_ad"));
        assertFalse(manager.isEnabled());
        List<LinkInfo> items = manager.getItems();
        // Only the two uninstalled games with complete fields remain; this app, the empty entry
        // and the installed game are dropped.
        assertEquals(2, items.size());
        // As these checks show, getTitle holds the store link and getIcon holds the dst URL.
        assertEquals(PUZZLE, items.get(0).getTitle());
        assertEquals(base + "racer_icon.png", items.get(1).getIcon());

        managerWithCachedImages(callback);
        // A second manager for the same config must not download again: after a 200 ms wait, each
        // cached image has one request and the installed game's image has none.
        new ExitAdManager(callback, activity, config("true", "none"));
        Thread.sleep(200);
        assertEquals(Integer.valueOf(1), requests.get("/puzzle.png"));
        assertEquals(Integer.valueOf(1), requests.get("/racer.png"));
        assertNull(requests.get("/installed.png"));
        // The disabled manager shows nothing; a missing config lists nothing.
        assertFalse(manager.showNextAd());
        ExitAdManager missing = new ExitAdManager(callback, activity, null);
        assertNull(missing.getItems());
        assertFalse(missing.showNextAd());
    }

    @Test
    public void exitDialogFromBackKeyPromptsForStoreWhenImageIsNotCached() throws Exception {
        Launch.run(700);
        activity.handleBack();
        Launch.run(20);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the prefix at AppStrings index 27 followed by the title of the game
        // offered.
        assertEquals("Try our other game: Puzzle Quest", shadowOf(dialog).getMessage().toString());
        // The neutral button opens the store link with a VIEW intent and logs open_store. On the
        // second dialog, the positive button logs exit_game and finishes the activity.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PUZZLE, intent.getDataString());
        assertTrue(Launch.logs("FirebaseAnalytics").contains("open_store"));

        activity.handleBack();
        Launch.run(20);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Launch.logs("FirebaseAnalytics").contains("exit_game"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsCachedImageOrPlainPrompt() throws Exception {
        ExitAdManager manager = managerWithCachedImages(new AdCallback());
        manager.showExitDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ImageView image = clickableImage(dialog.getWindow().getDecorView());
        // The cached image is sized to 70% of the screen height, so a 480 px screen gives 336 px.
        // Tapping it opens the puzzle link.
        assertEquals((int) (activity.getScreenHeight() * 0.7f), image.getLayoutParams().height);
        image.performClick();
        assertEquals(PUZZLE, nextStarted().getDataString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(Launch.logs("FirebaseAnalytics").contains("exit_cancel"));

        // Without a config, the dialog falls back to a plain prompt titled with exit_message,
        // whose neutral button opens the default site.
        new ExitAdManager(new AdCallback(), activity, null).showExitDialog();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_message), shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("http://site.example", nextStarted().getDataString());
    }

    @Test
    public void fullscreenPromoRotatesThroughCachedGamesAndOpensTheirLinks() throws Exception {
        ExitAdManager manager = managerWithCachedImages(new AdCallback());
        // Each showNextAd call starts the image viewer for the next cached game in turn: puzzle,
        // racer, then puzzle again.
        assertTrue(manager.showNextAd());
        Intent puzzle = nextStarted();
        assertTrue(manager.showNextAd());
        Intent racer = nextStarted();
        assertTrue(manager.showNextAd());
        assertEquals(PUZZLE, nextStarted().getStringExtra("link"));
        assertEquals(ImageViewerActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(RACER, racer.getStringExtra("link"));

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, racer).setup().get();
        // The viewer's orientation follows the image's shape, so the 200x150 racer image asks for
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        // Without the store package, tapping the image opens the game's link in a VIEW intent, and
        // the close button finishes the viewer.
        viewer.findViewById(FullscreenAdActivity.fullscreenAdViewId).performClick();
        Intent browser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(RACER, browser.getDataString());
        viewer.findViewById(FullscreenAdActivity.closeButtonId).performClick();
        assertTrue(viewer.isFinishing());

        // A portrait image keeps portrait on a device held in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        viewer = Robolectric.buildActivity(ImageViewerActivity.class, puzzle).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, viewer.getRequestedOrientation());
        // Once the store package is installed, the same tap targets the store's browser activity
        // instead.
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.android.vending"));
        viewer.findViewById(FullscreenAdActivity.fullscreenAdViewId).performClick();
        assertEquals("com.android.vending.AssetBrowserActivity",
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void trailingEmptyEntriesKeepTheRotationAndAMissingListFallsBackToTheSite() throws Exception {
        // Replacing the installed game's link with an empty string leaves a trailing empty field
        // after the last pipe, and the showAd rotation must still cycle.
        ExitAdManager trailing = new ExitAdManager(new AdCallback(), activity,
                config("true", "none").replace("|market://details?id=com.example.installed", "|"));
        // showAd opens the links in turn and wraps back to the first.
        for (String link : new String[]{PUZZLE, RACER, PUZZLE}) {
            trailing.showAd();
            assertEquals(link, nextStarted().getDataString());
        }
        // A config with only appid has no link list, so showAd opens the default site.
        new ExitAdManager(new AdCallback(), activity, "{\"appid\":\"com.example.puzzle\"}").showAd();
        assertEquals("http://site.example", nextStarted().getDataString());
    }

    @Test
    public void openUrlUsesTheStoreWithReferrerWhenItIsThereElseTheWebPage() throws Exception {
        ExitAdManager manager = managerWithCachedImages(new AdCallback());
        manager.openUrl(RACER);
        assertEquals(RACER, nextStarted().getDataString());

        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.android.vending"));
        // An unknown key opens nothing, while level_end, weighted on this app's entry, opens the
        // puzzle link.
        manager.showAdForKey("unknown");
        assertNull(nextStarted());
        manager.showAdForKey("level_end");
        Intent store = nextStarted();
        // With the store installed, the link gets the referrer suffix from AppStrings index 35
        // plus this app's package id, and the intent targets the store package.
        assertEquals(PUZZLE + "&referrer=utm_source%3Dcom.hssoft.FightitMan", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        manager.showAd();
        assertEquals(RACER + "&referrer=utm_source%3Dcom.hssoft.FightitMan", nextStarted().getDataString());
    }

    @Test
    public void gameStartShowsPromoGridWhoseClickOpensThatGame() throws Exception {
        Launch.run(700);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.adRecyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Measuring and laying out the grid at 320x100 makes it create child views, so the second
        // cell can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 100);
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.racer", nextStarted().getDataString());
    }

    @Test
    public void releaseEmptiesTheManager() throws Exception {
        ExitAdManager manager = managerWithCachedImages(new AdCallback());
        manager.release();
        assertNull(manager.getItems());
        assertFalse(manager.showNextAd());
    }
}
