package com.game.api.ui;

/**
 * A web page shown over the game, placed in game units.
 */
public interface WebOverlay {
    void setX(int x);

    void setY(int y);

    void setWidth(int width);

    void setHeight(int height);

    void setBounds(int x, int y, int width, int height);

    void reload();

    void handleClose();

    void close();
}
