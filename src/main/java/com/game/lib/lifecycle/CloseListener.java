package com.game.lib.lifecycle;

/**
 * Something that releases what it holds when it is closed.
 */
public interface CloseListener {
    void release();
}
