package com.engine.platform.modules.service;

/**
 * The engine's service module switch, set by the launcher before the engine starts.
 */
public final class ServiceModule {
    public static boolean enabled;

    private ServiceModule() {
    }
}
