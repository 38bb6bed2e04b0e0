package com.badlogic.gdx.backend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.M8ooB9yxYe;
import com.badlogic.gdx.a5SxT;

/**
 * Stand-in for the game engine's Android backend: a view that drives the application listener.
 * It creates the listener once its size is known, resizes it to the view size, renders a frame
 * every 16 ms on the UI looper, hands touches and keys to the input processor, and pauses,
 * resumes and disposes the listener with the activity.
 */
public class AndroidBackend extends View {
    private static final long FRAME_MILLIS = 16;

    private final M8ooB9yxYe listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean running;
    private boolean paused;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                listener.lHpJ();
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public AndroidBackend(Context context, M8ooB9yxYe listener) {
        super(context);
        this.listener = listener;
        a5SxT.lHpJ = new a5SxT.GL();
        a5SxT.e = new a5SxT.Input();
        a5SxT.C = new a5SxT.Files(context.getAssets());
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!created) {
            created = true;
            listener.R();
            requestFocus();
        }
        listener.R(width, height);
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
            listener.e();
        }
    }

    /** Resumes the listener after a pause and restarts the frames. */
    public void resume() {
        if (paused) {
            paused = false;
            listener.C();
            running = true;
            handler.post(frame);
        }
    }

    /** Stops the frames and disposes the listener. */
    public void dispose() {
        pause();
        if (created) {
            created = false;
            listener.pH();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        com.badlogic.gdx.R22.uw processor = a5SxT.e.getProcessor();
        if (processor == null) {
            return false;
        }
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.R(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.R((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.XS(x, y, pointer, 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.badlogic.gdx.R22.uw processor = a5SxT.e.getProcessor();
        return processor != null && processor.R(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        com.badlogic.gdx.R22.uw processor = a5SxT.e.getProcessor();
        return processor != null && processor.XS(keyCode);
    }
}
