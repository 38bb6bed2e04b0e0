/*
 * Android activity base that hosts the game. onCreate builds a GameApp sized to the display, hands
 * it the subclass's screen handler and overlay callback, and adds the engine backend view to the
 * layout. Pause, resume and destroy are forwarded to the backend. Touch, key and gesture callbacks
 * become InputTracker events, with positions converted to view units.
 */
package com.game.runtime.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.badlogic.gdx.backend.AndroidBackend;
import com.engine.platform.app.R;
import com.game.api.screen.ScreenHandler;
import com.game.api.ui.OverlayCallback;
import com.game.runtime.core.GameContext;
import com.game.runtime.support.state.InputTracker;

/**
 * The activity that hosts the game: it shows the game view, runs the GameApp on the engine's
 * Android backend and records the game's input.
 */
public abstract class Application extends Activity {
    private static final String TAG = "Application";
    protected GameApp gameApp;
    private AndroidBackend backend;
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_view);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // GameApp gets the display's pixel size at creation, while screenWidth and screenHeight
        // here stay 0 until setScreenSize is called.
        gameApp = new GameApp(this, metrics.widthPixels, metrics.heightPixels);
        gameApp.setScreenHandler(getScreenHandler());
        gameApp.setOverlayCallback(getOverlayCallback());
        backend = new AndroidBackend(this, gameApp);
        ((ViewGroup) findViewById(R.id.gameView)).addView(backend);
        // Runs once the game view is attached and shown.
        final GameApp shown = gameApp;
        // post() queues the runnable on the view's message queue, so markStarted runs after
        // onCreate returns. The final copy keeps the call aimed at this GameApp even if release()
        // later nulls the field.
        backend.post(new Runnable() {
            @Override
            public void run() {
                shown.markStarted();
            }
        });
    }

    @Override
    protected void onPause() {
        // The backend is paused before the activity's own onPause and resumed after
        // super.onResume, so the game stops first and restarts last.
        backend.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backend.resume();
    }

    @Override
    protected void onDestroy() {
        backend.dispose();
        super.onDestroy();
    }

    protected abstract ScreenHandler getScreenHandler();

    protected abstract OverlayCallback getOverlayCallback();

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getLaunchData() {
        // Returns the data URI of the launching intent as a string, or null when there is no
        // intent or it carries no data.
        return getIntent() == null ? null : getIntent().getDataString();
    }

    public void startGame(int screenWidth, int screenHeight, int viewWidth, int viewHeight) {
        // The base version only logs the four sizes at info level.
        Log.i(TAG, "startGame screen " + screenWidth + "x" + screenHeight + " view " + viewWidth + "x" + viewHeight);
    }

    // The game's screens draw into the frame's batch here.
    public void render(GameContext gameContext) {
    }

    public void release() {
        // Clears only the GameApp reference; the backend is not touched here.
        gameApp = null;
    }

    public abstract void handleBack();

    public void handleTouchDown(int x, int y, int pointer) {
        // Each touch is recorded as type, pointer, x, y, with x and y in view units.
        InputTracker.record(InputTracker.TOUCH_DOWN, pointer, viewX(x), viewY(y));
    }

    public void handleTouchDragged(int x, int y, int pointer) {
        InputTracker.record(InputTracker.TOUCH_DRAGGED, pointer, viewX(x), viewY(y));
    }

    public void handleTouchUp(int x, int y, int pointer) {
        InputTracker.record(InputTracker.TOUCH_UP, pointer, viewX(x), viewY(y));
    }

    public void handleKeyDown(int keycode) {
        InputTracker.record(InputTracker.KEY_DOWN, keycode);
    }

    public void handleKeyUp(int keycode) {
        InputTracker.record(InputTracker.KEY_UP, keycode);
    }

    public void handleGestureTouch(float x, float y, int pointer, int button) {
        InputTracker.record(InputTracker.GESTURE_TOUCH, pointer, viewX(x), viewY(y), button);
    }

    public void handleLongPress(float x, float y) {
        InputTracker.record(InputTracker.LONG_PRESS, viewX(x), viewY(y));
    }

    public void handleFling(float velocityX, float velocityY, int button) {
        // Fling velocities are stored as given, not divided by the scale as positions are.
        InputTracker.record(InputTracker.FLING, velocityX, velocityY, button);
    }

    public void handlePan(float x, float y, float deltaX, float deltaY) {
        // Deltas are divided by the same scale as positions: with a scaleX of 2, a pan of 10
        // pixels is recorded as 5 view units.
        InputTracker.record(InputTracker.PAN, viewX(x), viewY(y), viewX(deltaX), viewY(deltaY));
    }

    public void handleZoom(float initialDistance, float distance) {
        InputTracker.record(InputTracker.ZOOM, initialDistance, distance);
    }

    public void handlePinch(float initialX1, float initialY1, float initialX2, float initialY2,
                            float x1, float y1, float x2, float y2) {
        // Eight values are recorded: the two starting pointer positions, then the two current
        // ones, each converted to view units.
        InputTracker.record(InputTracker.PINCH, viewX(initialX1), viewY(initialY1), viewX(initialX2), viewY(initialY2),
                viewX(x1), viewY(y1), viewX(x2), viewY(y2));
    }

    // Screen pixels to view units
    private static float viewX(float x) {
        // Divides by the screen-over-view scale, so with a scaleX of 1.5, screen x 300 becomes
        // view x 200; the default scale of 1 leaves values unchanged.
        return (float) (x / GameContext.getScaleX());
    }

    private static float viewY(float y) {
        return (float) (y / GameContext.getScaleY());
    }
}
