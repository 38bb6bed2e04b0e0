/*
 * Tests flag bits: flags 6 with flag 4 gives true, with 1 false.
 */
package com.game.engine.util;

public final class BitUtil {
    private BitUtil() {
    }

    public static boolean hasFlag(short flags, int flag) {
        return (flags & flag) != 0;
    }
}
