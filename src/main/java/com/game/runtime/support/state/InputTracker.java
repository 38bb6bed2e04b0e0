package com.game.runtime.support.state;

import java.util.ArrayList;
import java.util.List;

/**
 * The input recorded for the game: each event is its type followed by its values.
 */
public final class InputTracker {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_DRAGGED = 1;
    public static final int TOUCH_UP = 2;
    public static final int KEY_DOWN = 3;
    public static final int KEY_UP = 4;
    public static final int GESTURE_TOUCH = 5;
    public static final int LONG_PRESS = 6;
    public static final int FLING = 7;
    public static final int PAN = 8;
    public static final int ZOOM = 9;
    public static final int PINCH = 10;

    private static final List<float[]> events = new ArrayList<float[]>();

    private InputTracker() {
    }

    public static synchronized void record(int type, float... values) {
        float[] event = new float[values.length + 1];
        event[0] = type;
        System.arraycopy(values, 0, event, 1, values.length);
        events.add(event);
    }

    /** Returns the events recorded since the last poll, oldest first. */
    public static synchronized List<float[]> poll() {
        List<float[]> result = new ArrayList<float[]>(events);
        events.clear();
        return result;
    }

    public static synchronized void reset() {
        events.clear();
    }
}
