package com.game.item.effect;

import java.io.DataInputStream;

/**
 * Game data read from a stream.
 */
public interface Loadable {
    Loadable read(DataInputStream ds) throws Exception;

    void dispose();
}
