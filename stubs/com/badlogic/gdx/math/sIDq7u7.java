package com.badlogic.gdx.math;

/**
 * Stand-in for the game engine's 2D vector: e is x, C is y.
 */
public class sIDq7u7 {
    public float e;
    public float C;

    public sIDq7u7 set(float x, float y) {
        e = x;
        C = y;
        return this;
    }

    public float dst(sIDq7u7 other) {
        return (float) Math.hypot(other.e - e, other.C - C);
    }
}
