package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the game engine's camera: R the position, OMYn and qR9 the viewport size, pH the
 * combined projection that R() updates.
 */
public abstract class uw {
    public final Position R = new Position();
    public float OMYn;
    public float qR9;
    public final Matrix4 pH = new Matrix4();

    public abstract void R();

    /** A point in space. */
    public static class Position {
        public float x;
        public float y;
        public float z;

        public Position R(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
