package com.engine.core.callback;

import android.content.Intent;

/**
 * Receives the result of an activity started for one, such as the camera.
 */
public interface ResultCallback {
    void onResult(int resultCode, Intent data);
}
