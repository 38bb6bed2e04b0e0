/*
 * Reads one action's frames from a stream: a signed count byte, then that many frames, each
 * reading its fixed fields in turn; getFrames returns the array itself, not a copy.
 */
package com.game.engine.data.sprite;

import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * An action: a byte count of frames.
 */
public class SpriteAction implements Loadable {
    private SpriteFrame[] frames;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        frames = new SpriteFrame[ds.readByte()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = (SpriteFrame) new SpriteFrame().read(ds);
        }
        return this;
    }

    public SpriteFrame[] getFrames() {
        return frames;
    }

    @Override
    public void dispose() {
        frames = null;
    }
}
