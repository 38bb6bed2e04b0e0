/*
 * Device checks used by the ad code. One reports whether external storage is mounted. The other
 * asks the package manager for a package and treats NameNotFoundException as not installed.
 */
package com.game.main.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.game.main.AppStrings;

public final class AdUtils {
    private AdUtils() {
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Whether the store app is there to open store links
    public static boolean hasGooglePlay(Context context) {
        // Index 36 of AppStrings.VALUES is the store app's package name.
        return isInstalled(context, AppStrings.VALUES[36]);
    }
}
