package com.game.runtime.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the game shares between its parts while it runs.
 */
public final class Globals {
    public static final Map<String, Object> values = new HashMap<String, Object>();

    private Globals() {
    }

    public static void clear() {
        values.clear();
    }
}
