package com.game.common.lifecycle;

/**
 * Something that disposes what it holds when it is closed.
 */
public interface CloseListener {
    void dispose();
}
