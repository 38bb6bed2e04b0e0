/*
 * Reads a sprite as a run of actions: a signed count byte, then each action reads its own frames,
 * so the stream must hold them back to back in that order.
 */
package com.game.engine.data.sprite;

import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * A sprite: a byte count of actions.
 */
public class Sprite implements Loadable {
    private SpriteAction[] actions;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        actions = new SpriteAction[ds.readByte()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = (SpriteAction) new SpriteAction().read(ds);
        }
        return this;
    }

    public SpriteAction[] getActions() {
        return actions;
    }

    @Override
    public void dispose() {
        actions = null;
    }
}
