package com.badlogic.gdx.backend;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's Android backend: a view that drives the application listener.
 * It creates the listener once its size is known, resizes it to the view size, renders a frame
 * every 16 ms on the UI looper, hands touches and keys to the input processor, and pauses,
 * resumes and disposes the listener with the activity. Files are the app's assets, read by the
 * engine's own Android files; the renderer is a GL that draws nothing.
 */
public class AndroidBackend extends View implements Application {
    private static final long FRAME_MILLIS = 16;

    private final ApplicationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // A listener may remove itself while it is called, as the engine's timer does on dispose.
    private final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<LifecycleListener>();
    private final Files files;
    private final Graphics graphics = new MockGraphics() {
        @Override
        public int getWidth() {
            return AndroidBackend.this.getWidth();
        }

        @Override
        public int getHeight() {
            return AndroidBackend.this.getHeight();
        }
    };
    private final Input input = new MockInput() {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public long getCurrentEventTime() {
            return eventTime;
        }
    };
    private long eventTime;
    private boolean created;
    private boolean running;
    private boolean paused;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                listener.render();
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public AndroidBackend(Context context, ApplicationListener listener) {
        super(context);
        this.listener = listener;
        GdxNativesLoader.load();
        files = new DefaultAndroidFiles(context.getAssets(), (ContextWrapper) context, false);
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[]{GL20.class}, new InvocationHandler() {
                    // Shaders and programs compile and link; everything else draws nothing.
                    @Override
                    public Object invoke(Object gl, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                            return 1;
                        }
                        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                            int parameter = (Integer) args[1];
                            ((IntBuffer) args[2]).put(0, parameter == GL20.GL_COMPILE_STATUS
                                    || parameter == GL20.GL_LINK_STATUS ? 1 : 0);
                        }
                        Class<?> type = method.getReturnType();
                        if (type == int.class) {
                            return 0;
                        }
                        if (type == boolean.class) {
                            return false;
                        }
                        if (type == float.class) {
                            return 0f;
                        }
                        return type == String.class ? "" : null;
                    }
                });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!created) {
            created = true;
            listener.create();
            requestFocus();
        }
        listener.resize(width, height);
        if (!running && !paused) {
            running = true;
            handler.post(frame);
        }
    }

    /** Pauses the listener and stops the frames. */
    public void pause() {
        if (created && running) {
            running = false;
            paused = true;
            handler.removeCallbacks(frame);
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.pause();
            }
            listener.pause();
        }
    }

    /** Resumes the listener after a pause and restarts the frames. */
    public void resume() {
        if (paused) {
            paused = false;
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.resume();
            }
            listener.resume();
            running = true;
            handler.post(frame);
        }
    }

    /** Stops the frames and disposes the listener. */
    public void dispose() {
        pause();
        if (created) {
            created = false;
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.dispose();
            }
            listener.dispose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputProcessor processor = input.getInputProcessor();
        if (processor == null) {
            return false;
        }
        eventTime = event.getEventTime() * 1000000L;
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, Input.Buttons.LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp(x, y, pointer, Input.Buttons.LEFT);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        InputProcessor processor = input.getInputProcessor();
        return processor != null && processor.keyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        InputProcessor processor = input.getInputProcessor();
        return processor != null && processor.keyUp(keyCode);
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        // Audio is null in this stub, unlike libGDX's Android application, which returns an Audio
        // that plays sound.
        return null;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        // Net is null here; libGDX's Android backend returns a working Net.
        return null;
    }

    @Override
    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    /**
     * Levels are ignored here: debug and info messages always go to the Android log, whereas
     * libGDX prints debug only at LOG_DEBUG and nothing at LOG_NONE.
     */
    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        Log.d(tag, message, exception);
    }

    /**
     * The level given is dropped and getLogLevel always answers LOG_INFO, unlike libGDX, which
     * keeps and applies it.
     */
    @Override
    public void setLogLevel(int logLevel) {
    }

    @Override
    public int getLogLevel() {
        return LOG_INFO;
    }

    /**
     * The logger passed in is ignored and getApplicationLogger gives null, while libGDX routes its
     * log calls through the logger set here.
     */
    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return null;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        // Always 0 in this stub; libGDX reports the native heap in use.
        return 0;
    }

    @Override
    public Preferences getPreferences(String name) {
        // Preferences are null here, unlike libGDX, which returns preferences stored on the device
        // under the name.
        return null;
    }

    @Override
    public Clipboard getClipboard() {
        // No clipboard in this stub; libGDX returns one backed by the system clipboard.
        return null;
    }

    /** Runs the runnable on the UI looper, where the frames run. */
    @Override
    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    /** Finishes the activity, which disposes the game as it is destroyed. */
    @Override
    public void exit() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        lifecycleListeners.remove(lifecycleListener);
    }
}
