package com.badlogic.gdx.graphics.glutils;

/**
 * Stand-in for the game engine's shape batch; like the other batch, it keeps its projection only.
 */
public class enNXPYnwu extends com.badlogic.gdx.graphics.g2d.a5SxT {
}
