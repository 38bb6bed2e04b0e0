package com.game.api.base;

/**
 * Marker for the parts the game runtime is built from.
 */
public interface Component {
}
