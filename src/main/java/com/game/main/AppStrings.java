package com.game.main;

/**
 * The strings the ads read by index: JSON keys, intent extra keys, event names and the store's
 * names. Indices no reader uses are null.
 */
public final class AppStrings {
    public static final String[] VALUES = {
            null, null, null, null, null,
            "none", // 5: an app with no ad weights
            null,
            "exit_ad", // 7: the option turned off when this app's entry is disabled
            null,
            "/promo", // 9: the folder of cached ad images
            "title", "image", "link", "appid", "enable", "weight", "dst", // 10-16: config keys
            "true", // 17: an enabled entry
            "none", // 18: an empty field
            "fullscreen_ad", "disabled", // 19-20
            "link", "image_path", // 21-22: intent extras
            "no_ad", "show_ad", "show_ad_for_key", "open_default_site", // 23-26
            "Try our other game: ", // 27
            "exit_dialog_text", "exit_dialog_image", "exit_dialog_plain", // 28-30
            "exit_game", "exit_cancel", "more_games", "open_store", // 31-34
            "&referrer=utm_source%3D", // 35
            "com.android.vending", "com.android.vending.AssetBrowserActivity", // 36-37: the store app
            "open_url", // 38
            "android.intent.action.VIEW" // 39
    };

    private AppStrings() {
    }
}
