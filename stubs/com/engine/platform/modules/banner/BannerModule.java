package com.engine.platform.modules.banner;

/**
 * Stand-in for the banner ad service module: no ads are shown. The launcher sets its switches.
 */
public class BannerModule {
    public static boolean enabled;
    public static boolean testMode;
}
