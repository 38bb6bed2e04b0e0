package com.badlogic.gdx.graphics;

/**
 * Stand-in for the game engine's texture: an image file of the assets. The stand-in renderer
 * uploads nothing, so the texture keeps only its file and filters.
 */
public class mOUCXq6xgz {
    /** Texture filters. */
    public enum uw {
        Nearest, Linear
    }

    private com.badlogic.gdx.Qee3.uw file;
    private uw minFilter;
    private uw magFilter;

    public mOUCXq6xgz(com.badlogic.gdx.Qee3.uw file) {
        this.file = file;
    }

    /** Sets the minification and magnification filters. */
    public void R(uw minFilter, uw magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    /** Disposes the texture. */
    public void R() {
        file = null;
    }
}
