/*
 * Static, synchronized list of close listeners. clear() calls release() on each listener in the
 * order added and then empties the list, so a listener added twice is released twice.
 */
package com.game.runtime.core;

import com.game.lib.lifecycle.CloseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game releases when it is disposed.
 */
public final class ResourceCleanup {
    private static final List<CloseListener> listeners = new ArrayList<CloseListener>();

    private ResourceCleanup() {
    }

    public static synchronized void add(CloseListener listener) {
        listeners.add(listener);
    }

    public static synchronized void clear() {
        for (CloseListener listener : listeners) {
            listener.release();
        }
        listeners.clear();
    }
}
