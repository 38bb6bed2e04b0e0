package com.badlogic.gdx.Qee3;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the game engine's file handle: one file of the app's assets.
 */
public class uw {
    private final AssetManager assets;
    private final String path;

    public uw(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    /** Whether the file exists. */
    public boolean e() {
        try {
            read().close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream read() throws IOException {
        return assets.open(path);
    }
}
