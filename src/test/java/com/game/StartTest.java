package com.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsLoadingImageThenStartsGameWithConfigViewSize() throws Exception {
        FullscreenAdActivity activity = Launch.start().get();
        Launch.run(600);
        boolean started = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Application")) {
            System.out.println(item.msg);
            started |= item.msg.endsWith("view 720x1280");
        }
        assertTrue(started);
    }
}
