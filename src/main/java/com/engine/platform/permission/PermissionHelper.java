package com.engine.platform.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.engine.system.permission.PermissionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and tells the listener the outcome.
 */
public class PermissionHelper {
    private final Activity activity;
    private final PermissionListener listener;
    private final Map<Integer, String[]> pendingRequests = new HashMap<Integer, String[]>();

    public PermissionHelper(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // Grants at once when every permission is held already, else asks the user.
    public void request(int requestCode, String[] permissions) {
        if (PermissionState.grantedAtInstall || denied(permissions, null).isEmpty()) {
            listener.onPermissionsGranted(requestCode);
        } else {
            pendingRequests.put(requestCode, permissions);
            activity.requestPermissions(permissions, requestCode);
        }
    }

    // Returns whether the result answers one of this helper's requests.
    public boolean handleResult(int requestCode, String[] permissions, int[] grantResults) {
        String[] requested = pendingRequests.remove(requestCode);
        if (requested == null) {
            return false;
        }
        // A cancelled request has empty results: each permission asked for counts as denied.
        ArrayList<String> denied = denied(requested, grantResults);
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode);
        } else {
            listener.onPermissionsDenied(requestCode, denied);
        }
        return true;
    }

    // The permissions not granted: by the results when given, else as the activity holds them now
    private ArrayList<String> denied(String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults != null ? (i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED)
                    : activity.checkSelfPermission(permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
