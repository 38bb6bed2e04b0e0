package com.engine.platform.modules.service.extension;

/**
 * The engine's extension module, created by Entry when it is registered.
 */
public class ExtensionModule {
}
