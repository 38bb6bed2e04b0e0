package com.game.api.screen;

/**
 * Receives the game's frame updates and the resume after a pause.
 */
public interface ScreenHandler {
    void onResume();

    void update(float delta);
}
