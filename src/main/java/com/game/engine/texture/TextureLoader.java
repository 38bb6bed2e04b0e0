package com.game.engine.texture;

/**
 * Binds the textures that the frames drawn next take their regions from.
 */
public final class TextureLoader {
    private static Texture[] bound;

    private TextureLoader() {
    }

    public static void bind(Texture[] textures) {
        for (Texture texture : textures) {
            texture.load();
        }
        bound = textures;
    }

    public static Texture get(int index) {
        return bound[index];
    }
}
