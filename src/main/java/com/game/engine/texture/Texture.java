package com.game.engine.texture;

import com.badlogic.gdx.graphics.mOUCXq6xgz;
import com.game.item.effect.Loadable;

import java.io.DataInputStream;

/**
 * A texture of the game data: the asset name of its image, loaded when it is first bound.
 */
public class Texture implements Loadable {
    private String name;
    private mOUCXq6xgz texture;

    @Override
    public Loadable read(DataInputStream ds) throws Exception {
        name = ds.readUTF();
        return this;
    }

    void load() {
        if (texture == null) {
            texture = new mOUCXq6xgz(com.badlogic.gdx.a5SxT.C.XS(name));
        }
    }

    public mOUCXq6xgz getTexture() {
        return texture;
    }

    @Override
    public void dispose() {
        if (texture != null) {
            texture.R();
            texture = null;
        }
    }
}
