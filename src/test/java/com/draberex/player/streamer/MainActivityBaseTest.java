/*
 * Robolectric tests that drive the streaming screens built on MainActivityBase through their
 * buttons, then check the results in toasts, log lines, real sockets and files on disk. Each test
 * registers fake cameras in the camera2 shadow and saves Connection rows that point at
 * ServerSockets on free local ports. It then starts a screen; showTextureScreen hands that screen
 * its preview surface, and before that surface exists the screen refuses to shoot. The engine
 * works on its own threads, so waitUntil and tickUntil poll real time, and tickUntil also advances
 * the main looper. The adaptive-bitrate tests follow each step of bitrate or fps range through the
 * StreamConditioner log tag.
 */
package com.draberex.player.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Range;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.ReceiverActivity;
import com.draberex.player.fragment.ChatFragment;
import com.draberex.player.streamer.preference.SettingsActivity;
import com.wmspanel.libstream.Streamer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

public class MainActivityBaseTest extends AppTest {
    /** The toast of a streamer built on a camera2 camera at the stream screen's size. */
    private static final String INFO = "video/avc 1280x720, 30 fps, 2000 Kbps, Camera2";

    /**
     * Runs before each test, so every screen is asked for 1280x720 unless the test replaces the
     * session; that is the size INFO names.
     */
    @Before
    public void streamSetUp() {
        session().putString("videoResolution", "1280x720");
    }

    /**
     * The app's default preferences, which the screens read for the camera, recording, radio and
     * adaptive settings.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void addCamera(String id, int facing) {
        addCamera(id, facing, false);
    }

    /**
     * Registers a camera with this id, lens facing and flash availability in the shadow
     * CameraManager. It returns the characteristics so a test can set more keys on them
     * afterwards, as the fps-range test does.
     */
    private static CameraCharacteristics addCamera(String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager.class))
                .addCamera(id, characteristics);
        return characteristics;
    }

    /**
     * Saves a Connection to an RTMP URL on this machine at the given port. The tests expect only
     * rows saved with active set to true to be streamed to.
     */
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
        // Without this call the screen has no surface and builds no streamer; the size handed over
        // equals the requested resolution.
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        return activity;
    }

    /**
     * Two active connections and one inactive one: the shoot button must reach exactly the active
     * two, stop them both, and end by itself when the server hangs up.
     */
    @Test
    public void shootButtonBroadcastsToEveryActiveConnectionAndStops() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        // Port 0 lets the system pick a free port for each server; all three close when the block
        // ends.
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0); ServerSocket off = new ServerSocket(0)) {
            connection("A", a.getLocalPort(), true);
            connection("B", b.getLocalPort(), true);
            connection("Off", off.getLocalPort(), false);
            MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
            View shoot = screen.findViewById(R.id.btn_shoot);
            // The streamer announces its configuration in a toast as soon as the surface arrives,
            // before anything is broadcast.
            assertTrue(ShadowToast.showedToast(INFO));

            shoot.performClick();
            assertTrue(shoot.isSelected());
            a.setSoTimeout(5000);
            b.setSoTimeout(5000);
            // The inactive server gets a short timeout because its accept is meant to fail; the
            // active ones get five seconds so a slow engine start does not fail the test.
            off.setSoTimeout(300);
            try (Socket fromA = a.accept(); Socket fromB = b.accept()) {
                fromA.setSoTimeout(5000);
                fromB.setSoTimeout(5000);
                // Waits until both report CONNECTED, so the stop below acts on established
                // connections.
                waitUntil(() -> ShadowToast.showedToast("A: CONNECTED") && ShadowToast.showedToast("B: CONNECTED"));
                try {
                    // A SocketTimeoutException after 300 ms is the passing case here.
                    off.accept();
                    throw new AssertionError("an inactive connection was streamed to");
                } catch (SocketTimeoutException expected) {
                    // not connected
                }

                shoot.performClick();
                assertFalse(shoot.isSelected());
                // what was sent, then the end
                fromA.getInputStream().readAllBytes();
                fromB.getInputStream().readAllBytes();
            }

            // The server hangs up: the connection is reported lost and the broadcast ends.
            shoot.performClick();
            // Each server accepts and closes at once, so the engine sees the far end hang up.
            a.accept().close();
            b.accept().close();
            // No click clears the button here; the lost connections end the broadcast.
            waitUntil(() -> !shoot.isSelected());
            assertTrue(ShadowToast.showedToast("A: DISCONNECTED (CONN_FAIL)"));
        }
    }

    /**
     * The offline setup screen is left with an empty bandwidth, and the capture screen then
     * reports 2000 Kbps at 720x480 rather than at the session's 1280x720.
     */
    @Test
    public void offlineSetupWithAnEmptyBandwidthStreamsAtTheDefaultBitrate() {
        signIn("101", "081234567801", "KC1001", "1990").putString("stbIpAddress", "127.0.0.1");
        Intent offline = new Intent(RuntimeEnvironment.getApplication(), ReceiverActivity.class).putExtra("streamMode", "offline");
        ReceiverActivity setup = Robolectric.buildActivity(ReceiverActivity.class, offline).setup().get();
        ((EditText) setup.findViewById(R.id.bandwidthEditText)).setText("");
        // The click on stream stores the offline setup that the capture screen built next reads.
        setup.findViewById(R.id.streamButton).performClick();
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        showTextureScreen(MainActivityGLES.class);
        assertEquals("video/avc 720x480, 30 fps, 2000 Kbps, Camera2", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The service screen refuses to shoot with no connection, reports a connection that fails, and
     * forwards a settings result to close itself.
     */
    @Test
    public void serviceScreenNeedsAnActiveConnectionAndOpensTheSettings() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        StreamerServiceActivity screen = Robolectric.buildActivity(StreamerServiceActivity.class).setup().get();
        View shoot = screen.findViewById(R.id.btn_shoot);
        shoot.performClick();
        // No Connection row exists yet, so the click only shows this toast.
        assertEquals("No active connection", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Opening and then closing a server yields a port on which nothing listens, so the
        // connection attempt below is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        connection("Nobody", closedPort, true);
        shoot.performClick();
        // The button is selected as soon as the broadcast starts, before the failure is reported.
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

    /**
     * Each texture screen builds its streamer on its own camera and reports it in the same INFO
     * toast.
     */
    @Test
    public void textureScreensBuildTheirStreamerOnTheirCamera() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivityGLES gles = Robolectric.buildActivity(MainActivityGLES.class).setup().get();
        // No surface was handed over, so there is no streamer yet and the click is refused.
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
        // Only a back camera is registered at this point, so the USB screen finds none to use.
        assertEquals("No camera found", ShadowToast.getTextOfLatestToast());
        // Adding an external lens under a second id lets the USB screen build its streamer.
        addCamera("1", CameraCharacteristics.LENS_FACING_EXTERNAL);
        showTextureScreen(UsbCameraActivity.class);
        assertEquals(INFO, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flipMuteAndTorchActOnTheStreamer() {
        // The back camera has a flash and the front one has none, so flipping shows that the torch
        // depends on the active camera.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false);
        MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
        View flip = screen.findViewById(R.id.btn_flip);
        View mute = screen.findViewById(R.id.btn_mute);
        View flash = screen.findViewById(R.id.btn_flash);

        flash.performClick();
        assertTrue(flash.isSelected());
        mute.performClick();
        assertTrue(mute.isSelected());
        // Mute acts on the streamer itself, not only on the button state.
        assertTrue(screen.mStreamer.isSilence());

        // The front camera: the setting follows, the torch goes off and it has none to turn on.
        flip.performClick();
        // Flipping moves to the other registered camera and stores its id under "camera".
        assertEquals("1", screen.mStreamer.getActiveCameraId());
        assertEquals("1", prefs().getString("camera", null));
        assertFalse(flash.isSelected());
        flash.performClick();
        assertFalse(flash.isSelected());
        assertEquals("This camera has no flash", ShadowToast.getTextOfLatestToast());

        // With two cameras a second flip returns to the back one.
        flip.performClick();
        assertEquals("0", prefs().getString("camera", null));
        // A second click on mute unmutes, and the streamer is no longer silent.
        mute.performClick();
        assertFalse(mute.isSelected());
        assertFalse(screen.mStreamer.isSilence());
    }

    /**
     * Every field of a Connection is passed to the engine and described in its first "Streamer"
     * log line.
     */
    @Test
    public void eachConnectionsSettingsReachTheEngine() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        try (ServerSocket server = new ServerSocket(0)) {
            Connection connection = connection("Srt", server.getLocalPort(), true);
            // Mode 2 appears in the log as AUDIO_ONLY.
            connection.mode = 2;
            connection.username = "anna";
            connection.password = "secret";
            connection.passphrase = "0123456789";
            connection.pbkeylen = 32;
            connection.latency = 500;
            connection.maxbw = 1000;
            connection.streamid = "live/x";
            connection.ristProfile = 1;
            // connection() saved the row before these edits, so it is saved again for the screen
            // to read them.
            connection.save();
            // The log line is written when the broadcast starts, so it can be read after the
            // server is closed.
            showTextureScreen(MainActivityGLES.class).findViewById(R.id.btn_shoot).performClick();
        }
        // The free port differs on each run, so it is replaced with PORT before the comparison.
        // The log shows the password and passphrase only as "set".
        assertEquals("connection 1: " + "rtmp://127.0.0.1:" + "PORT/live/x mode=AUDIO_ONLY auth=DEFAULT username=anna"
                        + " password=set passphrase=set pbkeylen=32 latency=500 maxbw=1000 streamid=live/x ristProfile=1",
                ShadowLog.getLogsForTag("Streamer").get(0).msg.replaceFirst(":\\d+/", ":PORT/"));
    }

    /** A document provider on a folder of this machine, as the folder picker hands one. */
    public static class FolderProvider extends ContentProvider {
        /**
         * The real folder that document ids resolve in; it is static because Robolectric creates
         * the provider itself, and the test sets it before registering the provider.
         */
        static File sFolder;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider is ready for use.
            return true;
        }

        /** DocumentsContract.createDocument: the document is named as asked. */
        @Override
        public Bundle call(String authority, String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The new document's id is the requested display name under the parent tree; no file
            // exists until openFile opens it for writing.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(
                    extras.getParcelable(DocumentsContract.EXTRA_URI),
                    extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The document id is used as a file name inside sFolder. parseMode turns "w" into
            // write, create and truncate flags, so a document is created by opening it.
            return ParcelFileDescriptor.open(new File(sFolder, DocumentsContract.getDocumentId(uri)),
                    ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Only call and openFile are used by a recording to the picked folder; the remaining
         * members give empty answers.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The files of the folder this process holds open. */
    private static Set<String> openFiles(File folder) throws IOException {
        Set<String> open = new HashSet<>();
        // Each entry under /proc/self/fd is a symbolic link to a file this process holds open;
        // this works only on Linux.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // A descriptor can close between the listing and this read, which throws and
                    // is skipped.
                    Path file = Files.readSymbolicLink(fd);
                    // Only files directly inside the folder count, matched by comparing the
                    // folder's path with the link's parent.
                    if (folder.toPath().equals(file.getParent())) {
                        open.add(file.getFileName().toString());
                    }
                } catch (IOException closedMeanwhile) {
                    // gone
                }
            }
        }
        return open;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure rather than being lost.
            throw new AssertionError(e);
        }
    }

    private static Set<String> files(File folder) {
        // list returns null for a folder that does not exist, and that case counts as empty; the
        // set is mutable so callers can use removeAll.
        String[] names = folder.list();
        return new HashSet<>(Arrays.asList(names == null ? new String[0] : names));
    }

    /**
     * Recordings are written to the app's Movies folder, roll over after the record duration, and
     * are closed on stop; snapshots go to the same place, and a folder picked through a document
     * provider receives both.
     */
    @Test
    public void recordingsAndSnapshotsGoToTheRecordFolder() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        // Recording to MP4 is on with a record duration of 5; the looper is later advanced by five
        // minutes to pass that duration.
        prefs().edit().putBoolean("mp4rec", true).putString("record_duration", "5").commit();
        // The app's external Movies directory is where recordings go while no folder has been
        // picked.
        File movies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        try (ServerSocket server = new ServerSocket(0)) {
            connection("A", server.getLocalPort(), true);
            MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
            View shoot = screen.findViewById(R.id.btn_shoot);

            shoot.performClick();
            Set<String> first = files(movies);
            assertEquals(1, first.size());
            // A name of eight digits, an underscore, six digits and .mp4, for example
            // 20240101_120000.mp4.
            assertTrue(first.iterator().next().matches("\\d{8}_\\d{6}\\.mp4"));
            // The file is still held open by this process, which shows that it is being written.
            assertEquals(first, openFiles(movies));
            // After the record duration the recording goes on in a new file, named to the second.
            sleep(1000);
            ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
            Set<String> second = files(movies);
            second.removeAll(first);
            assertEquals(1, second.size());
            assertEquals(second, openFiles(movies));
            shoot.performClick();
            // Stopping closes every recording file in the folder.
            assertEquals(Set.of(), openFiles(movies));

            screen.findViewById(R.id.btn_capture).performClick();
            Set<String> snapshot = files(movies);
            snapshot.removeAll(first);
            snapshot.removeAll(second);
            String name = snapshot.iterator().next();
            assertEquals("Snapshot saved: " + name, ShadowToast.getTextOfLatestToast());
            assertTrue(name.endsWith(".jpeg"));
            // Every JPEG file starts with the byte 0xFF.
            assertEquals((byte) 0xFF, Files.readAllBytes(new File(movies, name).toPath())[0]);

            // The folder picked in the record settings, through its document provider.
            FolderProvider.sFolder = Files.createTempDirectory("picked").toFile();
            Robolectric.setupContentProvider(FolderProvider.class, "folders.test");
            // The tree URI names the registered provider, so new documents are created through
            // FolderProvider in sFolder; snapshots switch to PNG.
            prefs().edit().putString("saf_uri", DocumentsContract.buildTreeDocumentUri("folders.test", "root").toString())
                    .putString("snapshot_format", "png").commit();
            shoot.performClick();
            Set<String> picked = files(FolderProvider.sFolder);
            assertEquals(1, picked.size());
            assertEquals(picked, openFiles(FolderProvider.sFolder));
            shoot.performClick();
            assertEquals(Set.of(), openFiles(FolderProvider.sFolder));
            screen.findViewById(R.id.btn_capture).performClick();
            // The picked folder now holds one recording and one PNG snapshot.
            assertEquals(2, files(FolderProvider.sFolder).size());
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".png"));
        }
    }

    /**
     * The chat opens over the capture screen, shows three messages at first, and shows a fourth
     * once one is sent.
     */
    @Test
    public void chatShowsOverTheCaptureScreen() {
        signIn("101", "081234567801", "KC1001", "1990");
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
        screen.findViewById(R.id.btn_chat).performClick();
        // Runs the posted work so that the fragment transaction from the click is committed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The ChatFragment is nested as the first child of the first fragment the activity holds.
        ChatFragment chat = (ChatFragment) screen.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        ListView list = chat.getView().findViewById(R.id.msgview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ((EditText) chat.getView().findViewById(R.id.chatEditText)).setText("Siaran sudah mulai");
        chat.getView().findViewById(R.id.sendButton).performClick();
        // Sending adds the typed text as a fourth entry.
        waitUntil(() -> list.getAdapter().getCount() == 4);
    }

    /** Runs the main looper's clock, which paces the engine, along with real time until the condition holds. */
    private static void tickUntil(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll advances the looper clock by 20 ms before it checks the condition.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** What the conditioner changed that starts so, without the prefix. */
    private static List<String> changes(String prefix) {
        // For example, "video bitrate 15000 Kbps" with the prefix "video bitrate " gives "15000
        // Kbps"; lines in their logged order.
        return ShadowLog.getLogsForTag("StreamConditioner").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).map(msg -> msg.substring(prefix.length()))
                .collect(Collectors.toList());
    }

    private static List<String> bitRates() {
        return changes("video bitrate ");
    }

    /**
     * Three steps of 5000 Kbps from the 20000 set below, down to the lowest at 5000.
     */
    private static final List<String> LOWERED = List.of("15000 Kbps", "10000 Kbps", "5000 Kbps");

    /** Broadcasts at 20 Mbps to a receiver that reads nothing until the bitrate is at its lowest, then everything. */
    private static MainActivityGLES broadcastToAStalledReceiverThatReadsAgain(String mode, ServerSocket server) throws IOException {
        // The adaptive mode is either "1" or "2", from the calling test, and the broadcast starts
        // at 20000.
        prefs().edit().putString("adaptive_bitrate", mode).putString("bitrate", "20000").commit();
        connection("A", server.getLocalPort(), true);
        MainActivityGLES screen = showTextureScreen(MainActivityGLES.class);
        screen.findViewById(R.id.btn_shoot).performClick();
        // The receiver accepts but reads nothing, so its small buffer fills and data piles up in
        // the engine.
        Socket receiver = server.accept();
        // Waits for exactly the three lowering steps before the reading starts.
        tickUntil(() -> bitRates().size() == 3);
        assertEquals(LOWERED, bitRates());
        Thread reader = new Thread(() -> {
            try {
                // Draining everything into a null stream empties the engine's queue until the
                // socket closes.
                receiver.getInputStream().transferTo(OutputStream.nullOutputStream());
            } catch (IOException closed) {
                // the broadcast ended
            }
        });
        // As a daemon thread, the reader cannot keep the JVM alive after the test.
        reader.setDaemon(true);
        reader.start();
        return screen;
    }

    private static ServerSocket smallReceiver() throws IOException {
        ServerSocket server = new ServerSocket();
        // Set before bind so that accepted sockets inherit the 4096-byte buffer, which makes the
        // stalled receiver fill quickly.
        server.setReceiveBufferSize(4096);
        server.bind(new InetSocketAddress("127.0.0.1", 0));
        return server;
    }

    /**
     * Mode "1" lowers the bitrate while the receiver stalls, then raises it step by step back to
     * 20000 once it reads.
     */
    @Test
    public void lowerAndRestoreFollowsTheReceiver() throws IOException {
        // With adaptive fps, each step also takes the next of the camera's ranges, down to the lowest
        // and back up to the highest, where the broadcast began.
        shadowOf(addCamera("0", CameraCharacteristics.LENS_FACING_BACK, false)).set(
                CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(30, 30), new Range<>(15, 15), new Range<>(24, 24)});
        // Adaptive fps also lets the conditioner change the frame rate range.
        prefs().edit().putBoolean("adaptive_fps", true).commit();
        try (ServerSocket server = smallReceiver()) {
            broadcastToAStalledReceiverThatReadsAgain("1", server);
            tickUntil(() -> bitRates().size() == 6);
            assertEquals(List.of("15000 Kbps", "10000 Kbps", "5000 Kbps", "10000 Kbps", "15000 Kbps", "20000 Kbps"), bitRates());
            // Six bitrate steps but only four fps changes: 30 to 24 to 15 while lowering, then 24
            // and back to 30, since no range lies below 15 or above 30.
            assertEquals(List.of("24-24", "15-15", "24-24", "30-30"), changes("fps range "));
        }
    }

    @Test
    public void lowerOnlyKeepsTheLoweredBitrate() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        try (ServerSocket server = smallReceiver()) {
            MainActivityGLES screen = broadcastToAStalledReceiverThatReadsAgain("2", server);
            // caught up: less is queued than a check counts as lagging
            tickUntil(() -> screen.mStreamer.getBytesQueued(1) < 100000);
            // Three more seconds of ticking without a new bitrate step show that nothing was
            // raised.
            long end = System.currentTimeMillis() + 3000;
            tickUntil(() -> System.currentTimeMillis() > end);
            assertEquals(LOWERED, bitRates());
        }
    }

    /**
     * Leaving the service screen mid-broadcast starts StreamerService, which keeps the broadcast
     * running; coming back stops that service, and stopping then destroying the screen releases
     * its streamer.
     */
    @Test
    public void serviceScreenKeepsItsBroadcastWhileLeft() throws IOException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        try (ServerSocket server = new ServerSocket(0)) {
            connection("A", server.getLocalPort(), true);
            ActivityController<StreamerServiceActivity> controller = Robolectric.buildActivity(StreamerServiceActivity.class).setup();
            View shoot = controller.get().findViewById(R.id.btn_shoot);
            shoot.performClick();
            try (Socket receiver = server.accept()) {
                receiver.setSoTimeout(5000);
                waitUntil(() -> ShadowToast.showedToast("A: CONNECTED"));
                // Leaving the screen while broadcasting starts the service.
                controller.pause().stop();
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertEquals(StreamerService.class.getName(), service.getComponent().getClassName());
                // Robolectric records the start without running it, so the service is created and
                // started here by hand.
                StreamerService running = Robolectric.buildService(StreamerService.class, service).create().startCommand(0, 1).get();
                assertNotNull(shadowOf(running).getLastForegroundNotification());

                // The broadcast goes on: what falls due reaches the receiver.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // A byte arrives while the screen is away, so the engine is still sending.
                assertTrue(receiver.getInputStream().read() != -1);
                // On return the broadcast is still on, and the service is stopped.
                controller.start().resume();
                assertTrue(shoot.isSelected());
                assertEquals(StreamerService.class.getName(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

                // Stopped and left, the screen keeps nothing.
                shoot.performClick();
                controller.pause().stop().destroy();
                // Drains until the engine closes the socket, which shows that the stop ended the
                // connection.
                receiver.getInputStream().readAllBytes();
                // A destroyed screen keeps no streamer.
                assertNull(controller.get().mStreamer);
            }
        }
    }

    @Test
    public void radioModeCapturesNoVideo() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        prefs().edit().putBoolean("radio_mode", true).commit();
        StreamerServiceActivity screen = Robolectric.buildActivity(StreamerServiceActivity.class).setup().get();
        // Runs the work the screen posted during setup before its state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(screen.mStreamer);
        // In radio mode a streamer exists, but its video capture stays STOPPED.
        assertEquals(Streamer.CAPTURE_STATE.STOPPED, screen.mVideoCaptureState);
    }
}
