/*
 * Exercises ReceiverActivity's stream form in its "online" and "offline" modes, chosen through the
 * streamMode extra. Helpers open the screen, set spinners and fields, press the stream button, and
 * check what an accepted stream leaves behind: one saved Connection, the resolution in the
 * session, bitrate, codec and audio source in the default shared preferences, and a started
 * LaunchActivity. Online tests wait for the server data before using the form. Other tests first
 * change the backend's JSON state to bring about each refusal, dialog or toast.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.streamer.Connection;
import com.draberex.player.streamer.LaunchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ReceiverActivityTest extends AppTest {
    /**
     * Sets only the mode extra. Callers sign in beforehand so the session is in place when setup
     * runs.
     */
    private static ReceiverActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiverActivity.class).putExtra("streamMode", mode);
        return Robolectric.buildActivity(ReceiverActivity.class, intent).setup().get();
    }

    /** Opens the online form for Rina and waits for her stream URL and the resolutions. */
    private static ReceiverActivity openOnline() {
        signIn("101", "081234567801", "KC1001", "1990");
        ReceiverActivity activity = open("online");
        // Waits for both the session's streamurl and the five online resolutions, so later picks
        // and clicks act on a fully loaded form.
        waitUntil(() -> session().retrieve("streamurl") != null
                && ((Spinner) activity.findViewById(R.id.resolutionSpinner)).getCount() == 5);
        return activity;
    }

    private static void pick(ReceiverActivity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The condition is already true, so this only gives waitUntil one turn before the caller
        // reads the form that the selection's listener updates.
        waitUntil(() -> true);
    }

    private static void type(ReceiverActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(ReceiverActivity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private static void stream(ReceiverActivity activity) {
        activity.findViewById(R.id.streamButton).performClick();
        // Same single turn as in pick, so the click's toast, save or started activity can be
        // observed afterwards.
        waitUntil(() -> true);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void assertSaved(ReceiverActivity activity, String name, String url, String resolution, String bitrate, String codec) {
        List<Connection> saved = Connection.listAll(Connection.class);
        // Exactly one row is allowed, so a repeated accepted stream must reuse the row instead of
        // adding another.
        assertEquals(1, saved.size());
        assertEquals(url, saved.get(0).url);
        assertEquals(name, saved.get(0).name);
        assertEquals(name, saved.get(0).streamid);
        assertTrue(saved.get(0).active);
        assertEquals(resolution, session().retrieve("videoResolution"));
        assertEquals(bitrate, prefs().getString("bitrate", null));
        assertEquals(codec, prefs().getString("video_codec", null));
        assertEquals("7", prefs().getString("audio_src", null));
        // getNextStartedActivity removes the intent it returns, so a caller polling again sees
        // only activities started later.
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineFormSavesTheConnectionAndStartsTheCamera() {
        ReceiverActivity activity = openOnline();
        assertEquals("youtv.live?v=rina7f3a", text(activity, R.id.urlTextView));
        type(activity, R.id.titleEditText, "Pengajian malam");
        // Position 3 is 1280x720, whose range is 1000 - 3000 Kbps. Picking it resets the bandwidth
        // field to that range's minimum, 1000.
        pick(activity, R.id.resolutionSpinner, 3);
        assertEquals("Bandwidth (1000 - 3000 Kbps) : ", text(activity, R.id.bandwidthLabelTextView));
        assertEquals("1000", text(activity, R.id.bandwidthEditText));
        type(activity, R.id.bandwidthEditText, "2000");
        // Ticking the record box is expected to store mp4rec as true.
        activity.findViewById(R.id.recordStreamCheckBox).performClick();
        stream(activity);
        assertSaved(activity, "rina7f3a", "rtmp://127.0.0.1/live/rina7f3a", "1280x720", "2000", "video/avc");
        assertTrue(prefs().getBoolean("mp4rec", false));
        assertEquals("Pengajian malam", session().retrieve("streamtitle"));

        // Unticking and streaming again keeps a single Connection (the count stays 1) and writes
        // mp4rec as false.
        activity.findViewById(R.id.recordStreamCheckBox).performClick();
        stream(activity);
        assertEquals(1, Connection.count(Connection.class));
        assertFalse(prefs().getBoolean("mp4rec", true));
    }

    @Test
    public void onlineFormRefusesEachMissingOrOutOfRangeField() {
        // Removes the stream URL from the first stream_users entry so the form loads without one.
        // The removed value is kept so it can be restored later in this test.
        JsonObject rina = backend.state().getAsJsonArray("stream_users").get(0).getAsJsonObject();
        JsonElement url;
        synchronized (backend.state()) {
            url = rina.remove("streamurl");
        }
        signIn("101", "081234567801", "KC1001", "1990");
        ReceiverActivity noUrl = open("online");
        waitUntil(() -> ((Spinner) noUrl.findViewById(R.id.resolutionSpinner)).getCount() == 5);
        // Checks run in a fixed order, title then resolution then URL, and each press shows only
        // the first failing check as a toast.
        stream(noUrl);
        assertEquals("Silahkan isi judul", ShadowToast.getTextOfLatestToast());
        type(noUrl, R.id.titleEditText, "Siaran");
        stream(noUrl);
        assertEquals("Silahkan pilih resolusi", ShadowToast.getTextOfLatestToast());
        pick(noUrl, R.id.resolutionSpinner, 1);
        stream(noUrl);
        // Title and resolution are set, so the missing URL is now the refusal.
        assertEquals("Stream URL tidak ditemukan", ShadowToast.getTextOfLatestToast());

        synchronized (backend.state()) {
            rina.add("streamurl", url);
        }
        // With the URL restored, a freshly opened form gets past the URL check.
        ReceiverActivity activity = openOnline();
        type(activity, R.id.titleEditText, "Siaran");
        pick(activity, R.id.resolutionSpinner, 1);
        // Position 1 has the range 300 - 800 Kbps. An empty field is refused before any range
        // check.
        type(activity, R.id.bandwidthEditText, "");
        stream(activity);
        assertEquals("Silahkan isi bandwidth", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.bandwidthEditText, "100");
        stream(activity);
        // Out-of-range values are clamped in the field: 100 becomes 300 and 900 becomes 800.
        // Neither press saves a connection or starts an activity.
        assertEquals("Min bandwidth 300 Kbps", ShadowToast.getTextOfLatestToast());
        assertEquals("300", text(activity, R.id.bandwidthEditText));
        type(activity, R.id.bandwidthEditText, "900");
        stream(activity);
        assertEquals("Max bandwidth 800 Kbps", ShadowToast.getTextOfLatestToast());
        assertEquals("800", text(activity, R.id.bandwidthEditText));
        assertEquals(0, Connection.count(Connection.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hevcLiftsTheRangeAndH264BringsTheFirstResolutionsRangeBack() {
        // Registers an encoder for video/hevc with the shadow codec list, so the codec spinner is
        // enabled and offers hevc at position 1.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hevc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 1920, 1080))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        ReceiverActivity activity = openOnline();
        assertTrue(activity.findViewById(R.id.videoCodecSpinner).isEnabled());
        type(activity, R.id.titleEditText, "Siaran");
        pick(activity, R.id.resolutionSpinner, 1);
        pick(activity, R.id.videoCodecSpinner, 1);
        // With hevc chosen the label drops the range, and the 5000 that is later accepted shows
        // that no limit is applied.
        assertEquals("Bandwidth in Kbps : ", text(activity, R.id.bandwidthLabelTextView));
        type(activity, R.id.bandwidthEditText, "5000");
        // Switching back to position 0 restores resolution 1's range of 300 - 800 and resets the
        // field to 300, throwing away the 5000.
        pick(activity, R.id.videoCodecSpinner, 0);
        assertEquals("Bandwidth (300 - 800 Kbps) : ", text(activity, R.id.bandwidthLabelTextView));
        assertEquals("300", text(activity, R.id.bandwidthEditText));

        pick(activity, R.id.videoCodecSpinner, 1);
        type(activity, R.id.bandwidthEditText, "5000");
        stream(activity);
        // 5000 Kbps is accepted under hevc; resolution 1 is 640x360.
        assertSaved(activity, "rina7f3a", "rtmp://127.0.0.1/live/rina7f3a", "640x360", "5000", "video/hevc");
    }

    @Test
    public void liveBoxAsksForAMissingKeyAndTicksOnceItIsSaved() {
        ReceiverActivity activity = openOnline();
        // Clicks only once the FB settings icon is visible, which is when the form has the
        // live-access data it needs.
        waitUntil(() -> activity.findViewById(R.id.fbSettingImageView).getVisibility() == View.VISIBLE);
        CheckBox fb = activity.findViewById(R.id.liveFbCheckBox);
        fb.performClick();
        // With no key stored, clicking asks for one in a dialog titled "Input Key Live FB", and
        // the box stays unticked while the dialog is open.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Input Key Live FB".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(fb.isChecked());
        ((EditText) shadowOf(dialog).getView()).setText("rina-fb-key");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The box ticks only after the key is saved. The backend keeps it under live_access, keyed
        // by user id, with the field "FB".
        waitUntil(fb::isChecked);
        assertEquals("Live FB key saved", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            JsonObject access = backend.state().getAsJsonObject("live_access").getAsJsonObject("101");
            assertEquals("rina-fb-key", access.get("FB").getAsString());
        }

        CheckBox youtube = activity.findViewById(R.id.liveYoutubeCheckBox);
        youtube.performClick();
        // Clicking liveYoutubeCheckBox shows a progress dialog. Because it is still the latest
        // dialog after closing, no key prompt followed, and the box ends up ticked.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertTrue(youtube.isChecked());
    }

    @Test
    public void refusedLiveAccessOffersTheAdminsWhatsAppChat() {
        // User 102 is refused live access, so clicking the box shows a SweetAlertDialog offering
        // to contact the admin.
        signIn("102", "081234567802", "KC1002", null);
        ReceiverActivity activity = open("online");
        CheckBox fb = activity.findViewById(R.id.liveFbCheckBox);
        fb.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No access to live FB. Contact the admin?",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming starts an ACTION_VIEW chat link with a prefilled greeting, and the FB box
        // stays unticked.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("https://wa.me/6281298765400?text=Halo admin"));
        assertFalse(fb.isChecked());
    }

    @Test
    public void staleSecretKeyIsRefusedAndClosesTheScreen() {
        // The value returned by signIn accepts extra session entries; here it also sets
        // youtv_user_id.
        signIn("101", "081234567801", "KC1001", "1990").putString("youtv_user_id", "101");
        // The session gets a secret key that the server answers with "Invalid signature", after
        // which the activity finishes.
        session().putString("secret_key", "0000000000000000");
        ReceiverActivity activity = open("online");
        waitUntil(activity::isFinishing);
        assertEquals("Invalid signature", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStreamsToTheSetTopBoxWithoutRangeChecks() {
        signIn("101", "081234567801", "KC1001", "1990").putString("stbIpAddress", "127.0.0.1");
        ReceiverActivity activity = open("offline");
        assertEquals("rtmp://127.0.0.1/live/ch1", text(activity, R.id.urlTextView));
        Spinner resolutions = activity.findViewById(R.id.resolutionSpinner);
        // Offline mode offers three resolutions, with 1920x1080 at position 2, and hides both the
        // codec spinner and the live boxes.
        assertEquals(3, resolutions.getCount());
        assertEquals("1080p # 1920x1080", resolutions.getItemAtPosition(2));
        assertEquals(View.GONE, activity.findViewById(R.id.videoCodecSpinner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.liveFbCheckBox).getVisibility());
        assertEquals("1000", text(activity, R.id.bandwidthEditText));
        pick(activity, R.id.resolutionSpinner, 2);
        // 50 Kbps is accepted because offline mode applies no bandwidth range.
        type(activity, R.id.bandwidthEditText, "50");
        stream(activity);
        List<Connection> saved = Connection.listAll(Connection.class);
        assertEquals(1, saved.size());
        assertEquals("rtmp://127.0.0.1/live/ch1", saved.get(0).url);
        assertEquals("1920x1080", session().retrieve("videoResolution"));
        assertEquals("50", prefs().getString("bitrate", null));
        assertEquals("video/avc", prefs().getString("video_codec", null));
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.shareButton).performClick();
        waitUntil(() -> true);
        // The LaunchActivity intent was already taken above, so this returns the chooser started
        // by share, whose EXTRA_INTENT carries the stream URL as EXTRA_TEXT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("rtmp://127.0.0.1/live/ch1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
