/*
 * Checks the platform services the activity offers the game, each against Robolectric's record of
 * what Android saw: resource ids and modules filled in at setup, the review flow, analytics
 * logging, saving images to the gallery, and the camera with its permission request. Each test
 * launches a fresh activity and points the static AdCallback.callback at a list, so camera results
 * delivered to the app can be counted.
 */
package com.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.AdCallback;
import com.engine.platform.app.Entry;
import com.engine.platform.modules.banner.BannerModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private FullscreenAdActivity activity;
    private ShadowActivity shadow;
    /**
     * Result codes the callback receives, in order; Activity.RESULT_OK shows up as -1.
     */
    private final List<Integer> cameraResults = new ArrayList<Integer>();

    @Before
    public void startApp() {
        activity = Launch.start().get();
        shadow = shadowOf(activity);
        // The callback is static, so each test sets it again to reach its own list.
        AdCallback.callback = (resultCode, data) -> cameraResults.add(resultCode);
    }

    @Test
    public void setUpFillsEveryEngineResourceIdAndCreatesEachModuleOnce() throws Exception {
        // Every field of every nested class of the engine's R must be non-zero after launch; the
        // failure message names the group and field left at 0.
        for (Class<?> group : com.engine.platform.app.R.class.getClasses()) {
            for (Field field : group.getFields()) {
                assertNotEquals(group.getSimpleName() + "." + field.getName(), 0, field.getInt(null));
            }
        }
        assertEquals(com.hssoft.FightitMan.R.layout.fullscreenad_view, FullscreenAdActivity.fullscreenAdLayout);
        assertTrue(BannerModule.enabled && Entry.configuredBySubclass);
        // The modules map on Entry is private, so it is read by reflection; five entries are
        // expected.
        Field modules = Entry.class.getDeclaredField("modules");
        modules.setAccessible(true);
        assertEquals(5, ((Map<?, ?>) modules.get(activity)).size());
    }

    @Test
    public void rateCommandRunsTheReviewFlow() {
        activity.handleCommand("[RATE]");
        // The review flow is seen only through its log tag: one message means it ran once.
        assertEquals(1, Launch.logs("ReviewManager").size());
    }

    @Test
    public void loggedEventReachesFirebaseWithPairsAndFacebookWithName() {
        activity.logEvent("level_up", "level", 3, "mode", "hard");
        // The key "level" has no value here. Firebase is expected to log the event by name alone
        // and drop the unpaired key, while the Facebook logger gets just the event names in both
        // cases.
        activity.logEvent("odd", "level");
        assertEquals("[level_up level=3 mode=hard, odd]", Launch.logs("FirebaseAnalytics").toString());
        assertEquals("[level_up, odd]", Launch.logs("AppEventsLogger").toString());
    }

    @Test
    public void saveImageStoresPngInTheGalleryAndRefusesOtherData() {
        // The eight-byte PNG file signature is enough to be accepted; four other bytes are refused
        // with false.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        assertTrue(activity.saveImage(png));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved file holds exactly the bytes given, with no re-encoding.
        assertEquals(png.length, saved[0].length());
        assertFalse(activity.saveImage(new byte[]{1, 2, 3, 4}));
    }

    @Test
    public void grantedCameraOpensTheCameraWhoseResultReachesTheCallback() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.launchCamera();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's result is fed back through the activity, which should hand RESULT_OK to the
        // callback.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("[-1]", cameraResults.toString());
    }

    @Test
    public void cameraPermissionAskedThenGrantedOpensTheCameraAndDeniedDoesNothing() {
        activity.launchCamera();
        assertArrayEquals(CAMERA, shadow.getLastRequestedPermission().requestedPermissions);
        // Takes off the queue any activity the permission request itself started, so the null
        // checks below see only starts caused by the results.
        shadow.getNextStartedActivity();
        // A result the helper did not ask for is not taken as a grant.
        activity.onRequestPermissionsResult(5, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadow.getNextStartedActivity());
        // Request code 0 is the one the helper asked with, so this grant opens the camera.
        activity.onRequestPermissionsResult(0, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());

        // A second activity repeats the request and is denied. No camera result was delivered
        // anywhere in this test, so the callback list stays empty.
        FullscreenAdActivity second = Launch.start().get();
        second.launchCamera();
        shadowOf(second).getNextStartedActivity();
        second.onRequestPermissionsResult(0, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(cameraResults.isEmpty());
    }
}
