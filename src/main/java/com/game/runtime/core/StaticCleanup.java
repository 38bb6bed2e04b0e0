/*
 * Static, synchronized list of listeners. clear() calls dispose() on each listener in the order
 * added and then empties the list, so a later clear reaches only listeners added since.
 */
package com.game.runtime.core;

import com.game.common.lifecycle.CloseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game disposes of when it is disposed.
 */
public final class StaticCleanup {
    private static final List<CloseListener> listeners = new ArrayList<CloseListener>();

    private StaticCleanup() {
    }

    public static synchronized void add(CloseListener listener) {
        listeners.add(listener);
    }

    public static synchronized void clear() {
        for (CloseListener listener : listeners) {
            listener.dispose();
        }
        listeners.clear();
    }
}
