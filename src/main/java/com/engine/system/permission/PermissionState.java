package com.engine.system.permission;

/**
 * Whether permissions are granted at install time (before Android 6.0), so none is asked for.
 */
public final class PermissionState {
    public static boolean grantedAtInstall;

    private PermissionState() {
    }
}
