/*
 * Runs the launch by wall-clock time: at 200 ms one draw covers the whole 720 x 1280 view and no
 * game start is logged; by 700 ms the start is logged with a 320 x 470 screen.
 */
package com.game;

import com.game.runtime.core.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsLoadingImageForHalfASecondThenStartsGameWithConfigViewSize() throws Exception {
        Launch.start();
        Launch.run(200);
        assertEquals(1, GameContext.getInstance().getBatch().renderCalls);
        assertArrayEquals(new float[]{0, 0, 720, 1280}, Launch.firstSprite(GameContext.getInstance().getBatch()), 0);
        assertEquals(null, Launch.startGameLog());

        Launch.run(500);
        assertEquals("startGame screen 320x470 view 720x1280", Launch.startGameLog());
    }
}
