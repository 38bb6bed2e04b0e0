/*
 * Exercises the running game inside the activity: rendering before and after start, resize scaling
 * and projection, frame timing, pause and screen-off handling, input conversion to view units, key
 * handling and teardown. startGame launches and runs the looper for about 700 ms so the game has
 * started. It then polls InputTracker to drop events recorded during launch. Most checks read
 * static holders such as GameContext, SessionTracker and InputTracker, which the last test expects
 * destroy to empty.
 */
package com.game.runtime.platform;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Matrix4;
import com.engine.platform.app.R;
import com.game.FullscreenAdActivity;
import com.game.api.screen.ScreenHandler;
import com.game.Launch;
import com.game.runtime.common.Globals;
import com.game.runtime.core.AppConfig;
import com.game.runtime.core.GameContext;
import com.game.runtime.core.SessionTracker;
import com.game.runtime.support.state.InputTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameRuntimeTest {
    private ActivityController<FullscreenAdActivity> controller;
    private FullscreenAdActivity activity;

    @Before
    public void startGame() throws Exception {
        controller = Launch.start();
        activity = controller.get();
        Launch.run(700);
        InputTracker.poll();
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with no meta state; each call dispatches a
        // single-pointer event to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void loadingImageIsDrawnOnlyAfterMarkStarted() {
        // This GameApp is built by hand, outside the backend's frame loop, so render runs only
        // when called here. renderCalls on the shared batch stays 0 until markStarted.
        GameApp app = new GameApp(activity, 720, 1280);
        app.create();
        app.resize(320, 470);
        app.render();
        assertEquals(0, GameContext.getInstance().getBatch().renderCalls);
        app.markStarted();
        app.render();
        assertEquals(1, GameContext.getInstance().getBatch().renderCalls);
    }

    @Test
    public void framesPushOneCentredProjectionAndResizeSetsScreenOverViewScale() throws Exception {
        // Screen over view: 1080 / 720 = 1.5 and 1920 / 1280 = 1.5.
        activity.gameApp.resize(1080, 1920);
        assertEquals(1.5, GameContext.getScaleX(), 1e-9);
        assertEquals(1.5, GameContext.getScaleY(), 1e-9);
        long played = SessionTracker.getActiveMillis();
        // Frames run during these 100 ms, so active play time must grow.
        Launch.run(100);
        assertTrue(SessionTracker.getActiveMillis() > played);
        // The batch, shape renderer and polygon batch must all carry the same orthographic
        // projection over the 720 x 1280 view.
        float[] expected = new Matrix4().setToOrtho(0, 720, 0, 1280, 0, 100).val;
        assertArrayEquals(expected, GameContext.getInstance().getBatch().getProjectionMatrix().val, 1e-6f);
        assertArrayEquals(expected, GameContext.getInstance().getShapeRenderer().getProjectionMatrix().val, 1e-6f);
        assertArrayEquals(expected, GameContext.getInstance().getPolygonBatch().getProjectionMatrix().val, 1e-6f);
    }

    @Test
    public void screenHandlerGetsTheTimeOfEachFrame() throws Exception {
        final List<Float> deltas = new ArrayList<Float>();
        activity.gameApp.setScreenHandler(new ScreenHandler() {
            @Override
            public void onResume() {
            }

            @Override
            public void update(float delta) {
                deltas.add(delta);
            }
        });
        // At 16 ms steps, 100 ms yields several frames. Each delta under 0.4 s shows it is one
        // frame's time and not the time since launch.
        Launch.run(100);
        assertTrue(deltas.size() > 1);
        for (float delta : deltas) {
            assertTrue(delta < 0.4f);
        }
    }

    @Test
    public void pauseAndScreenOffStopInputAndPlayTimeUntilResumeOrUserPresent() throws Exception {
        // Pause disables input and freezes active time, so 100 ms of looper time must not add to
        // it.
        controller.pause();
        assertFalse(activity.gameApp.isInputEnabled());
        long played = SessionTracker.getActiveMillis();
        Launch.run(100);
        assertEquals(played, SessionTracker.getActiveMillis());
        controller.resume();
        assertTrue(activity.gameApp.isInputEnabled());
        Launch.run(100);
        assertTrue(SessionTracker.getActiveMillis() > played);

        // The broadcast reaches the app only when the looper runs, hence the short run before
        // checking input.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Launch.run(20);
        assertFalse(activity.gameApp.isInputEnabled());
        played = SessionTracker.getActiveMillis();
        Launch.run(100);
        assertEquals(played, SessionTracker.getActiveMillis());
        // USER_PRESENT is the signal expected to restore input and play time.
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Launch.run(100);
        assertTrue(activity.gameApp.isInputEnabled());
        assertTrue(SessionTracker.getActiveMillis() > played);
    }

    @Test
    public void touchesAndGesturesAreRecordedInViewUnits() {
        View view = ((ViewGroup) activity.findViewById(R.id.gameView)).getChildAt(0);
        // The 320 x 470 screen shows the 720 x 1280 view.
        touch(view, MotionEvent.ACTION_DOWN, 160, 235);
        touch(view, MotionEvent.ACTION_UP, 160, 235);
        List<float[]> events = InputTracker.poll();
        assertEquals(3, events.size());
        assertArrayEquals(new float[]{InputTracker.GESTURE_TOUCH, 0, 360, 640, 0}, events.get(0), 0.01f);
        assertArrayEquals(new float[]{InputTracker.TOUCH_DOWN, 0, 360, 640}, events.get(1), 0.01f);
        assertArrayEquals(new float[]{InputTracker.TOUCH_UP, 0, 360, 640}, events.get(2), 0.01f);

        // A drag from x 40 to 120 is 90 to 270 in view units. The pan event, third in the queue,
        // carries x 270, y 640 and deltas 180 and 0, and the fling comes fifth.
        touch(view, MotionEvent.ACTION_DOWN, 40, 235);
        touch(view, MotionEvent.ACTION_MOVE, 120, 235);
        touch(view, MotionEvent.ACTION_UP, 120, 235);
        events = InputTracker.poll();
        assertArrayEquals(new float[]{InputTracker.PAN, 270, 640, 180, 0}, events.get(2), 0.01f);
        assertEquals(InputTracker.FLING, events.get(4)[0], 0);
    }

    @Test
    public void backKeyOpensTheExitDialogAndOtherKeysAreRecorded() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Releasing back is recorded as a key-up like any other key and opens nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        List<float[]> events = InputTracker.poll();
        assertArrayEquals(new float[]{InputTracker.KEY_DOWN, KeyEvent.KEYCODE_VOLUME_UP}, events.get(0), 0);
        assertArrayEquals(new float[]{InputTracker.KEY_UP, KeyEvent.KEYCODE_BACK}, events.get(1), 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Pressing back down opens the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void destroyEmptiesTheStaticHoldersAndASecondLaunchStarts() throws Exception {
        // Values are set before teardown so destroy has something to clear: config id 1, a global
        // and a pending key event.
        assertEquals(1, AppConfig.getConfigId());
        Globals.values.put("level", 3);
        InputTracker.record(InputTracker.KEY_DOWN, 1);
        // Runs the full pause, stop and destroy sequence. Afterwards every static holder must be
        // back to its empty state and the exit ad list null.
        controller.pause().stop().destroy();
        assertNull(GameContext.getInstance());
        assertEquals(0, SessionTracker.getActiveMillis());
        assertEquals(0, AppConfig.getConfigId());
        assertTrue(Globals.values.isEmpty());
        assertTrue(InputTracker.poll().isEmpty());
        assertNull(activity.getExitAdManager().getItems());

        // Clearing the log makes startGameLog read only the second launch's start.
        ShadowLog.clear();
        Launch.start();
        Launch.run(700);
        assertEquals("startGame screen 320x470 view 720x1280", Launch.startGameLog());
    }
}
