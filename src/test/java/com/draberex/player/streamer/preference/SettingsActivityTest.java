/*
 * Robolectric tests that drive SettingsActivity through its preference screens by row title and
 * check the summaries, enabled states, stored SharedPreferences and saved Connection records.
 * Before each test, device() registers two cameras and an AAC encoder. Each test then calls open()
 * to build the activity, and helpers find rows in the current fragment's RecyclerView, click them
 * and work the latest dialog. Every helper that acts idles the main looper, so fragment changes
 * and dialogs have settled before the next check.
 */
package com.draberex.player.streamer.preference;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.streamer.Connection;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivityTest extends AppTest {
    /**
     * The default preferences are the file the activity reads, so tests seed values before open()
     * and check what the screens stored afterwards.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    /** A device's back and front camera and its AAC encoder. */
    @Before
    public void device() {
        // Camera "0" has LENS_FACING 1 (back), two sizes and two fps ranges. Its first size,
        // 1920x1080, is the default the first test expects.
        camera("0", 1, new Size[]{new Size(1920, 1080), new Size(1280, 720)}, new Range<>(15, 30), new Range<>(30, 30));
        camera("1", 0, new Size[]{new Size(640, 480)}, new Range<>(30, 30));
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        // Adds an AAC encoder to Robolectric's codec list for the audio settings.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac).setIsEncoder(true).build()).build());
    }

    /**
     * Needed because the varargs element type Range<Integer> is generic; the method is private
     * final, so the annotation is allowed.
     */
    @SafeVarargs
    private final void camera(String id, int facing, Size[] sizes, Range<Integer>... fps) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(size);
        }
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        // The fps ranges go in as the varargs array, in the order given.
        shadowOf(c).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, fps);
        // Registers the characteristics under the id with the shadow CameraManager; device() adds
        // "0" before "1".
        shadowOf(ctx.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera(id, c);
    }

    @Test
    public void eachScreenOpensWithItsSummaries() {
        // With no stored preferences, each screen shows its defaults. Delete connections is
        // disabled because no connection exists.
        open();
        click("Video");
        summary("camera", "Back camera (0)");
        summary("video_size", "1920x1080");
        summary("fps_range", "Not set");
        summary("bitrate", "2000 Kbps");
        back();
        click("Audio");
        summary("sample_rate", "44100");
        summary("channel_count", "Stereo");
        back();
        click("Advanced options");
        summary("camera_api", "Camera2");
        back();
        click("Connections");
        assertFalse(row("Delete connections").isEnabled());
        back();
        click("About");
        assertEquals("Version 1.4-prod.release+0e7c94b", text(R.id.version));
    }

    @Test
    public void atMostThreeConnectionsAreActive() {
        // Three active connections fill the limit, so the inactive Cam 4 row is disabled.
        add(true, "Cam 1", "Cam 2", "Cam 3");
        add(false, "Cam 4");
        open();
        click("Connections");
        assertFalse(row("Cam 4").isEnabled());
        // Unticking Cam 2 frees a slot. Ticking Cam 4 then fills it again, which disables the now
        // inactive Cam 2.
        tick("Cam 2");
        assertFalse(Connection.find(Connection.class, "name=?", "Cam 2").get(0).active);
        assertTrue(row("Cam 4").isEnabled());
        tick("Cam 4");
        assertTrue(Connection.find(Connection.class, "name=?", "Cam 4").get(0).active);
        assertFalse(row("Cam 2").isEnabled());
    }

    @Test
    public void connectionAddedEditedAndDeletedShowsInTheList() {
        add(true, "Cam 1", "Cam 2", "Cam 3");
        open();
        click("Connections");
        click("New connection");
        Activity wizard = started(ConnectionWizard.class);
        // An empty name and URL are refused, so the wizard does not finish.
        save(wizard, "", "");
        assertFalse(wizard.isFinishing());
        ((EditText) wizard.findViewById(R.id.conn_passphrase)).setText("secret123456");
        save(wizard, "Studio", "srt://127.0.0.1:9000");
        // For an srt URL the wizard shows the passphrase field and hides the username field.
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.passphrase_wrapper).getVisibility());
        assertEquals(View.GONE, wizard.findViewById(R.id.username_wrapper).getVisibility());
        assertTrue(wizard.isFinishing());
        // Pause and resume make the list pick up the connection the wizard saved. Its row is
        // disabled because three connections are already active.
        controller.pause().resume();
        assertEquals("srt://127.0.0.1:9000", pref("Studio").getSummary().toString());
        assertFalse(row("Studio").isEnabled());

        click("Studio");
        click("Name");
        // An empty name is rejected with a toast and the old name stays. The second edit renames
        // the connection, and the passphrase survives the rename.
        type("");
        assertEquals("This field is required", ShadowToast.getTextOfLatestToast());
        click("Name");
        type("Studio B");
        back();
        assertEquals("secret123456", Connection.find(Connection.class, "name=?", "Studio B").get(0).passphrase);
        assertEquals("srt://127.0.0.1:9000", pref("Studio B").getSummary().toString());

        click("Studio B");
        click("Delete connection");
        // Confirms the deletion, which leaves the three connections from add().
        press(BUTTON_POSITIVE);
        assertNull(pref("Studio B"));
        assertEquals(3, Connection.count(Connection.class));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsGetTheWizardInItsHolder() {
        open();
        click("Connections");
        click("New connection");
        save(started(ConnectionWizardTabletHolder.class), "Tablet", "rtmp://127.0.0.1/live");
        assertTrue(Connection.find(Connection.class, "name=?", "Tablet").get(0).active);
    }

    @Test
    public void managerOpensTheEditorAndSeveralAreDeletedAtOnce() {
        add(false, "Cam 1", "Cam 2", "Cam 3");
        open();
        click("Connections");
        click("Manage connections");
        click("Cam 2");
        // The editor opened from the manager shows the URL that add() built for Cam 2.
        assertEquals("rtmp://127.0.0.1/Cam 2", pref("URL").getSummary().toString());
        back();
        // Two steps up leave the editor and then the manager.
        back();
        click("Delete connections");
        click("Delete selected");
        // Delete selected with nothing ticked only shows a toast. After two rows are ticked and
        // the deletion is confirmed, the screen returns to Connections without them.
        assertEquals("No connection selected", ShadowToast.getTextOfLatestToast());
        click("Cam 1");
        click("Cam 3");
        click("Delete selected");
        press(BUTTON_POSITIVE);
        assertEquals("Connections", settings.getTitle().toString());
        assertNull(pref("Cam 1"));
        assertNull(pref("Cam 3"));
    }

    @Test
    public void exportedLinkImportsBackTheSameConnectionsAndSettings() {
        // These connections carry &, = and ? in the URL and password, so the round trip also
        // covers how the link encodes them.
        Connection a = new Connection("Alpha", "srt://127.0.0.1:9000");
        a.username = a.password = "";
        a.passphrase = "secret123456";
        a.streamid = "cam1";
        a.latency = 3000;
        a.mode = 1;
        a.active = true;
        a.save();
        Connection b = new Connection("Beta", "rtmp://127.0.0.1/live?x=1&y=2");
        b.username = "user";
        b.password = "p&ss=1";
        b.passphrase = b.streamid = "";
        b.save();
        prefs.edit().putString("bitrate", "3500").putBoolean("bluetooth", true).putBoolean("opengl", false)
                .putString("camera", "1").putInt("fps_range_min", 30).putInt("fps_range_max", 30)
                .putString("saf_uri", "content://tree/1").commit();
        // The test expects saf_uri not to travel in the link, so it is dropped from the values the
        // import must restore.
        Map<String, ?> saved = new HashMap<>(prefs.getAll());
        saved.remove("saf_uri");
        String connections = connections();

        open();
        click("Connections");
        click("Export settings link");
        ViewGroup content = started(ExportGroveActivity.class).findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        String link = ctx.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();

        // Both stores are wiped so that only the import can bring the data back.
        Connection.deleteAll(Connection.class);
        prefs.edit().clear().commit();
        click("Import settings link");
        // The import dialog opens prefilled with the link from the clipboard.
        assertEquals(link, text(R.id.editUrl));
        press(BUTTON_POSITIVE);
        // The first press leads to a confirmation that lists the connections; the second imports
        // them. The JSON compare ignores ids, because the records are recreated with new ones.
        assertTrue(text(android.R.id.message).contains("Alpha: srt://127.0.0.1:9000"));
        press(BUTTON_POSITIVE);
        assertEquals(connections, connections());
        assertEquals(saved, prefs.getAll());
        assertNotNull(pref("Alpha"));
        press(BUTTON_POSITIVE);
        // The third press closes the result dialog, and the activity sets result code 202.
        assertEquals(202, shadowOf(settings).getResultCode());
    }

    @Test
    public void importResultCountsOnlyTheSettingsTheCameraCheckKept() {
        // Camera "7" matches no registered camera. The test expects it to be dropped along with
        // video_size and exposure_compensation, so only bitrate is counted and stored.
        String settings = "{\"bitrate\":\"3500\",\"camera\":\"7\",\"video_size\":\"1\",\"exposure_compensation\":\"2\"}";
        open();
        click("Connections");
        click("Import settings link");
        ((EditText) dialog().findViewById(R.id.editUrl)).setText("larix://set/v1?settings=" + Uri.encode(settings));
        press(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE);
        assertEquals("Settings imported: 1", text(android.R.id.message));
        assertEquals(Map.of("bitrate", "3500"), prefs.getAll());
    }

    @Test
    public void resetClearsTheSettingsAndLeavesWith202() {
        prefs.edit().putString("bitrate", "3500").putBoolean("bluetooth", true).commit();
        open();
        click("Help and support");
        click("Reset settings");
        // Confirming the reset clears every preference, sets result 202 and finishes the activity.
        press(BUTTON_POSITIVE);
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(202, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void bluetoothLocksTheAudioFormatAndRadioModeRestarts() {
        // usb_camera is preset so the test can see Radio mode clear it.
        prefs.edit().putBoolean("usb_camera", true).commit();
        open();
        click("Audio");
        click("Bluetooth microphone");
        // Turning Bluetooth on shows help and disables the sample rate, channel and source lists,
        // enabling only the Bluetooth source. Turning it off reverses this.
        assertEquals(ctx.getString(R.string.bluetooth_help), text(android.R.id.message));
        enabled(false, "channel_count", "sample_rate", "audio_src");
        enabled(true, "bluetooth_src");
        click("Bluetooth microphone");
        enabled(true, "channel_count", "sample_rate", "audio_src");
        enabled(false, "bluetooth_src");

        // Radio mode stores foreground_service, removes usb_camera and sets 202 once its dialog is
        // dismissed.
        click("Radio mode");
        dismiss();
        assertTrue(prefs.getBoolean("foreground_service", false));
        assertFalse(prefs.contains("usb_camera"));
        assertEquals(202, shadowOf(settings).getResultCode());
    }

    @Test
    public void videoListsFollowTheCameraAndStoreTheFpsRange() {
        open();
        click("Video");
        click("Frame rate range");
        // The test expects item 2 of the frame rate list to be the camera's 30-30 range, stored as
        // two ints.
        choose(2);
        assertEquals(30, prefs.getInt("fps_range_min", 0));
        assertEquals(30, prefs.getInt("fps_range_max", 0));
        summary("fps_range", "30 fps");

        click("Camera");
        // Switching to the front camera resets the size to its only one and removes the stored fps
        // range.
        choose(1);
        summary("camera", "Front camera (1)");
        summary("video_size", "640x480");
        summary("fps_range", "Not set");
        enabled(false, "fps_range");
        assertFalse(prefs.contains("fps_range_min") || prefs.contains("fps_range_max"));
    }

    @Test
    public void exposureListIsLabelledFromTheCamerasLowestStep() throws Exception {
        // Changed before open(), so the video screen reads the new range and step.
        CameraCharacteristics back = ctx.getSystemService(android.hardware.camera2.CameraManager.class).getCameraCharacteristics("0");
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-3, 3));
        shadowOf(back).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 3));
        open();
        click("Video");
        // Range -3..3 with step 1/3 gives seven entries, each index times step rounded to one
        // decimal: -3/3 = -1, -2/3 ≈ -0.7, and so on up to 1.
        assertArrayEquals(new String[]{"-1", "-0.7", "-0.3", "0", "0.3", "0.7", "1"},
                ((ListPreference) screen().findPreference("exposure_compensation")).getEntries());
        click("Exposure compensation");
        // Entry 4 is labelled 0.3 and is stored as "1": the step count, 4 + (-3), not the EV
        // value.
        choose(4);
        assertEquals("1", prefs.getString("exposure_compensation", null));
        summary("exposure_compensation", "0.3");
    }

    @Test
    public void developerOptionsEnableRulesAndRestarts() {
        // Camera, size, fps and usb_camera are preset so that the later Camera API change and
        // Background streaming steps can be seen clearing them.
        prefs.edit().putString("camera", "1").putString("video_size", "0").putInt("fps_range_min", 30)
                .putInt("fps_range_max", 30).putBoolean("usb_camera", true).commit();
        open();
        click("Advanced options");
        click("Developer options");
        // While developer options are on, Background streaming and the USB camera category are
        // disabled.
        assertEquals(ctx.getString(R.string.devopts_restart_info), text(android.R.id.message));
        enabled(true, "opengl", "horizon", "max_buffer_items");
        enabled(false, "foreground_service", "category_usb_camera");
        summary("foreground_service", ctx.getString(R.string.disable_devoptions));
        click("Developer options");
        enabled(false, "opengl", "max_buffer_items");
        enabled(true, "foreground_service");

        click("Camera API");
        // Choosing API 0 shows a warning and clears the camera, size and fps values stored for the
        // other API.
        choose(0);
        assertEquals(ctx.getString(R.string.camera_api_warning), text(android.R.id.message));
        assertFalse(prefs.contains("camera") || prefs.contains("video_size") || prefs.contains("fps_range_max"));

        // Background streaming and Use USB camera each clear the other and set 202. The second
        // check needs a fresh activity because the first one has its result set.
        click("Background streaming");
        assertFalse(prefs.contains("usb_camera"));
        dismiss();
        assertEquals(202, shadowOf(settings).getResultCode());

        open();
        click("Advanced options");
        click("Use USB camera");
        assertFalse(prefs.contains("foreground_service"));
        dismiss();
        assertEquals(202, shadowOf(settings).getResultCode());
    }

    @Test
    public void recordFolderChoiceStoresTheFolderUri() {
        open();
        click("Record");
        click("Recording folder");
        // The folder pick starts a document-tree chooser. Its result is fed back by hand, then
        // pause and resume let the summary refresh.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        String uri = "content://com.android.externalstorage.documents/tree/primary%3AMovies";
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        controller.pause().resume();
        assertEquals(uri, prefs.getString("saf_uri", null));
        summary("custom_dir", uri);
        assertTrue(((CheckBoxPreference) screen().findPreference("use_saf")).isChecked());
        // Choosing a folder again clears the stored tree URI, and the summary falls back to the
        // default folders.
        click("Choose a folder");
        assertFalse(prefs.contains("saf_uri"));
        summary("custom_dir", "DCIM/YouTV, Podcasts/YouTV");
    }

    private static void add(boolean active, String... names) {
        for (String name : names) {
            Connection c = new Connection(name, "rtmp://127.0.0.1/" + name);
            c.active = active;
            c.save();
        }
    }

    private static String connections() {
        // Sorted by name, with every "id":N and its comma cut out, so records recreated on import
        // compare equal. For example, {"id":5,"name":"Alpha"} becomes {"name":"Alpha"}.
        return new Gson().toJson(Connection.listAll(Connection.class, "name ASC")).replaceAll("\"id\":\\d+,?", "");
    }

    private Activity started(Class<? extends Activity> screen) {
        // Takes the next started intent off the queue, checks its target class and builds that
        // activity from the same intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void save(Activity wizard, String name, String url) {
        ((EditText) wizard.findViewById(R.id.conn_name)).setText(name);
        ((EditText) wizard.findViewById(R.id.conn_uri)).setText(url);
        wizard.findViewById(R.id.save_button).performClick();
    }

    private void open() {
        // setup() runs create, start and resume. Each call replaces controller and settings with a
        // new activity.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    private void back() {
        // Up navigation is how the tests leave a sub-screen.
        settings.onSupportNavigateUp();
    }

    private PreferenceFragmentCompat screen() {
        // Idles first so pending fragment transactions commit before the fragment in R.id.settings
        // is read.
        idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Searches only the preferences the list adapter holds, so it returns null for one that is not
     * listed; tests use this to assert absence.
     */
    private Preference pref(String title) {
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) screen().getListView().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(String.valueOf(adapter.getItem(i).getTitle()))) {
                return adapter.getItem(i);
            }
        }
        return null;
    }

    private View row(String title) {
        RecyclerView list = screen().getListView();
        int i = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(pref(title));
        // Scrolls to the row and then measures and lays out a 480x800 list. Without that layout
        // pass, the list has no bound holder to return for the position.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void click(String title) {
        row(title).performClick();
        idle();
    }

    /** The checkbox of a connection row (the row itself opens the editor). */
    private void tick(String title) {
        row(title).findViewById(android.R.id.checkbox).performClick();
        idle();
    }

    private void summary(String key, String summary) {
        // The key is the assertion message, so a failure names the preference.
        assertEquals(key, summary, String.valueOf(screen().findPreference(key).getSummary()));
    }

    private void enabled(boolean enabled, String... keys) {
        for (String key : keys) {
            assertEquals(key, enabled, screen().findPreference(key).isEnabled());
        }
    }

    private static AlertDialog dialog() {
        // The most recent dialog shown anywhere, cast to the appcompat AlertDialog. Several
        // helpers below act on it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void type(String text) {
        ((EditText) dialog().findViewById(android.R.id.edit)).setText(text);
        press(BUTTON_POSITIVE);
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void choose(int item) {
        // Passes the item as both position and id, which selects that entry of a list dialog.
        dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    private static void dismiss() {
        dialog().dismiss();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posted dialog and fragment work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
