package com.game.api.ui;

/**
 * Told when the game has started, so the host can show its overlays.
 */
public interface OverlayCallback {
    void onStart();
}
