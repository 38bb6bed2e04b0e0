/*
 * Static clock of active play time. update() adds the uptime since the previous update unless
 * paused. pause() first counts the span up to now, and resume() restarts timing from now, so the
 * paused gap is never added.
 */
package com.game.runtime.core;

import android.os.SystemClock;

/**
 * Measures the session's active play time: the time between updates while not paused.
 */
public final class SessionTracker {
    private static long activeMillis;
    private static long lastUpdate;
    private static boolean paused;

    private SessionTracker() {
    }

    public static synchronized void update() {
        long now = SystemClock.uptimeMillis();
        // A lastUpdate of 0 marks the first update, which only starts timing.
        if (!paused && lastUpdate != 0) {
            activeMillis += now - lastUpdate;
        }
        lastUpdate = now;
    }

    public static synchronized void pause() {
        update();
        paused = true;
    }

    public static synchronized void resume() {
        paused = false;
        lastUpdate = SystemClock.uptimeMillis();
    }

    public static synchronized long getActiveMillis() {
        return activeMillis;
    }

    public static synchronized void dispose() {
        activeMillis = 0;
        lastUpdate = 0;
        paused = false;
    }
}
