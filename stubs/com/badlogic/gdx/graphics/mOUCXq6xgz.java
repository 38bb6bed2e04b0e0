package com.badlogic.gdx.graphics;

/**
 * Stand-in for the game engine's texture: an image file of the assets. The stand-in renderer
 * uploads nothing and samples nothing, so the texture keeps only its file.
 */
public class mOUCXq6xgz {
    /** Texture filters. */
    public enum uw {
        Nearest, Linear
    }

    private com.badlogic.gdx.Qee3.uw file;

    public mOUCXq6xgz(com.badlogic.gdx.Qee3.uw file) {
        this.file = file;
    }

    /** Sets the minification and magnification filters; with no sampling, they change nothing. */
    public void R(uw minFilter, uw magFilter) {
    }

    /** Disposes the texture. */
    public void R() {
        file = null;
    }
}
