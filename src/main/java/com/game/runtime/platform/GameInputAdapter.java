/*
 * Routes libGDX input to the application. Touch events pass first through the gesture detector,
 * which calls the gesture methods of the GameApp given to the constructor, and then go to the
 * application's raw touch handlers.
 */
package com.game.runtime.platform;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;

public class GameInputAdapter extends GestureDetector {
    private Application application;

    public GameInputAdapter(Application application, GameApp app) {
        super(app);
        this.application = application;
    }

    @Override
    public boolean touchDown(
        int x, int y, int pointer, int button)
    {
        // The detector runs first, so the gesture callbacks on GameApp fire before the raw
        // handler. Its return value is ignored and the event is always reported as handled.
        super.touchDown(x, y, pointer, button);
        application.handleTouchDown(x, y, pointer);
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        super.touchDragged(x, y, pointer);
        application.handleTouchDragged(x, y, pointer);
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        super.touchUp(x, y, pointer, button);
        application.handleTouchUp(x, y, pointer);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // All key-up codes, including back, go to handleKeyUp. Only key-down special-cases back.
        application.handleKeyUp(keycode);
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back goes only to handleBack, never to handleKeyDown.
        if (keycode == Input.Keys.BACK) {
            application.handleBack();
        } else {
            application.handleKeyDown(keycode);
        }
        return true;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // This and mouseMoved return false without forwarding.
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }
}
