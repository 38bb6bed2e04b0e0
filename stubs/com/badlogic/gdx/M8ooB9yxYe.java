package com.badlogic.gdx;

/**
 * Stand-in for the game engine (libGDX under obfuscated names): its application listener.
 * R() create, R(int, int) resize, lHpJ() render, e() pause, C() resume, pH() dispose.
 */
public interface M8ooB9yxYe {
    void R();

    void R(int width, int height);

    void lHpJ();

    void e();

    void C();

    void pH();
}
