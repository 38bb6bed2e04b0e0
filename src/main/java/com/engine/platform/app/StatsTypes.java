package com.engine.platform.app;

/**
 * The logger the engine sends its events through.
 */
public interface StatsTypes {
    Object[] NO_PARAMS = new Object[0];

    void start();

    void stop();

    void flush();

    void logEvent(String eventName, Object... args);

    Object filter(Object source, Object value);
}
