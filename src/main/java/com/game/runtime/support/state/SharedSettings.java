package com.game.runtime.support.state;

/**
 * The shared settings string the game starts with.
 */
public final class SharedSettings {
    public static String value;

    private SharedSettings() {
    }
}
