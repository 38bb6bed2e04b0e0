/*
 * Forwards named game events to Firebase Analytics and, on API 14 and up, to the Facebook app
 * events logger; the lifecycle hooks do nothing, and filter returns each value unchanged.
 */
package com.game;

import android.os.Build;
import android.os.Bundle;

import com.engine.platform.app.Entry;
import com.engine.platform.app.StatsTypes;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger implements StatsTypes {

    private FirebaseAnalytics analytics;
    private AppEventsLogger eventLogger;
    private Entry activity = null;

    public FirebaseEventLogger(Entry activity) {
        try {
            analytics = FirebaseAnalytics.getInstance(activity);
            // activity is set only here, and logEvent sends nothing while it is null, so below API
            // 14, or after a failed getInstance, Firebase receives no events either.
            if(Build.VERSION.SDK_INT >= 14) {
                this.activity = activity;
                eventLogger = AppEventsLogger.newLogger(activity);
            }
        } catch (Exception ex) {
            // Errors are printed, not rethrown, so construction always completes, possibly with
            // null loggers.
            ex.printStackTrace();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void flush() {

    }

    @Override
    public void logEvent(String eventName, Object... args) {
        try {

            if(activity != null) {
                Bundle bundle = new Bundle();
                // args are key/value pairs
                if(args != null && args.length > 0 && args.length % 2 == 0) {
                    // Each pass reads a key then a value: ("level", 3, "mode", "hard") gives keys
                    // level and mode with values "3" and "hard"; an odd count skips all pairs and
                    // logs an empty bundle.
                    for(int i = 0; i < (args.length >> 1); i++) {
                        int index = i << 1;
                        bundle.putString(args[index].toString(), args[index + 1].toString());
                    }
                }

                if (analytics != null) {
                    analytics.logEvent(eventName, bundle);
                }

                if (eventLogger != null) {
                    // Only the event name reaches this logger; the bundle of parameters is sent to
                    // Firebase alone.
                    eventLogger.logEvent(eventName);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Object filter(Object source, Object value) {
        return value;
    }
}
