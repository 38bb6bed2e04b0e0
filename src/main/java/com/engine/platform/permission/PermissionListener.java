package com.engine.platform.permission;

import java.util.ArrayList;

/**
 * Told whether the permissions asked for with a request code were granted.
 */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions);
}
