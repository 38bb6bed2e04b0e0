package com.engine.platform.modules.store;

/**
 * Stand-in for the billing (store) service module: nothing is sold, so nothing is ever paid for.
 */
public class StoreModule {
}
