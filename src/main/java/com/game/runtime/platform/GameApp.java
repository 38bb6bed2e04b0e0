package com.game.runtime.platform;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;

import com.game.api.base.Component;
import com.game.api.screen.ScreenHandler;
import com.game.api.ui.OverlayCallback;
import com.game.runtime.core.AppConfig;
import com.game.runtime.core.GameContext;
import com.game.runtime.core.ResourceManager;
import com.game.runtime.core.SessionTracker;
import com.game.runtime.support.state.SharedSettings;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Both android screen events and the gdx callbacks on this class drive the same session tracking
 * and input flag. The receiver registered in the constructor is unregistered only in dispose().
 */
public class GameApp implements Component, ApplicationListener, GestureDetector.GestureListener {
    public static Thread renderThread;
    private GameContext gameContext;
    private ShapeRenderer shapeRenderer;
    private SpriteBatch batch;
    private PolygonSpriteBatch polygonBatch;
    private Camera camera;
    private int viewWidth;
    private int viewHeight;
    private OverlayCallback overlayCallback;
    private ScreenHandler screenHandler;
    private long timeStamp = 0;
    private boolean started = false;
    private Application application;
    private Texture texture;
    private boolean inputEnabled = true;
    private boolean ready;
    private ScreenReceiver screenReceiver;
    private boolean startPending;

    /**
     * 构造方法
     *
     * @param application 外部程序
     * @param width       背景宽度
     * @param height      背景高度
     */
    public GameApp(Application application, int width, int height) {
        this.application = application;
        this.viewWidth = width;
        this.viewHeight = height;
        // 获取屏幕
        Display display = application.getWindowManager().getDefaultDisplay();
        // Seeds the screen size from the display before any resize callback. resize(int, int)
        // overwrites it later.
        this.application.setScreenSize(display.getWidth(), display.getHeight());
        // 注册屏幕接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver(this);
        // Pairs with unregisterReceiver in dispose(). Each instance registers once, so dispose() must
        // run to avoid leaking the receiver.
        this.application.registerReceiver(screenReceiver, filter);
    }

    // Sets up rendering, input and the loading screen
    @Override
    public void create() {
        // Recorded before anything else so code running during setup already sees this thread.
        // resume() records it again.
        renderThread = Thread.currentThread(); // Track which thread runs render loop
        gameContext = new GameContext();
        batch = gameContext.getBatch();
        shapeRenderer = gameContext.getShapeRenderer();
        polygonBatch = gameContext.getPolygonBatch();
        // 设置混合和裁剪
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        camera = new OrthographicCamera();
        // 设置输入处理器
        Gdx.input.setInputProcessor(new GameInputAdapter(application, this));
        // 读取游戏配置信息
        loadConfig();
        // 读取loading背景图
        loadTexture();     
    }

    public void setOverlayCallback(OverlayCallback overlayCallback) {
        this.overlayCallback = overlayCallback;
    }

    public void setScreenHandler(ScreenHandler screenHandler) {
        this.screenHandler = screenHandler;
    }

    // Enables drawing of the loading background image
    public void markStarted() {
        this.started = true;
    }

    // 读取配置文件
    private void loadConfig() {
        try {
            InputStream raw = AppConfig.openResource(AppConfig.resourceNames[0]);
            DataInputStream in = new DataInputStream(raw);
            // The field order must match the file: two big-endian signed shorts, then a long.
            // Bytes 0x02 0xD0 give 720.
            viewWidth = in.readShort();
            viewHeight = in.readShort();
            long configId = in.readLong();
            // If any read throws, the fields read so far keep their new values and setViewSize is
            // skipped. The constructor's sizes stay for the rest.
            AppConfig.setConfigId(configId);
            in.close();
            // 设置视图大小
            gameContext.setViewSize(viewWidth, viewHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 读取loading背影图
    private void loadTexture() {
        startPending = false;
        String fileName = AppConfig.appendLoadingImageName(new StringBuilder()).toString();
        FileHandle fileHandle = Gdx.files.internal(fileName);
        // When a loading image exists, the game start is deferred to drawLoadingScreen. Otherwise
        // it starts immediately and the loading branch never runs.
        if (fileHandle.exists()) {
            texture = new Texture(fileHandle);
            texture.setFilter(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            this.ready = false;
        } else {
            if (overlayCallback != null) {
                overlayCallback.onStart();
            }
            // Launch data is set before loadSettings(), because loadSettings() calls
            // gameContext.start().
            gameContext.setLaunchData(application.getLaunchData());
            loadSettings();
            this.application
                    .startGame(
                            this.application.getScreenWidth(),
                            this.application.getScreenHeight(),
                            this.viewWidth,
                            this.viewHeight);
            // ready flips only after startGame returns, so render() keeps taking the loading branch
            // until then.
            this.ready = true;
        }
    }

    private void loadSettings() {
       SharedSettings.value = AppConfig.values[2];
       // Readers of SharedSettings.value never see null. A missing entry becomes an empty string.
       if (SharedSettings.value == null) {
               SharedSettings.value = "";
       }
       gameContext.start();
    }  

    // 画loading背影图
    private void drawLoadingScreen(SpriteBatch spriteBatch) {
        // The image is drawn only after markStarted(). The 500 ms timer runs either way.
        if (this.started) {
            spriteBatch.draw(texture, 0, 0, viewWidth, viewHeight);
        }
        // Start-up happens on the frame after the delay expires. With the stamp at t=0 and a frame
        // at 510 ms, the next frame starts the game.
        if (this.startPending) {
            if (overlayCallback != null) {
                overlayCallback.onStart();
            }
            gameContext.setLaunchData(application.getLaunchData());
            loadSettings();
            this.application
                    .startGame(
                            this.application.getScreenWidth(),
                            this.application.getScreenHeight(),
                            this.viewWidth,
                            this.viewHeight);
            // Once ready is true this method is no longer called, so dropping texture afterwards
            // cannot affect drawing.
            this.ready = true;
            texture.dispose();
            texture = null;
        } else if (this.timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        } else if (this.timeStamp != 0 && System.currentTimeMillis() - this.timeStamp >= 500) {
            // Keep the loading screen for at least 500 ms
            this.startPending = true;
        }
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    // Disables input and pauses the session tracker
    @Override
    public void pause() {
        inputEnabled = false;
        SessionTracker.pause();
    }

    // Re-enables input and notifies the screen handler
    @Override
    public void resume() {
        inputEnabled = true;
        if (screenHandler != null)
            screenHandler.onResume();
        // Tracking resumes only when screenReceiver.isActive() is true. Otherwise it stays paused
        // from pause().
        if (screenReceiver.isActive()) {
            SessionTracker.resume();
        }
        renderThread = Thread.currentThread();
    }

    // 游戏渲染
    @Override
    public void render() {
        camera.update();
        // One projection matrix is pushed to the three batches each frame. They must stay in step.
        Matrix4 projection = camera.combined;
        batch.setProjectionMatrix(projection);
        shapeRenderer.setProjectionMatrix(projection);
        polygonBatch.setProjectionMatrix(projection);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!ready) {
            // Loading drawing is bracketed by batch.begin() and batch.end(). The game branch does its
            // own framing through gameContext.
            batch.begin();
            drawLoadingScreen(batch);
            batch.end();
        } else {
            // Seconds since the previous frame, which timeStamp then holds: 16 ms gives 0.016f.
            // The first frame of a start without a loading image, with no stamp yet, gives 0.
            long now = System.currentTimeMillis();
            float deltaTimeSpent = (timeStamp == 0 ? 0 : now - timeStamp) / 1000f;
            timeStamp = now;
            screenHandler.update(deltaTimeSpent);
            gameContext.beginFrame();
            application.render(gameContext);
            SessionTracker.update();
            gameContext.endFrame();
        }
    }

    // Centers the view and updates the scale to the new screen size
    @Override
    public void resize(int width, int height) {
        float w = viewWidth;
        float h = viewHeight;
        // The camera stays at the fixed view size, centred on it. For a 720x1280 view the
        // centre is (360, 640).
        camera.position.set(w / 2f, h / 2f, 0);
        camera.viewportWidth = w;
        camera.viewportHeight = h;
        application.setScreenSize(width, height);
        // Scale is screen size over view size. Example: 1080 over 720 gives 1.5.
        GameContext.setScale(width / (double) viewWidth, height / (double) viewHeight);
    }

    // Releases resources and static state
    @Override
    public void dispose() {
        // gameContext is disposed before being nulled. The static clears that follow reset shared
        // state for a later instance.
        overlayCallback = null;
        gameContext.dispose();
        gameContext = null;
        application.unregisterReceiver(screenReceiver); // Unregister the screen receiver
        screenReceiver = null;
        application.release();
        SessionTracker.dispose();
        AppConfig.clear();
        com.game.runtime.core.ResourceCleanup.clear();
        com.game.runtime.core.StaticCleanup.clear();
        ResourceManager.getInstance().release();
        com.game.runtime.support.state.InputTracker.reset();
        com.game.runtime.common.Globals.clear();
    }

    /**
     * These gesture overrides forward to application when it is set and always return true.
     */
    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        if (application != null) {
            application.handleGestureTouch(screenX, screenY, pointer, button);
        }
        return true;
    }

    @Override
    public boolean longPress(float screenX, float screenY) {
        if (application != null) {
            application.handleLongPress(screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (application != null) {
            application.handleFling(velocityX, velocityY, button);
        }
        return true;
    }

    @Override
    public boolean pan(float screenX, float screenY, float deltaX, float deltaY) {
        if (application != null) {
            application.handlePan(screenX, screenY, deltaX, deltaY);
        }
        return true;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        if (application != null) {
            application.handleZoom(initialDistance, distance);
        }
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        if (application != null) {
            // Passes the x and y of each pointer in this order: initial1, initial2,
            // current1, current2.
            application.handlePinch(initialPointer1.x, initialPointer1.y,
                    initialPointer2.x, initialPointer2.y,
                    pointer1.x, pointer1.y,
                    pointer2.x, pointer2.y);
        }
        return true;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // This and panStop below return false and do nothing else.
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }
}
