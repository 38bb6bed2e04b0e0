/*
 * Broadcast receiver that pauses the GameApp on screen-off. It resumes the game once, either when
 * the user unlocks or when the screen comes on with no keyguard lock.
 */
package com.game.runtime.platform;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the game while the screen is off or locked and resumes it when the user is back.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private final GameApp gameApp;
    private boolean active = true;

    public ScreenReceiver(GameApp gameApp) {
        this.gameApp = gameApp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            active = false;
            gameApp.pause();
        } else if (!active && (Intent.ACTION_USER_PRESENT.equals(action) || (Intent.ACTION_SCREEN_ON.equals(action)
                && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()))) {
            // The active flag lets a resume follow only a pause seen here, so repeated screen-on
            // or unlock broadcasts do not resume twice.
            active = true;
            gameApp.resume();
        }
    }

    public boolean isActive() {
        return active;
    }
}
