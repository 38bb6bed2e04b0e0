package com.engine.system.config;

/**
 * The engine's system configuration switch, set by the launcher before the engine starts.
 */
public final class SystemConfig {
    public static boolean enabled;

    private SystemConfig() {
    }
}
