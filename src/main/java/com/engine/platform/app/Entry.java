/*
 * Hosts the game as an Android activity. onCreate tries to build one instance of each class given
 * to registerModules, which must be called before it, then asks the subclass for the stats logger
 * and builds the exit ad manager from the AdCallback module and the promo asset. The game reaches
 * the host through handleCommand, logEvent, handleBack and the screen and overlay hooks, and
 * getHandler exposes a main-thread handler whose messages drive the browser. Activity results go
 * to MediaUtil first; only unclaimed ones reach the base class.
 */
package com.engine.platform.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.AdCallback;
import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.AdGridAdapter;
import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.ExitAdManager;
import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.LinkInfo;
import com.app.core.promo.browser.BrowserLauncher;
import com.engine.core.callback.ResultCallback;
import com.engine.media.MediaUtil;
import com.game.api.screen.ScreenHandler;
import com.game.api.ui.OverlayCallback;
import com.game.runtime.core.ResourceCleanup;
import com.game.runtime.platform.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's entry: it creates the registered modules, the stats logger and the exit ad
 * manager, runs the game's commands and is the game's screen handler and overlay callback.
 */
public abstract class Entry extends Application {
    /** Set by a subclass that configures the engine itself before onCreate. */
    public static boolean configuredBySubclass;
    /**
     * Read once in onCreate for the exit ad manager; if it is missing or unreadable, readAsset
     * gives null instead.
     */
    private static final String PROMO_CONFIG = "promo.json";
    /**
     * A command needs this prefix for handleCommand to pass it, whole with the prefix, to the
     * browser launcher; other commands are ignored.
     */
    private static final String BROWSER_COMMAND = "browser:";

    /**
     * Empty until registerModules replaces it, so with nothing registered onCreate creates no
     * modules.
     */
    private Class<?>[] moduleClasses = new Class<?>[0];
    /**
     * Keyed by class, so a class listed twice is built once; iteration follows creation order.
     */
    private final Map<Class<?>, Object> modules = new LinkedHashMap<Class<?>, Object>();
    /**
     * Null until onCreate; logEvent drops events before then.
     */
    private StatsTypes stats;
    /**
     * Built in onCreate; handleBack and showAdLayer use it without a null check, so onCreate must
     * have run first.
     */
    private ExitAdManager exitAdManager;

    // Message 2 shows the browser, message 3 releases it once closed.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 2) {
                // Handled on the main looper whichever thread sent the message, so the dialog is
                // shown on the UI thread.
                BrowserLauncher.getInstance().show(Entry.this);
            } else if (message.what == 3) {
                BrowserLauncher.getInstance().close();
            }
        }
    };

    // The game's screens are not part of the host.
    private final ScreenHandler screenHandler = new ScreenHandler() {
        @Override
        public void onResume() {
        }

        @Override
        public void update(float delta) {
        }
    };

    // Once the game has started, the ad layer is shown.
    private final OverlayCallback overlayCallback = new OverlayCallback() {
        @Override
        public void onStart() {
            // Posted to the UI thread because showAdLayer inflates and adds views, which Android
            // allows only there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdLayer();
                }
            });
        }
    };

    public void registerModules(Class<?>[] classes) {
        // Keeps the array itself; it counts only if set before onCreate loops over it.
        moduleClasses = classes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<?> moduleClass : moduleClasses) {
            // A class already in the map is skipped, so a duplicate keeps the first instance.
            if (!modules.containsKey(moduleClass)) {
                try {
                    // Needs a no-argument constructor; a class that fails to build is printed and
                    // left out, so modules.get returns null for it.
                    modules.put(moduleClass, moduleClass.getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The subclass supplies the logger; a null result leaves logEvent silent.
        stats = createStats(this);
        // The cast gives null when AdCallback was not registered or failed to build, and the promo
        // text is null when the asset could not be read.
        exitAdManager = new ExitAdManager((AdCallback) modules.get(AdCallback.class), this, readAsset(PROMO_CONFIG));
        // Released when the game is disposed.
        ResourceCleanup.add(exitAdManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MediaUtil claims only results with its camera request code; any other code goes to the
        // base activity.
        if (!MediaUtil.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected ScreenHandler getScreenHandler() {
        return screenHandler;
    }

    @Override
    protected OverlayCallback getOverlayCallback() {
        return overlayCallback;
    }

    protected abstract StatsTypes createStats(Entry entry);

    public abstract boolean saveImage(byte[] data);

    public abstract void requestCameraPermission(ResultCallback callback);

    public abstract void launchCamera();

    public void handleCommand(String command) {
        if (command.startsWith(BROWSER_COMMAND)) {
            try {
                // Any exception from the launcher is printed and swallowed, so a bad browser
                // command does not reach the caller; a null command throws at startsWith, outside
                // the try.
                BrowserLauncher.getInstance().open(this, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void logEvent(String eventName, Object... args) {
        // Events logged before onCreate, or after createStats returned null, are dropped.
        if (stats != null) {
            stats.logEvent(eventName, args);
        }
    }

    @Override
    public void handleBack() {
        // The exit dialog is shown from the UI thread, whichever thread reports the back press.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitAdManager.showExitDialog();
            }
        });
    }

    public void exitGame() {
        finish();
    }

    public String getFilesPath() {
        return getFilesDir().getAbsolutePath();
    }

    public String getAppId() {
        return getPackageName();
    }

    public void openWebPage(String url) {
        // Hands the URL to an app that handles a view intent; with none installed, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public ExitAdManager getExitAdManager() {
        return exitAdManager;
    }

    // Shows the other games over the game view; a click opens that game's link.
    private void showAdLayer() {
        final List<LinkInfo> items = exitAdManager.getItems();
        // A null list means the ad manager has no items, and no layer is added.
        if (items == null) {
            return;
        }
        View layer = getLayoutInflater().inflate(R.layout.admob_view, null);
        RecyclerView list = layer.findViewById(R.id.adRecyclerview);
        // A horizontal linear layout puts the items in one scrolling row.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AdGridAdapter adapter = new AdGridAdapter(this, items);
        adapter.setOnItemClickListener(new AdGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the same list the adapter was given; that item's title is what goes
                // to openUrl.
                exitAdManager.openUrl(items.get(pos).getTitle());
            }
        });
        list.setAdapter(adapter);
        // Added over the existing content, filling the window; each call adds another layer.
        addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private String readAsset(String name) {
        try {
            InputStream in = getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end; the > 0 test also ends the loop on a zero-length read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8; any IOException, including a missing asset, yields null, which is
            // what ExitAdManager then receives.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
