package com.game.engine.data.motion;

import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * A path of offsets, one x and one y a frame: a byte count, then the x and the y shorts.
 */
public class Motion implements Loadable {
    private short[] offsetsX;
    private short[] offsetsY;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        int count = ds.readByte();
        offsetsX = new short[count];
        offsetsY = new short[count];
        for (int i = 0; i < count; i++) {
            offsetsX[i] = ds.readShort();
        }
        for (int i = 0; i < count; i++) {
            offsetsY[i] = ds.readShort();
        }
        return this;
    }

    public short[] getOffsetsX() {
        return offsetsX;
    }

    public short[] getOffsetsY() {
        return offsetsY;
    }

    @Override
    public void dispose() {
        offsetsX = null;
        offsetsY = null;
    }
}
