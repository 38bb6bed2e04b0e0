package com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.game.main.AppStrings;
import com.game.main.util.AdUtils;
import com.game.FullscreenAdActivity;

/**
 * Activity that shows a fullscreen image which opens a link when clicked.
 */
public class ImageViewerActivity extends Activity {
    
    /**
     * Re-applies the landscape orientation whenever the auto-rotate system setting changes.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            updateOrientation();
        }};
    
    /**
     * Initializes the ad activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The image path and the link come from intent extras. A missing or undecodable file
            // leaves image null, and the resulting exception finishes the activity through the
            // catch below.
            Bitmap image = BitmapFactory.decodeFile(getIntent().getStringExtra(AppStrings.VALUES[22]));
            // Set the correct screen orientation.
            if (image.getWidth() > image.getHeight()) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // requestFeature must run before setContentView, or the platform throws.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
            this.setContentView(FullscreenAdActivity.fullscreenAdLayout);
            BitmapDrawable bg = new BitmapDrawable(this.getResources(), image);
            View view = this.findViewById(FullscreenAdActivity.fullscreenAdViewId);
            view.setBackgroundDrawable(bg);
            // Add a click listener to the view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = ImageViewerActivity.this.getIntent().getStringExtra(AppStrings.VALUES[21]);
                    openLink(link);
                }
            });
            this.findViewById(FullscreenAdActivity.closeButtonId).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
        // Skipped only on API level 26. On other levels the observer is registered only when the
        // current configuration is landscape and the image has not asked for portrait.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT
                && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Update the orientation to fit the autorotation settings.
            this.updateOrientation();
            // Register a content observer to be notified if the user changes the autorotate setting.
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            // The observer is registered on the application's resolver, which outlives this
            // activity, so onDestroy must unregister it.
            this.getApplication().getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-applies the landscape variant when the activity returns to the foreground in
        // landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Update the orientation to fit the autorotation settings.
            this.updateOrientation();
        }
    }


    /**
     * Sets the landscape orientation to fit the autorotation settings.
     */
    private void updateOrientation() {
        // Plain LANDSCAPE ignores the sensor. API 18+ uses USER_LANDSCAPE. API 9–17 uses
        // SENSOR_LANDSCAPE only while the auto-rotate setting is non-zero.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        } else if (Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT && Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        // Only set the orientation if it has changed.
        if (orientation != this.getRequestedOrientation()) {
            this.setRequestedOrientation(orientation);
        }
    }

    /**
     * Opens an intent with the given link.
     */
    private void openLink(String link) {
        if (AdUtils.hasGooglePlay(this)) {
            try {
                // The store-style intent is tried first. Any failure to start it, such as no
                // matching activity, falls back to a plain browser intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + AppStrings.VALUES[35] + this.getPackageName()));
                intent.setClassName(AppStrings.VALUES[36], AppStrings.VALUES[37]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            } catch (Exception e) {
                this.openInBrowser(link);
            }
        } else {
            this.openInBrowser(link);
        }
    }
    
    /**
     * Opens a browser with the given url.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(AppStrings.VALUES[39]);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Release all references which are no longer needed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The anonymous observer holds a reference to this activity, so leaving it registered
        // would keep the activity reachable from the application.
        this.getApplication().getContentResolver().unregisterContentObserver(this.observer);
        this.observer = null;
        System.gc();
    }
    
}
