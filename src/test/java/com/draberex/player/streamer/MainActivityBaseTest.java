package com.draberex.player.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.view.TextureView;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.streamer.preference.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class MainActivityBaseTest extends AppTest {
    /** The toast of a streamer built on a camera2 camera at the stream screen's size. */
    private static final String INFO = "video/avc 1280x720, 30 fps, 2000 Kbps, Camera2";

    @Before
    public void streamSetUp() {
        session().putString("videoResolution", "1280x720");
    }

    private static void addCamera(String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager.class))
                .addCamera(id, characteristics);
    }

    private static Connection connection(String name, int port, boolean active) {
        Connection connection = new Connection(name, "rtmp://127.0.0.1:" + port + "/live/x");
        connection.active = active;
        connection.save();
        return connection;
    }

    /** Starts a texture screen and gives it its preview surface, as the window would. */
    private static <T extends MainActivityBase> T showTextureScreen(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TextureView textureView = activity.findViewById(R.id.texture_view);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        return activity;
    }

    @Test
    public void shootButtonBroadcastsToEveryActiveConnectionAndStops() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0); ServerSocket off = new ServerSocket(0)) {
            connection("A", a.getLocalPort(), true);
            connection("B", b.getLocalPort(), true);
            connection("Off", off.getLocalPort(), false);
            MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
            View shoot = screen.findViewById(R.id.btn_shoot);
            assertTrue(ShadowToast.showedToast(INFO));

            shoot.performClick();
            assertTrue(shoot.isSelected());
            a.setSoTimeout(5000);
            b.setSoTimeout(5000);
            off.setSoTimeout(300);
            try (Socket fromA = a.accept(); Socket fromB = b.accept()) {
                waitUntil(() -> ShadowToast.showedToast("A: CONNECTED") && ShadowToast.showedToast("B: CONNECTED"));
                try {
                    off.accept();
                    throw new AssertionError("an inactive connection was streamed to");
                } catch (SocketTimeoutException expected) {
                    // not connected
                }

                shoot.performClick();
                assertFalse(shoot.isSelected());
                assertEquals(-1, fromA.getInputStream().read());
                assertEquals(-1, fromB.getInputStream().read());
            }

            // The server hangs up: the connection is reported lost and the broadcast ends.
            shoot.performClick();
            a.accept().close();
            b.accept().close();
            waitUntil(() -> !shoot.isSelected());
            assertTrue(ShadowToast.showedToast("A: DISCONNECTED (CONN_FAIL)"));
        }
    }

    @Test
    public void serviceScreenNeedsAnActiveConnectionAndOpensTheSettings() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        StreamerServiceActivity screen = Robolectric.buildActivity(StreamerServiceActivity.class).setup().get();
        View shoot = screen.findViewById(R.id.btn_shoot);
        shoot.performClick();
        assertEquals("No active connection", ShadowToast.getTextOfLatestToast());

        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        connection("Nobody", closedPort, true);
        shoot.performClick();
        assertTrue(shoot.isSelected());
        waitUntil(() -> "Nobody: DISCONNECTED (CONN_FAIL)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shoot.isSelected());

        screen.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // A setting that needs a restart closes the screen.
        shadowOf(screen).receiveResult(settings, 202, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textureScreensBuildTheirStreamerOnTheirCamera() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivityGLES gles = Robolectric.buildActivity(MainActivityGLES.class).setup().get();
        gles.findViewById(R.id.btn_shoot).performClick();
        assertEquals("The camera is not ready", ShadowToast.getTextOfLatestToast());

        showTextureScreen(MainActivityHorizon.class);
        assertEquals(INFO, ShadowToast.getTextOfLatestToast());
        // The Camera2 screen keeps camera2 whatever the camera API setting says.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("camera_api", "camera").commit();
        showTextureScreen(MainActivityCamera2.class);
        assertEquals(INFO, ShadowToast.getTextOfLatestToast());

        // The USB screen takes only an external camera.
        showTextureScreen(UsbCameraActivity.class);
        assertEquals("No camera found", ShadowToast.getTextOfLatestToast());
        addCamera("1", CameraCharacteristics.LENS_FACING_EXTERNAL);
        showTextureScreen(UsbCameraActivity.class);
        assertEquals(INFO, ShadowToast.getTextOfLatestToast());
    }
}
