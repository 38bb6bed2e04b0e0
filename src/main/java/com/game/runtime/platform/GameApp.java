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
import com.badlogic.gdx.graphics.a3RJaL1;
import com.badlogic.gdx.graphics.g2d.YK;
import com.badlogic.gdx.graphics.g2d.a5SxT;
import com.badlogic.gdx.graphics.glutils.enNXPYnwu;
import com.badlogic.gdx.graphics.mOUCXq6xgz;
import com.badlogic.gdx.math.Matrix4;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Both android screen events and the gdx callbacks on this class drive the same session tracking
 * and input flag. The receiver registered in the constructor is unregistered only in pH().
 */
public class GameApp implements Component, com.badlogic.gdx.M8ooB9yxYe, com.badlogic.gdx.R22.uw.uw_2 {
    public static Thread renderThread;
    private GameContext gameContext;
    private enNXPYnwu shader;
    private YK batch;
    private a5SxT camera;
    private com.badlogic.gdx.graphics.uw frameBuffer;
    private int viewWidth;
    private int viewHeight;
    private OverlayCallback overlayCallback;
    private ScreenHandler screenHandler;
    private long touchStartTime = 0;
    private boolean started = false;
    private Application application;
    private mOUCXq6xgz texture;
    private boolean inputEnabled = true;
    private boolean ready;
    private ScreenReceiver screenReceiver;
    private boolean reloadPending;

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
        // Seeds the screen size from the display before any resize callback. R(int, int)
        // overwrites it later.
        this.application.setScreenSize(display.getWidth(), display.getHeight());
        // 注册屏幕接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver(this);
        // Pairs with unregisterReceiver in pH(). Each instance registers once, so pH() must run to
        // avoid leaking the receiver.
        this.application.registerReceiver(screenReceiver, filter);
    }

    // Sets up rendering, input and the loading screen
    @Override
    public void R() {
        // Recorded before anything else so code running during setup already sees this thread. C()
        // records it again.
        renderThread = Thread.currentThread(); // Track which thread runs render loop
        gameContext = new GameContext();
        batch = gameContext.getBatch();
        shader = gameContext.getShader();
        camera = gameContext.getCamera();
        // 设置混合和裁剪
        com.badlogic.gdx.a5SxT.lHpJ.glEnable(3042); // GL_BLEND
        com.badlogic.gdx.a5SxT.lHpJ.glEnable(3089); // GL_SCISSOR_TEST
        com.badlogic.gdx.a5SxT.lHpJ.glBlendFunc(770, 771); // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        frameBuffer = new a3RJaL1();
        // 设置输入处理器
        com.badlogic.gdx.a5SxT.e.R(new GameInputAdapter(application, this));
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
        reloadPending = false;
        String fileName = AppConfig.appendLoadingImageName(new StringBuilder()).toString();
        com.badlogic.gdx.Qee3.uw fileHandle = com
                .badlogic
                .gdx
                .a5SxT
                .C
                .XS(fileName);
        // When a loading image exists, the game start is deferred to drawLoadingScreen. Otherwise
        // it starts immediately and the loading branch never runs.
        if (fileHandle.e()) {
            texture = new mOUCXq6xgz(fileHandle);
            texture.R(
                    mOUCXq6xgz.uw.Linear,
                    mOUCXq6xgz.uw.Linear);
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
            // ready flips only after startGame returns, so lHpJ() keeps taking the loading branch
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
    private void drawLoadingScreen(YK spriteBatch) {
        // The image is drawn only after markStarted(). The 500 ms timer runs either way.
        if (this.started) {
            spriteBatch.R(texture, 0, 0, viewWidth, viewHeight);
        }
        // Start-up happens on the frame after the delay expires. With the stamp at t=0 and a frame
        // at 510 ms, the next frame starts the game.
        if (this.reloadPending) {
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
            texture.R();
            texture = null;
        } else if (this.touchStartTime == 0) {
            touchStartTime = System.currentTimeMillis();
        } else if (this.touchStartTime != 0 && System.currentTimeMillis() - this.touchStartTime >= 500) {
            // Keep the loading screen for at least 500 ms
            this.reloadPending = true;
        }
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    // Disables input and pauses the session tracker
    @Override
    public void e() {
        inputEnabled = false;
        SessionTracker.pause();
    }

    // Re-enables input and notifies the screen handler
    @Override
    public void C() {
        inputEnabled = true;
        if (screenHandler != null)
            screenHandler.onResume();
        // Tracking resumes only when screenReceiver.isActive() is true. Otherwise it stays paused
        // from e().
        if (screenReceiver.isActive()) {
            SessionTracker.resume();
        }
        renderThread = Thread.currentThread();
    }

    // 游戏渲染
    @Override
    public void lHpJ() {
        frameBuffer.R();
        // One projection matrix is pushed to batch, shader and camera each frame. They must stay
        // in step.
        Matrix4 projection = frameBuffer.pH;
        batch.R(projection);
        shader.R(projection);
        camera.R(projection);
        com.badlogic.gdx.a5SxT.lHpJ.glClear(16384); // GL_COLOR_BUFFER_BIT

        if (!ready) {
            // Loading drawing is bracketed by batch.Fb() and batch.e(). The game branch does its
            // own framing through gameContext.
            batch.Fb();
            drawLoadingScreen(batch);
            batch.e();
        } else {
            // Seconds since the previous frame, which touchStartTime then holds: 16 ms gives 0.016f.
            // The first frame of a start without a loading image, with no stamp yet, gives 0.
            long now = System.currentTimeMillis();
            float deltaTimeSpent = (touchStartTime == 0 ? 0 : now - touchStartTime) / 1000f;
            touchStartTime = now;
            screenHandler.update(deltaTimeSpent);
            gameContext.beginFrame();
            application.render(gameContext);
            SessionTracker.update();
            gameContext.endFrame();
        }
    }

    // Centers the view and updates the scale to the new screen size
    @Override
    public void R(int width, int height) {
        float w = viewWidth;
        float h = viewHeight;
        // The frameBuffer stays at the fixed view size, centred on it. For a 720x1280 view the
        // centre is (360, 640).
        frameBuffer.R.R(w / 2f, h / 2f, 0);
        frameBuffer.OMYn = w;
        frameBuffer.qR9 = h;
        application.setScreenSize(width, height);
        // Scale is screen size over view size. Example: 1080 over 720 gives 1.5.
        GameContext.setScale(width / (double) viewWidth, height / (double) viewHeight);
    }

    // Releases resources and static state
    @Override
    public void pH() {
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
    public boolean XS(float screenX, float screenY, int pointer, int button) {
        if (application != null) {
            application.handleGestureTouch(screenX, screenY, pointer, button);
        }
        return true;
    }

    @Override
    public boolean R(float screenX, float screenY) {
        if (application != null) {
            application.handleLongPress(screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean R(float screenX, float screenY, int pointer) {
        if (application != null) {
            application.handleFling(screenX, screenY, pointer);
        }
        return true;
    }

    @Override
    public boolean R(float screenX, float screenY, float deltaX, float deltaY) {
        if (application != null) {
            application.handlePan(screenX, screenY, deltaX, deltaY);
        }
        return true;
    }

    @Override
    public boolean XS(float screenX, float screenY) {
        if (application != null) {
            application.handleZoom(screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean R(com.badlogic.gdx.math.sIDq7u7 initialPointer1, com.badlogic.gdx.math.sIDq7u7 initialPointer2, com.badlogic.gdx.math.sIDq7u7 pointer1, com.badlogic.gdx.math.sIDq7u7 pointer2) {
        if (application != null) {
            // Passes the e and C fields of each pointer in this order: initial1, initial2,
            // current1, current2.
            application.handlePinch(initialPointer1.e, initialPointer1.C,
                    initialPointer2.e, initialPointer2.C,
                    pointer1.e, pointer1.C,
                    pointer2.e, pointer2.C);
        }
        return true;
    }

    @Override
    public void nHS() {

    }

    @Override
    public boolean Fb(float x, float y, int pointer, int button) {
        // This and the four-argument R below return false and do nothing else.
        return false;
    }

    @Override
    public boolean R(float x, float y, int pointer, int button) {
        return false;
    }
}
