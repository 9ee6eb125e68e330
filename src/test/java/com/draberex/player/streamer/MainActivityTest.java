/*
 * Robolectric tests for MainActivity, the SurfaceView screen that streams from the legacy Camera
 * API; each test registers cameras in ShadowCamera and reads the toast that the streamer shows
 * once built.
 */
package com.draberex.player.streamer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.preference.PreferenceManager;

import com.draberex.player.AppTest;
import com.draberex.player.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /** Starts the screen and creates its preview surface, as the window would. */
    private static void showScreen() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every callback the screen registered, standing in for the window
        // creating the surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void cameraApiScreenBuildsItsStreamerOnTheLegacyCamera() {
        session().putString("videoResolution", "1280x720");
        showScreen();
        // No legacy camera is registered yet, so no streamer can be built.
        assertEquals("No camera found", ShadowToast.getTextOfLatestToast());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        showScreen();
        // The legacy API is named Camera, where camera2 screens say Camera2.
        assertEquals("video/avc 1280x720, 30 fps, 2000 Kbps, Camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStreamSetupTheScreenTakesTheVideoSettingsSize() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("camera_api", "camera").commit();
        // A default CameraInfo is enough to be found as a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        showScreen();
        // No session resolution was set in this test, so the screen uses 320x240 from the video
        // settings.
        assertEquals("video/avc 320x240, 30 fps, 2000 Kbps, Camera", ShadowToast.getTextOfLatestToast());
    }
}
