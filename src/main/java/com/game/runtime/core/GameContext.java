package com.game.runtime.core;

import com.badlogic.gdx.graphics.g2d.YK;
import com.badlogic.gdx.graphics.g2d.a5SxT;
import com.badlogic.gdx.graphics.glutils.enNXPYnwu;
import com.game.item.effect.DataLoader;

/**
 * The running game's context: the three batches, the view size, the launch data and the game data
 * add-in. The newest context is the one getInstance() returns.
 */
public class GameContext {
    private static GameContext instance;
    // Screen size over view size, kept for converting screen points into view units.
    private static double scaleX = 1;
    private static double scaleY = 1;

    private YK batch = new YK();
    private enNXPYnwu shader = new enNXPYnwu();
    private a5SxT camera = new a5SxT();
    private int viewWidth;
    private int viewHeight;
    private String launchData;
    private DataLoader gameDataAddin;

    public GameContext() {
        instance = this;
    }

    public static GameContext getInstance() {
        return instance;
    }

    public static void setScale(double x, double y) {
        scaleX = x;
        scaleY = y;
    }

    public static double getScaleX() {
        return scaleX;
    }

    public static double getScaleY() {
        return scaleY;
    }

    public YK getBatch() {
        return batch;
    }

    public enNXPYnwu getShader() {
        return shader;
    }

    public a5SxT getCamera() {
        return camera;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setLaunchData(String launchData) {
        this.launchData = launchData;
    }

    public String getLaunchData() {
        return launchData;
    }

    // Starts the game: its data add-in is ready for the game's content to load into.
    public void start() {
        gameDataAddin = new DataLoader();
    }

    public DataLoader getGameDataAddin() {
        return gameDataAddin;
    }

    public Object getLibrary(int id) {
        return gameDataAddin.getLibrary(id);
    }

    public void beginFrame() {
        batch.Fb();
    }

    public void endFrame() {
        batch.e();
    }

    public void dispose() {
        batch.R();
        shader.R();
        camera.R();
        if (gameDataAddin != null) {
            gameDataAddin.dispose();
            gameDataAddin = null;
        }
        if (instance == this) {
            instance = null;
        }
    }
}
