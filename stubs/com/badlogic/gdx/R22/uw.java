package com.badlogic.gdx.R22;

import com.badlogic.gdx.math.sIDq7u7;

/**
 * Stand-in for the game engine's gesture detector: an input processor that turns touches into
 * gesture calls on its listener. Touch down, drag and up come in screen pixels.
 */
public class uw {
    private static final float TAP_SQUARE = 20;
    private static final long LONG_PRESS_MILLIS = 1100;
    private static final long MAX_FLING_DELAY_MILLIS = 150;

    /** The gesture listener. */
    public interface uw_2 {
        /** touch down */
        boolean XS(float x, float y, int pointer, int button);

        /** tap */
        boolean Fb(float x, float y, int count, int button);

        /** long press */
        boolean R(float x, float y);

        /** fling */
        boolean R(float velocityX, float velocityY, int button);

        /** pan */
        boolean R(float x, float y, float deltaX, float deltaY);

        /** pan stop */
        boolean R(float x, float y, int pointer, int button);

        /** zoom */
        boolean XS(float initialDistance, float distance);

        /** pinch */
        boolean R(sIDq7u7 initialPointer1, sIDq7u7 initialPointer2, sIDq7u7 pointer1, sIDq7u7 pointer2);

        /** pinch stop */
        void nHS();
    }

    private final uw_2 listener;
    private final sIDq7u7 pointer1 = new sIDq7u7();
    private final sIDq7u7 pointer2 = new sIDq7u7();
    private final sIDq7u7 initialPointer1 = new sIDq7u7();
    private final sIDq7u7 initialPointer2 = new sIDq7u7();
    private boolean inTapSquare;
    private boolean panning;
    private boolean pinching;
    private long touchDownTime;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float velocityX;
    private float velocityY;

    public uw(uw_2 listener) {
        this.listener = listener;
    }

    /** touch down */
    public boolean R(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pointer == 0) {
            pointer1.set(x, y);
            inTapSquare = true;
            touchDownTime = System.currentTimeMillis();
            startPan(x, y);
        } else {
            pointer2.set(x, y);
            inTapSquare = false;
            pinching = true;
            initialPointer1.set(pointer1.e, pointer1.C);
            initialPointer2.set(x, y);
        }
        return listener.XS(x, y, pointer, button);
    }

    /** touch dragged */
    public boolean R(int x, int y, int pointer) {
        if (pointer > 1) {
            return false;
        }
        (pointer == 0 ? pointer1 : pointer2).set(x, y);
        if (pinching) {
            boolean handled = listener.R(initialPointer1, initialPointer2, pointer1, pointer2);
            return listener.XS(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2)) || handled;
        }
        if (inTapSquare && (Math.abs(x - lastX) > TAP_SQUARE || Math.abs(y - lastY) > TAP_SQUARE)) {
            inTapSquare = false;
        }
        if (inTapSquare) {
            return false;
        }
        panning = true;
        long now = System.currentTimeMillis();
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        if (now > lastTime) {
            velocityX = deltaX * 1000f / (now - lastTime);
            velocityY = deltaY * 1000f / (now - lastTime);
        }
        lastX = x;
        lastY = y;
        lastTime = now;
        return listener.R((float) x, (float) y, deltaX, deltaY);
    }

    /** touch up */
    public boolean XS(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (pinching) {
            pinching = false;
            listener.nHS();
            sIDq7u7 remaining = pointer == 0 ? pointer2 : pointer1;
            startPan(remaining.e, remaining.C);
            return false;
        }
        if (inTapSquare) {
            inTapSquare = false;
            if (now - touchDownTime >= LONG_PRESS_MILLIS) {
                return listener.R((float) x, (float) y);
            }
            return listener.Fb(x, y, 1, button);
        }
        boolean handled = false;
        if (panning) {
            panning = false;
            handled = listener.R((float) x, (float) y, pointer, button);
        }
        if (now - lastTime < MAX_FLING_DELAY_MILLIS) {
            handled |= listener.R(velocityX, velocityY, button);
        }
        return handled;
    }

    /** key down */
    public boolean R(int keycode) {
        return false;
    }

    /** key up */
    public boolean XS(int keycode) {
        return false;
    }

    /** scrolled */
    public boolean Fb(int amount) {
        return false;
    }

    /** mouse moved */
    public boolean R(int x, int y) {
        return false;
    }

    private void startPan(float x, float y) {
        lastX = x;
        lastY = y;
        lastTime = System.currentTimeMillis();
        velocityX = 0;
        velocityY = 0;
    }
}
