/*
 * Base for loadable game items: read() takes the item's short id from the stream and returns the
 * item itself, and dispose() drops the link to the parent loader.
 */
package com.game.item.effect;

import java.io.DataInputStream;

/**
 * The part every item shares: its id.
 */
public abstract class Item implements Loadable {
    protected DataLoader parent;
    private short id;

    protected Item(DataLoader parent) {
        this.parent = parent;
    }

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        id = ds.readShort();
        return this;
    }

    public short getId() {
        return id;
    }

    @Override
    public void dispose() {
        parent = null;
    }

    public abstract byte getItemType();
}
