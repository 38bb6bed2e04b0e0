/*
 * One lazily created, synchronized registry that maps resource names to closable objects. put
 * replaces any entry under the same name, and get returns null for unknown names. release disposes
 * every stored resource before emptying the map.
 */
package com.game.runtime.core;

import com.game.common.lifecycle.CloseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's loaded resources by name; release() disposes them all.
 */
public final class ResourceManager {
    private static ResourceManager instance;
    private final Map<String, CloseListener> resources = new HashMap<String, CloseListener>();

    private ResourceManager() {
    }

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public synchronized void put(String name, CloseListener resource) {
        resources.put(name, resource);
    }

    public synchronized CloseListener get(String name) {
        return resources.get(name);
    }

    public synchronized void release() {
        for (CloseListener resource : resources.values()) {
            resource.dispose();
        }
        // The map is emptied after the loop, so a second release() disposes nothing.
        resources.clear();
    }
}
