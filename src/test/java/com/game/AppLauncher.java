package com.game;

import com.game.runtime.core.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app's launcher activity under Robolectric, lets it run
 * its loading screen and start the game, and prints what it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        FullscreenAdActivity activity = Launch.start().get();
        System.out.println("started " + activity.getClass().getName());
        Launch.run(100);
        System.out.println("loading screen draws: " + GameContext.getInstance().getBatch().renderCalls);
        Launch.run(600);
        System.out.println(Launch.startGameLog());
        System.out.println("promo games listed: " + activity.getExitAdManager().getItems().size());
        activity.finish();
    }
}
