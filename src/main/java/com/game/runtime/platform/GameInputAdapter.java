package com.game.runtime.platform;

public class GameInputAdapter extends com.badlogic.gdx.R22.uw {
    private Application application;

    public GameInputAdapter(Application application, GameApp app) {
        // The GameApp is handed to the base class. The overrides below call super before
        // forwarding.
        super(app);
        this.application = application;
    }

    @Override
    public boolean R(
        int x, int y, int pointer, int button)
    {
        // Every touch event is passed to the base first, then forwarded to application. True is
        // returned to consume it.
        super.R(x, y, pointer, button);
        application.handleTouchDown(x, y, pointer);
        return true;
    }

    @Override
    public boolean R(int x, int y, int pointer)
    {
        super.R(x, y, pointer);
        application.handleTouchDragged(x, y, pointer);
        return true;
    }

    @Override
    public boolean XS(int x, int y, int pointer, int button)
    {
        super.XS(x, y, pointer, button);
        application.handleTouchUp(x, y, pointer);
        return true;
    }

    @Override
    public boolean XS(int keycode) {
        // All key-up codes, including 4, go to handleKeyUp. Only key-down special-cases 4.
        application.handleKeyUp(keycode);
        return true;
    }

    @Override
    public boolean R(int keycode) {
        // 4 is the back key
        if (keycode == 4) {
            application.handleBack();
        } else {
            application.handleKeyDown(keycode);
        }
        return true;
    }

    @Override
    public boolean Fb(int amount) {
        // This and R(int, int) return false without forwarding.
        return false;
    }

    @Override
    public boolean R(int x, int y) {
        return false;
    }
}
