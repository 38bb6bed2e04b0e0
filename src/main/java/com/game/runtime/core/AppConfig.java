package com.game.runtime.core;

import android.os.Environment;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The game's configuration: its resource names, shared values and config id.
 */
public final class AppConfig {
    /** resourceNames[0] is the config file: two big-endian shorts (view size), then a long (config id). */
    public static final String[] resourceNames = {"config.dat"};
    /** values[2] is the shared settings string. */
    public static final String[] values = new String[3];
    private static final String LOADING_IMAGE = "loading.png";
    private static long configId;

    private AppConfig() {
    }

    public static InputStream openResource(String name) throws IOException {
        return Gdx.files.internal(name).read();
    }

    public static StringBuilder appendLoadingImageName(StringBuilder sb) {
        return sb.append(LOADING_IMAGE);
    }

    public static void setConfigId(long id) {
        configId = id;
    }

    public static long getConfigId() {
        return configId;
    }

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void clear() {
        configId = 0;
        Arrays.fill(values, null);
    }
}
