/*
 * Reads the game's texture table and sprite set from one stream, textures first, then sprites
 * whose frames refer to textures by index. Textures read only their names here; their images load
 * later when bound.
 */
package com.game.engine.data.sprite;

import com.game.engine.texture.Texture;
import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * The textures and the sprites drawn from them: a byte count of textures, then a short count of
 * sprites.
 */
public class SpriteLibrary implements Loadable {
    private Texture[] textures;
    private Sprite[] sprites;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        textures = new Texture[ds.readByte()];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = (Texture) new Texture().read(ds);
        }
        // The sprite count is a signed short, so at most 32767 sprites.
        sprites = new Sprite[ds.readShort()];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = (Sprite) new Sprite().read(ds);
        }
        return this;
    }

    public Texture[] getTextures() {
        return textures;
    }

    public Sprite[] getSprites() {
        return sprites;
    }

    @Override
    public void dispose() {
        // Frees each texture's image; sprites hold only indices, so dropping their array is
        // enough.
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures = null;
        sprites = null;
    }
}
