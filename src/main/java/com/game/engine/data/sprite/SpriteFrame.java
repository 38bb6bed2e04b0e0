package com.game.engine.data.sprite;

import com.game.engine.texture.TextureLoader;
import com.game.item.effect.Loadable;
import com.game.platform.graphics.Graphics;

import java.io.DataInputStream;

/**
 * One frame: a region of a bound texture (texture index byte, then x, y, width, height as
 * shorts) shown for duration + 1 draws (a short).
 */
public class SpriteFrame implements Loadable {
    private byte textureIndex;
    private short srcX;
    private short srcY;
    private short width;
    private short height;
    private short duration;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        textureIndex = ds.readByte();
        srcX = ds.readShort();
        srcY = ds.readShort();
        width = ds.readShort();
        height = ds.readShort();
        duration = ds.readShort();
        return this;
    }

    public void draw(Graphics g, int x, int y, boolean flip, float scaleX, float scaleY) {
        g.drawRegion(TextureLoader.get(textureIndex), srcX, srcY, width, height, x, y, flip, scaleX, scaleY);
    }

    public short getWidth() {
        return width;
    }

    public short getHeight() {
        return height;
    }

    public short getDuration() {
        return duration;
    }

    @Override
    public void dispose() {
    }
}
