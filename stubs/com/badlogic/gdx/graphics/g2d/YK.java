package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.mOUCXq6xgz;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's sprite batch. The stand-in renderer shows nothing: between
 * Fb() (begin) and e() (end) each draw is kept as {x, y, width, height} in drawn, which Fb() empties.
 */
public class YK {
    public final Matrix4 projection = new Matrix4();
    public final List<float[]> drawn = new ArrayList<float[]>();
    private boolean drawing;

    /** Sets the projection matrix. */
    public void R(Matrix4 projection) {
        this.projection.set(projection);
    }

    /** Begins a batch. */
    public void Fb() {
        if (drawing) {
            throw new IllegalStateException("end must be called before begin");
        }
        drawing = true;
        drawn.clear();
    }

    /** Ends a batch. */
    public void e() {
        if (!drawing) {
            throw new IllegalStateException("begin must be called before end");
        }
        drawing = false;
    }

    /** Draws a texture in a rectangle. */
    public void R(mOUCXq6xgz texture, float x, float y, float width, float height) {
        if (!drawing) {
            throw new IllegalStateException("begin must be called before draw");
        }
        drawn.add(new float[]{x, y, width, height});
    }

    /** Draws a region of a texture in a rectangle. */
    public void R(mOUCXq6xgz texture, float x, float y, float width, float height,
                  int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
        R(texture, x, y, width, height);
    }

    /** Disposes the batch. */
    public void R() {
        drawn.clear();
    }
}
