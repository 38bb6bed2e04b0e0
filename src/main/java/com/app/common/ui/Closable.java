package com.app.common.ui;

/**
 * Something the user can close.
 */
public interface Closable {
    void close();
}
