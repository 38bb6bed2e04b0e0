package com.engine.core.pool;

/**
 * An object that is reused: reset() clears it before its next use.
 */
public interface Poolable {
    void reset();
}
