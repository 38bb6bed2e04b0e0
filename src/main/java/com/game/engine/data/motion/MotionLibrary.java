/*
 * Reads a two-level table of motions from a stream: a group count byte, then for each group a
 * motion count byte and that many motions read in turn. getGroup indexes the table directly by id.
 */
package com.game.engine.data.motion;

import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * Groups of motions: a byte count of groups, each a byte count of motions.
 */
public class MotionLibrary implements Loadable {
    private Motion[][] groups;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        // readByte is signed, so a count byte above 127 comes out negative and the allocation
        // throws.
        groups = new Motion[ds.readByte()][];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new Motion[ds.readByte()];
            for (int j = 0; j < groups[i].length; j++) {
                groups[i][j] = (Motion) new Motion().read(ds);
            }
        }
        return this;
    }

    public Motion[] getGroup(int id) {
        return groups[id];
    }

    @Override
    public void dispose() {
        groups = null;
    }
}
