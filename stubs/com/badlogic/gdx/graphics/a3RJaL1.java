package com.badlogic.gdx.graphics;

/**
 * Stand-in for the game engine's orthographic camera: the viewport centred on the position.
 */
public class a3RJaL1 extends uw {
    @Override
    public void R() {
        pH.setToOrtho2D(R.x - OMYn / 2f, R.y - qR9 / 2f, OMYn, qR9);
    }
}
