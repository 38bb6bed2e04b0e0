package com.badlogic.gdx;

import android.content.res.AssetManager;

/**
 * Stand-in for the game engine's global access point (Gdx): lHpJ the GL calls, e the input, C the
 * files. The Android backend (com.badlogic.gdx.backend.AndroidBackend) fills them.
 */
public final class a5SxT {
    public static GL lHpJ;
    public static Input e;
    public static Files C;

    private a5SxT() {
    }

    /** The GL calls the game makes. The stand-in renderer draws nothing, so they change nothing. */
    public static class GL {
        public void glEnable(int capability) {
        }

        public void glBlendFunc(int sourceFactor, int destinationFactor) {
        }

        public void glClear(int mask) {
        }
    }

    /** Holds the input processor that the backend hands touches and keys to. */
    public static class Input {
        private com.badlogic.gdx.R22.uw processor;

        public void R(com.badlogic.gdx.R22.uw processor) {
            this.processor = processor;
        }

        public com.badlogic.gdx.R22.uw getProcessor() {
            return processor;
        }
    }

    /** Internal files: the app's assets. */
    public static class Files {
        private final AssetManager assets;

        public Files(AssetManager assets) {
            this.assets = assets;
        }

        public com.badlogic.gdx.Qee3.uw XS(String path) {
            return new com.badlogic.gdx.Qee3.uw(assets, path);
        }
    }
}
