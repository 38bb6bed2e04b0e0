package com.game.item.effect;

import com.game.engine.data.motion.MotionLibrary;
import com.game.engine.data.sprite.SpriteLibrary;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game data add-in: it reads the sprite and motion libraries, and the items and short pair
 * lists that the game loads.
 */
public class DataLoader implements Loadable {
    public static final int MOTION_LIBRARY = 8;
    private SpriteLibrary spriteLibrary;
    private MotionLibrary motionLibrary;

    // The sprite library, then the motion library
    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        spriteLibrary = (SpriteLibrary) new SpriteLibrary().read(ds);
        motionLibrary = (MotionLibrary) new MotionLibrary().read(ds);
        return this;
    }

    public SpriteLibrary getSpriteLibrary() {
        return spriteLibrary;
    }

    public Object getLibrary(int id) {
        return id == MOTION_LIBRARY ? motionLibrary : null;
    }

    // An item: its type byte, then its data
    public Item readItem(DataInputStream ds) throws Exception {
        byte type = ds.readByte();
        if (type != 1) {
            throw new IOException("unknown item type " + type);
        }
        return (Item) new UsableItem(this).read(ds);
    }

    public ShortPairData readShortPairData(DataInputStream ds) throws Exception {
        return (ShortPairData) new ShortPairData(this).read(ds);
    }

    @Override
    public void dispose() {
        if (spriteLibrary != null) {
            spriteLibrary.dispose();
            motionLibrary.dispose();
        }
        spriteLibrary = null;
        motionLibrary = null;
    }
}
