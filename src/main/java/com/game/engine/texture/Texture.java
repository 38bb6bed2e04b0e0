package com.game.engine.texture;

import com.badlogic.gdx.Gdx;
import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * A texture of the game data: the asset name of its image, loaded when it is first bound.
 */
public class Texture implements Loadable {
    private String name;
    private com.badlogic.gdx.graphics.Texture texture;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        name = ds.readUTF();
        return this;
    }

    void load() {
        if (texture == null) {
            texture = new com.badlogic.gdx.graphics.Texture(Gdx.files.internal(name));
        }
    }

    public com.badlogic.gdx.graphics.Texture getTexture() {
        return texture;
    }

    @Override
    public void dispose() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }
}
