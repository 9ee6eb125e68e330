/*
 * Checks how LaunchActivity picks the capture screen from the default shared preferences, how it
 * handles the camera and microphone permission request, and how a deep link carrying connection
 * settings is confirmed before it is imported. launchWith clears the preferences, writes the given
 * pairs, launches the activity and returns the short class name of the screen it started. grant
 * gives both permissions up front so a launch goes straight to that screen. click presses a button
 * of the latest AlertDialog and idles the main looper so its effects run before the next check.
 */
package com.draberex.player.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.draberex.player.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class LaunchActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launcher reads its choices from the default shared preferences, so the tests write their
     * settings there.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The screen the launcher opened for the preferences given as key, value pairs. */
    private String launchWith(Object... settings) {
        // On commit the clear applies before the puts, so only the given pairs are set; settings
        // needs an even length with String keys and Boolean or String values, or the index or cast
        // fails.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof Boolean) {
                editor.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
            } else {
                editor.putString((String) settings[i], (String) settings[i + 1]);
            }
        }
        // commit writes synchronously, so the activity built next sees the values.
        editor.commit();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With both permissions granted, the launcher finishes as soon as it has started the
        // chosen screen.
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void grantedPermissionsOpenTheScreenThePreferencesPick() {
        grant();
        // With no settings GLES opens; developer options with horizon pick Horizon, opengl true
        // picks GLES, and opengl false picks Camera2 unless camera_api is camera.
        assertEquals(".streamer.MainActivityGLES", launchWith());
        assertEquals(".streamer.MainActivityHorizon", launchWith("devopts", true, "horizon", true));
        assertEquals(".streamer.MainActivityGLES", launchWith("devopts", true, "opengl", true));
        assertEquals(".streamer.MainActivityCamera2", launchWith("devopts", true, "opengl", false));
        assertEquals(".streamer.MainActivity", launchWith("devopts", true, "opengl", false, "camera_api", "camera"));
        // A foreground service opens the USB camera screen when usb_camera is set and the service
        // screen otherwise.
        assertEquals(".streamer.UsbCameraActivity", launchWith("usb_camera", true, "foreground_service", true));
        assertEquals(".streamer.StreamerServiceActivity", launchWith("foreground_service", true));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedPermissionsAskAgainOrLeadToTheAppSettings() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Without grant, the launcher asks for both permissions during setup; the request is kept
        // so its code and permissions can be fed back.
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                List.of(request.requestedPermissions));
        // Camera is denied and audio granted, which still counts as a denial.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

        // Denied once: the system would still ask, so the dialog asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Clearing started activities makes the null check below show that the positive button
        // started nothing.
        shadowOf(launch).clearNextStartedActivities();
        click(DialogInterface.BUTTON_POSITIVE);
        // A new request object shows that the permissions were asked for again.
        assertNotSame(request, shadowOf(launch).getLastRequestedPermission());
        assertNull(shadowOf(launch).getNextStartedActivity());

        // Never ask again: the dialog opens this app's settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(launch).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        // Opening the settings page leaves the launcher running; only the negative button finishes
        // it.
        assertFalse(launch.isFinishing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(launch.isFinishing());

        // Granted when asked: the capture screen opens.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A fresh launcher that gets both grants starts the GLES screen.
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(".streamer.MainActivityGLES", shadowOf(launch).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void deepLinkIsConfirmedAndImportedBeforeTheScreenOpens() {
        grant();
        // The connection and preferences are saved before the link is made, and the loop clears
        // both, so anything present afterwards came from importing the link.
        Connection connection = new Connection("Studio", "rtmp://127.0.0.1:1935/live/x");
        connection.active = true;
        connection.save();
        prefs.edit().putBoolean("devopts", true).putBoolean("opengl", false).putString("bitrate", "1500").commit();
        Uri link = Uri.parse(DeepLink.getInstance().makeDeepLink(app));
        Intent view = new Intent(Intent.ACTION_VIEW, link);

        // Declining is tried first, then accepting, each starting with an empty database and empty
        // preferences.
        for (boolean accept : new boolean[]{false, true}) {
            Connection.deleteAll(Connection.class);
            prefs.edit().clear().commit();
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, view).setup().get();
            // No screen starts until the dialog is answered.
            assertNull(shadowOf(launch).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView body = dialog.findViewById(android.R.id.message);
            // The message names the connection and its URL; the actual text is passed as the
            // failure message.
            assertTrue(body.getText().toString(), body.getText().toString().contains("Studio: rtmp://127.0.0.1:1935/live/x"));
            click(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);

            String screen = shadowOf(launch).getNextStartedActivity().getComponent().getShortClassName();
            List<Connection> saved = Connection.listAll(Connection.class);
            if (accept) {
                // Accepting imports devopts with opengl false, so Camera2 opens, along with the
                // active connection and the bitrate.
                assertEquals(".streamer.MainActivityCamera2", screen);
                assertEquals(1, saved.size());
                assertEquals("rtmp://127.0.0.1:1935/live/x", saved.get(0).url);
                assertTrue(saved.get(0).active);
                assertEquals("1500", prefs.getString("bitrate", null));
            } else {
                // Declining imports nothing, so the preferences stay empty and GLES opens.
                assertEquals(".streamer.MainActivityGLES", screen);
                assertTrue(saved.isEmpty());
                assertFalse(prefs.contains("bitrate"));
            }
        }
    }

    @Test
    public void linkOnAnotherPathOpensTheScreenWithoutAnImportPrompt() {
        grant();
        // The link's path differs from the import link's, so its settings are ignored: no dialog
        // appears and the default screen opens.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("larix://other/v1?settings=" + Uri.encode("{\"bitrate\":\"1500\"}")));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, view).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(".streamer.MainActivityGLES", shadowOf(launch).getNextStartedActivity().getComponent().getShortClassName());
    }
}
