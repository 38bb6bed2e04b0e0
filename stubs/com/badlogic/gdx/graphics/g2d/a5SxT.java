package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for one of the game engine's batches; the stand-in renderer keeps its projection only.
 */
public class a5SxT {
    public final Matrix4 projection = new Matrix4();

    /** Sets the projection matrix. */
    public void R(Matrix4 projection) {
        this.projection.set(projection);
    }

    /** Disposes the batch. */
    public void R() {
    }
}
