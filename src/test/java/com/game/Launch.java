package com.game;

import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher activity as a device would: Picasso's provider first, then the activity
 * through create, start, resume and show.
 */
public final class Launch {
    private Launch() {
    }

    public static ActivityController<FullscreenAdActivity> start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(FullscreenAdActivity.class).setup();
    }

    /** The first sprite of the batch's last flush, {x, y, width, height}: the batch keeps its vertices. */
    public static float[] firstSprite(SpriteBatch batch) throws ReflectiveOperationException {
        Field field = SpriteBatch.class.getDeclaredField("vertices");
        field.setAccessible(true);
        float[] vertices = (float[]) field.get(batch);
        return new float[]{vertices[0], vertices[1], vertices[10] - vertices[0], vertices[6] - vertices[1]};
    }

    /** The messages logged under the tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The game's last start as the host logged it, or null. */
    public static String startGameLog() {
        List<String> logs = logs("Application");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1);
    }

    /**
     * Lets the UI looper run for about the given time: frames, posts and timers. The game times
     * its loading screen by the wall clock, so the looper's clock keeps pace with it.
     */
    public static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
