/*
 * Wraps a SpriteBatch to draw a source rectangle of a texture at (x, y), scaled by scaleX and
 * scaleY and optionally mirrored horizontally.
 */
package com.game.platform.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.engine.texture.Texture;

/**
 * Draws texture regions onto a sprite batch.
 */
public class Graphics {
    private final SpriteBatch batch;

    public Graphics(SpriteBatch batch) {
        this.batch = batch;
    }

    public void drawRegion(Texture texture, int srcX, int srcY, int width, int height, int x, int y,
                           boolean flip, float scaleX, float scaleY) {
        batch.draw(texture.getTexture(), x, y, width * scaleX, height * scaleY, srcX, srcY, width, height, flip, false);
    }
}
