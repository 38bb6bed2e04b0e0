package com.game.runtime.core;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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

    private SpriteBatch batch = new SpriteBatch();
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private PolygonSpriteBatch polygonBatch = new PolygonSpriteBatch();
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

    public SpriteBatch getBatch() {
        return batch;
    }

    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    public PolygonSpriteBatch getPolygonBatch() {
        return polygonBatch;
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
        batch.begin();
    }

    public void endFrame() {
        batch.end();
    }

    public void dispose() {
        batch.dispose();
        shapeRenderer.dispose();
        polygonBatch.dispose();
        if (gameDataAddin != null) {
            gameDataAddin.dispose();
            gameDataAddin = null;
        }
        if (instance == this) {
            instance = null;
        }
    }
}
