/*
 * Picks cross-promotion entries from a pipe-separated JSON config and shows them as exit dialogs,
 * store or web links, or a full-screen image viewer. The constructor parses the config into
 * parallel arrays that share one index, chooses an image cache directory, and starts a background
 * thread that downloads missing images. showAd, showAdForKey and showExitDialog take an entry from
 * nextIndex into selectedIndex before opening a link, while showNextAd walks the same rotating
 * currentIndex itself. Entries with an empty field or an already installed app are always skipped.
 * After release, nextIndex returns -1.
 */
package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.runtime.core.AppConfig;
import com.engine.platform.app.Entry;
import com.engine.platform.app.R;
import com.engine.platform.app.StatsTypes;
import com.game.main.AppStrings;
import com.game.main.util.AdUtils;
import com.game.lib.lifecycle.CloseListener;
import com.game.lib.io.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ExitAdManager implements CloseListener {
    private JSONObject config;
    private String[] imageUrls;
    private String[] titles;
    private String[] links;
    private String cacheDir;
    private String[] appIds;
    private Entry host;
    /**
     * Starts true, so ads stay on when this app's id is absent from the config; parseConfig may
     * turn it off.
     */
    private boolean enabled = true;
    /**
     * Index chosen by the latest nextIndex call; openCurrentLink and showExitDialog read it.
     */
    private int selectedIndex;
    private List<LinkInfo> items;
    private AdCallback listener;
    /**
     * Rotation position shared by nextIndex and showNextAd; both advance it and wrap it to 0 at
     * appIds.length.
     */
    private int currentIndex;//for cyc ad
    /**
     * Percent thresholds per key for showAdForKey; null when the config has no row for this app or
     * its text fails to parse.
     */
    private HashMap<String, Integer> weights;
    /**
     * The exit button logs the event and ends the game through the host.
     */
    private DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.logEvent(AppStrings.VALUES[31], StatsTypes.NO_PARAMS);
            host.exitGame();
        }
    };
    /**
     * Dismisses and requests a garbage collection, leaving the game running.
     */
    private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.logEvent(AppStrings.VALUES[32], StatsTypes.NO_PARAMS);
            System.gc();
        }
    };
    /**
     * Opens the default site instead of a config entry.
     */
    private DialogInterface.OnClickListener moreGamesClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openDefaultSite();
            host.logEvent(AppStrings.VALUES[33], StatsTypes.NO_PARAMS);
            System.gc();
        }
    };

    /**
     * Opens the link of the entry at selectedIndex.
     */
    private DialogInterface.OnClickListener googlePlayClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openCurrentLink();
            host.logEvent(AppStrings.VALUES[34], StatsTypes.NO_PARAMS);
        }
    };

    /**
     * A tap on the ad image acts like the store button and logs the same event.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCurrentLink();
            host.logEvent(AppStrings.VALUES[34], StatsTypes.NO_PARAMS);
        }
    };

    // Image URLs currently being downloaded, shared by all instances
    private static Set<String> pendingDownloads = Collections.synchronizedSet(new HashSet<String>());

    public ExitAdManager(AdCallback callback, Entry host, String jsonConfig) {
        this.host = host;
        listener = callback;
        parseConfig(jsonConfig);
    }

    @TargetApi(23)
    private void parseConfig(String jsonConfig) {
        if (jsonConfig == null) {
            return;
        }

        // On API 23 and later, a missing storage write permission forces the internal files
        // directory even when external storage exists; otherwise external storage is preferred
        // when present.
        if (Build.VERSION.SDK_INT >= 23) {
            if (host.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                cacheDir = host.getFilesPath() +
                        AppStrings.VALUES[9];
            } else if (AdUtils.hasExternalStorage()) {
                cacheDir = AppConfig.getStorageRoot() + AppStrings.VALUES[9];
            } else {
                cacheDir = host.getFilesPath() +
                        AppStrings.VALUES[9];
            }
        } else if (AdUtils.hasExternalStorage()) {
            cacheDir = AppConfig.getStorageRoot() +
                    AppStrings.VALUES[9];
        } else {
            cacheDir = host.getFilesPath() +
                    AppStrings.VALUES[9];
        }

        // Any failure, such as a missing key or a list shorter than appIds, is caught here. Fields
        // assigned before the failure keep their values; config is set only once the four lists
        // that nextIndex reads are there.
        try {
            JSONObject parsed = new JSONObject(jsonConfig);

            titles = getStringArray(parsed, AppStrings.VALUES[10]);
            imageUrls = getStringArray(parsed, AppStrings.VALUES[11]);
            links = getStringArray(parsed, AppStrings.VALUES[12]);
            appIds = getStringArray(parsed, AppStrings.VALUES[13]);
            config = parsed;

            String[] enables = getStringArray(config, AppStrings.VALUES[14]);
            String[] weightTexts = getStringArray(config, AppStrings.VALUES[15]);
            String[] icons = getStringArray(config, AppStrings.VALUES[16]);
            String nowAppId = host.getAppId();

            // Only the first entry that matches this app's id sets enabled and weights; the break
            // ignores later duplicates.
            for (int i = 0; i < appIds.length; i++) {
                if (nowAppId.equals(appIds[i])) {
                    enabled = enables[i].equalsIgnoreCase(AppStrings.VALUES[17]);
                    weights = parseWeights(weightTexts[i]);
                    if (!enabled) {
                        // Tells the callback to turn off an option when this app's own row
                        // disables ads.
                        listener.setOption(AppStrings.VALUES[7], false);
                    }
                    break;
                }
            }
            // Builds the grid list from other apps' complete, uninstalled entries, one LinkInfo
            // per entry, in config order.
            items = new ArrayList<LinkInfo>();
            String emptyApp = AppStrings.VALUES[18];
            for (int i = 0; i < appIds.length; i++) {
                if (!nowAppId.equals(appIds[i])) {
                    if (((!appIds[i].equals(emptyApp) && !imageUrls[i].equals(emptyApp))
                            && !links[i].equals(emptyApp))) {
                        if (!AdUtils.isInstalled(host, appIds[i])) {
                            LinkInfo info = new LinkInfo();
                            info.setIcon(icons[i]);
                            info.setTitle(links[i]);
                            items.add(info);
                        }
                    }
                }
            }
            // Downloads run off the calling thread; the show methods check whether each file
            // exists, so they still work before the downloads finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    preloadImages(config);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses comma separated "key:percent" pairs
    private HashMap<String, Integer> parseWeights(String jsonStr) {
        try {
            // Returns null when the text equals the AppStrings.VALUES[5] marker or any pair fails,
            // such as a pair without a colon or a non-numeric percent; "a:30,b:50" gives {a=30,
            // b=50}.
            if (!jsonStr.equals(AppStrings.VALUES[5])) {
                String[] nodes = jsonStr.split(",");
                HashMap<String, Integer> result = new HashMap<String, Integer>(nodes.length);
                for (int i = 0; i < nodes.length; i++) {
                    String[] items = nodes[i].split(":");
                    result.put(items[0], Integer.parseInt(items[1]));
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The pipe is escaped because split takes a regex. "a||b" yields three items, and trailing
     * empties are kept: "a|b|" yields three too, so the lists keep the same length.
     */
    private String[] getStringArray(JSONObject jsonConfig, String name) throws Exception {
        String string = jsonConfig.getString(name);
        return string.split("\\|", -1);
    }

    /**
     * Runs on the thread started in parseConfig. It walks the same eligible entries as the grid
     * list and downloads each missing image into cacheDir, under the file name taken from its url.
     * An error for one url is logged and the loop continues; other errors end the loop.
     */
    private void preloadImages(JSONObject jsonConfig) {
        if (jsonConfig == null) {
            return;
        }
        try {
            String emptyApp = AppStrings.VALUES[18];
            for (int i = 0; i < appIds.length; i++) {
                String appId = appIds[i];
                if (((!appId.equals(emptyApp) && !imageUrls[i].equals(emptyApp))
                        && !links[i].equals(emptyApp))) {
                    if (!AdUtils.isInstalled(host, appId)) {
                        String filename = DownloadUtils.getFileName(imageUrls[i]);
                        File dst = new File(cacheDir, filename);
                        // A file that is already cached is not downloaded again.
                        if (!dst.exists()) {
                            File parent = dst.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }
                            String url = imageUrls[i];
                            try {
                                // add returns false while another thread downloads this url, so
                                // each url has at most one download in flight; the finally removes
                                // it even on failure, so a later call can retry.
                                if (pendingDownloads.add(url)) {
                                    try {
                                        DownloadUtils.download(dst, url);
                                    } finally {
                                        pendingDownloads.remove(url);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LinkInfo> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Steps through at most appIds.length entries, starting from currentIndex. The first entry
     * with all fields and an uninstalled app ends the search with true and moves the rotation past
     * it; its image opens in ImageViewerActivity only if already cached, otherwise nothing is
     * shown. Returns false when ads are disabled, the config is absent, or no entry qualifies.
     */
    public boolean showNextAd() {
        String label = AppStrings.VALUES[19];
        if (config == null || !enabled) {
            host.logEvent(label, new Object[]{AppStrings.VALUES[20]});
            return false;
        }

        try {
            int max = appIds.length;
            String emptyApp = AppStrings.VALUES[18];
            int total = 0;
            while (total < max) {
                total++;
                String appId = appIds[currentIndex];
                if (((!appId.equals(emptyApp) && !imageUrls[currentIndex].equals(emptyApp))
                        && !links[currentIndex].equals(emptyApp))) {
                    if (!AdUtils.isInstalled(host, appId)) {
                        String filename = DownloadUtils.getFileName(imageUrls[currentIndex]);
                        File dst = new File(cacheDir, filename);
                        if (dst.exists()) {
                            Intent intent = new Intent();
                            String linkUrl = links[currentIndex];
                            intent.putExtra(AppStrings.VALUES[21], linkUrl);
                            intent.putExtra(AppStrings.VALUES[22], dst.getAbsolutePath());
                            intent.setClass(host, ImageViewerActivity.class);
                            host.startActivity(intent);
                            host.logEvent(label, new Object[]{linkUrl});
                        }
                        currentIndex++;
                        if (currentIndex == appIds.length) {
                            currentIndex = 0;
                        }
                        return true;
                    }
                }

                currentIndex++;
                if (currentIndex == appIds.length) {
                    currentIndex = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.logEvent(label, new Object[]{AppStrings.VALUES[23]});
        return false;
    }

    /**
     * Opens the next eligible entry's link, or the default site when no entry qualifies or ads are
     * disabled.
     */
    public void showAd() {
        selectedIndex = nextIndex();
        if ((selectedIndex == -1) || !enabled) {
            openDefaultSite();
        } else {
            openCurrentLink();
            host.logEvent(AppStrings.VALUES[24], StatsTypes.NO_PARAMS);
        }
    }

    public void showAdForKey(String key) {
        // prob ranges from 1 to 99; with a weight of 30, prob < 30 holds for 29 of the 99 values.
        int prob = (int) (Math.random() * 99 + 1);
        // A missing weight table or key shows nothing at all, with no default-site fallback,
        // unlike showAd.
        if (weights == null) {
            return;
        }
        Integer max = weights.get(key);
        if (max == null) {
            return;
        }
        if (prob < max) {
            selectedIndex = nextIndex();
            if ((selectedIndex == -1) || !enabled) {
                openDefaultSite();
            } else {
                openCurrentLink();
                host.logEvent(AppStrings.VALUES[25], StatsTypes.NO_PARAMS);
            }
        }
    }

    private void openDefaultSite() {
        host.openWebPage("http://site.example");
        host.logEvent(AppStrings.VALUES[26], new Object[]{"http://site.example"});
    }

    public void showExitDialog() {
        // Not cancelable, so the dialog closes only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, cancelClickListener);
        selectedIndex = nextIndex();
        // With no eligible entry, or with ads disabled, the dialog offers only exit, cancel and
        // more games.
        if ((selectedIndex == -1) || !enabled) {
            builder.setNeutralButton(R.string.more_game, moreGamesClickListener);
            builder.setPositiveButton(R.string.ok, exitClickListener);
            builder.setTitle(R.string.exit_message);
            builder.show();
            host.logEvent(AppStrings.VALUES[30], StatsTypes.NO_PARAMS);
        } else {
            builder.setPositiveButton(R.string.exit_game, exitClickListener);
            String filename = DownloadUtils.getFileName(imageUrls[selectedIndex]);
            File dst = new File(cacheDir, filename);
            // If the image is not downloaded yet, the entry's title is shown as text, with a store
            // button instead.
            if (!dst.exists()) {
                builder.setNeutralButton(R.string.get_it_on_googleplay, googlePlayClickListener);
                builder.setTitle(R.string.exit_message);
                builder.setMessage(AppStrings.VALUES[27] + titles[selectedIndex]);
                builder.show();
                host.logEvent(AppStrings.VALUES[28], StatsTypes.NO_PARAMS);
            } else {
                builder.setNeutralButton(R.string.more_game, moreGamesClickListener);
                ImageView iv = new ImageView(host);
                // Any exception while building or sizing the image dialog falls back to a text
                // dialog from the same builder.
                try {
                    Bitmap bm = BitmapFactory.decodeFile(dst.getAbsolutePath());
                    iv.setImageBitmap(bm);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setOnClickListener(imageClickListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setView(iv, 0, 0, 0, 0);
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.RED);
                        }
                    });
                    alertDialog.show();
                    // Layout params are read after show, once the dialog has placed the view; the
                    // image then takes 70% of screen height, so a 1920 px screen gives 1344.
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    layoutParams.height = (int) (host.getScreenHeight() * 0.7f);
                    iv.setLayoutParams(layoutParams);
                    alertDialog.getWindow().setGravity(Gravity.CENTER);
                } catch (Exception e) {
                    e.printStackTrace();
                    builder.setTitle(R.string.exit_message);
                    builder.setMessage(AppStrings.VALUES[27] + titles[selectedIndex]);
                    builder.show();
                }
                host.logEvent(AppStrings.VALUES[29], StatsTypes.NO_PARAMS);
            }
        }
    }

    /**
     * Returns the next ad index that has an app id, image and link and whose app is not
     * installed, advancing the rotation; -1 if there is none.
     */
    private int nextIndex() {
        // With three entries and currentIndex 1, if entry 1's app is installed and entry 2
        // qualifies, the result is 2 and currentIndex wraps to 0; a full lap with no match leaves
        // currentIndex where it started.
        String emptyApp = AppStrings.VALUES[18];
        // config is set only after the four arrays have parsed, so the array reads below find
        // data.
        if (config == null) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < appIds.length; i++) {
            String appId = appIds[currentIndex];
            if (((!appId.equals(emptyApp) && !imageUrls[currentIndex].equals(emptyApp))
                    && !links[currentIndex].equals(emptyApp))) {
                if (!AdUtils.isInstalled(host, appId)) {
                    result = currentIndex;
                    currentIndex++;
                    if (currentIndex == appIds.length) {
                        currentIndex = 0;
                    }
                    return result;
                }
            }
            currentIndex++;
            if (currentIndex == appIds.length) {
                currentIndex = 0;
            }
        }
        return result;
    }

    public void openUrl(String url) {
        // Tries the store app first, with AppStrings.VALUES[35] and this package name appended to
        // the url; if that explicit component cannot start, or there is no store, the url opens as
        // a web page.
        if (AdUtils.hasGooglePlay(host)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + AppStrings.VALUES[35] + host.getPackageName()));
                intent.setClassName(AppStrings.VALUES[36], AppStrings.VALUES[37]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.startActivity(intent);
                host.logEvent(AppStrings.VALUES[38], new Object[]{url});
            } catch (Exception e) {
                host.openWebPage(url);
            }
        } else {
            host.openWebPage(url);
        }
    }

    private void openCurrentLink() {
        // Needs selectedIndex from an earlier nextIndex that was not -1; every caller checks that
        // first.
        openUrl(links[selectedIndex]);
    }

    @Override
    public void release() {
        // After this, nextIndex returns -1 and showNextAd returns false. The static
        // pendingDownloads set and weights are left as they are.
        config = null;
        imageUrls = null;
        titles = null;
        links = null;
        cacheDir = null;
        appIds = null;
        exitClickListener = null;
        cancelClickListener = null;
        moreGamesClickListener = null;
        imageClickListener = null;
        googlePlayClickListener = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }
}
