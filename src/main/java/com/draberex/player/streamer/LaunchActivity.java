/*
 * Routes each launch of the app into one of several streaming activities. onCreate reads any deep
 * link in the starting intent into the shared DeepLink singleton. onStart then either asks the
 * user to confirm importing the parsed settings or goes straight to the permission check. The
 * version-specific V21 and V29 callbacks all forward to the shared launch, onDenied and
 * onNeverAskAgain handlers. launch picks the target activity from the API level and saved
 * preferences, starts it and finishes this activity, while mAlert tracks the one dialog on screen.
 */
package com.draberex.player.streamer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;

import org.json.JSONException;

public final class LaunchActivity extends AppCompatActivity {
    private final String TAG = "LaunchActivity";

    /**
     * The dialog currently on screen; showDialog(Builder) replaces it and onStop dismisses it, so
     * a dialog is never left over a stopped activity.
     */
    private AlertDialog mAlert;

    /**
     * A fixed GLES target; nothing in this class calls it.
     */
    private Intent getLaunchIntent_Debug() {
        return new Intent(this, MainActivityGLES.class);
    }

    /**
     * Below API 18 the result is always MainActivity. With developer options on, the OpenGL
     * preference picks Horizon or GLES, and without it the Camera2 setting picks
     * MainActivityCamera2 or MainActivity. With developer options off, the checks run in order and
     * the first match wins: USB camera, foreground service, the hardware name, then GLES. For
     * example, USB camera and foreground service both on gives UsbCameraActivity.
     */
    private Intent getLaunchIntent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new Intent(this, MainActivity.class);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Every default comes from a string resource through Boolean.parseBoolean, so only the
        // text "true" (any case) makes an unset key read as true.
        if (prefs.getBoolean(getString(R.string.pref_devopts_key), Boolean.parseBoolean(getString(R.string.pref_devopts_default)))) {
            if (prefs.getBoolean(getString(R.string.pref_opengl_key), Boolean.parseBoolean(getString(R.string.pref_opengl_default)))) {

                Class demoClass;
                if (prefs.getBoolean(getString(R.string.pref_horizon_key), Boolean.parseBoolean(getString(R.string.pref_horizon_default)))) {
                    demoClass = MainActivityHorizon.class;
                } else {
                    demoClass = MainActivityGLES.class;
                }
                return new Intent(this, demoClass);
            } else {

                Class demoClass;
                if (SettingsUtils.isUsingCamera2(this)) {
                    demoClass = MainActivityCamera2.class;
                } else {
                    demoClass = MainActivity.class;
                }
                return new Intent(this, demoClass);
            }
        } else {
            if (prefs.getBoolean(getString(R.string.usb_camera_key), Boolean.parseBoolean(getString(R.string.usb_camera_default)))) {
                return new Intent(this, UsbCameraActivity.class);
            }
            if (prefs.getBoolean(getString(R.string.pref_foreground_service_key), Boolean.parseBoolean(getString(R.string.pref_foreground_service_default)))) {
                return new Intent(this, StreamerServiceActivity.class);
            }

            // For this exact hardware name, compared ignoring case, the plain MainActivity is used
            // instead of GLES.
            if (Build.HARDWARE.equalsIgnoreCase("hi6210sft")) {
                return new Intent(this, MainActivity.class);
            }

            return new Intent(this, MainActivityGLES.class);
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }

        // Check for deep link import
        final Uri data = getIntent().getData();
        // Reset runs on every create, even when the intent carries no deep link.
        DeepLink.getInstance().reset();
        if (DeepLink.getInstance().isDeepLinkUrl(this, data) == true) {
            try {
                DeepLink.getInstance().parseDeepLink(data);
            } catch (JSONException e) {
                // A parse failure is only logged; onStart then branches on whatever
                // hasParsedSettings reports.
                Log.e(TAG, "Unable to process URL");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so the import dialog or permission
        // check repeats after onStop until launch finishes the activity.
        if (DeepLink.getInstance().hasParsedSettings() == true) {
            showSettingsImportDialog();
        } else {
            // Check permissions
            launchWithPermissionCheck();
        }
    }

    private void launchWithPermissionCheck() {
        // Pre-Q and Q-and-later use separate dispatcher entry points; the V21 and V29 wrappers
        // below lead back to the same handlers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LaunchActivityPermissionsDispatcher.launchV21WithPermissionCheck(this);
        } else {
            LaunchActivityPermissionsDispatcher.launchV29WithPermissionCheck(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }

    /*package private*/ void launchV21() {
        launch();
    }

    /*package private*/ void launchV29() {
        launch();
    }

    /*package private*/ void launch() {
        Intent launchIntent = getLaunchIntent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task instead
        // of stacking a new one, and finish removes this activity so Back does not return here.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(launchIntent);
        finish();
    }

    /*package private*/ void onDeniedV21() {
        onDenied();
    }

    /*package private*/ void onDeniedV29() {
        onDenied();
    }

    /*package private*/ void onDenied() {
        // The retry button runs the whole permission check again.
        showDialog(R.string.permissions_try_again, (dialog, which) -> launchWithPermissionCheck());
    }

    /*package private*/ void onNeverAskAgainV21() {
        onNeverAskAgain();
    }

    /*package private*/ void onNeverAskAgainV29() {
        onNeverAskAgain();
    }

    /*package private*/ void onNeverAskAgain() {
        // The only way forward is the app's details screen in system settings; NEW_TASK opens it
        // in its own task.
        showDialog(R.string.permissions_goto_settings, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
    }

    /**
     * The hint text differs below and from Q. The dialog cannot be cancelled, so the user must
     * pick Quit, which finishes, or the given action.
     */
    private void showDialog(int buttonId, DialogInterface.OnClickListener listener) {
        int hintId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hintId = R.string.permissions_denied_hint;
        } else {
            hintId = R.string.permissions_denied_hint_q;
        }

        showDialog(new AlertDialog.Builder(this)
                .setTitle(R.string.permissions_denied)
                .setMessage(hintId)
                .setNegativeButton(R.string.permissions_quit, (dialog, which) -> finish())
                .setPositiveButton(buttonId, listener)
                .setCancelable(false));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on to the dispatcher.
        LaunchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showDialog(AlertDialog.Builder builder) {
        // No dialog is shown once finishing; any earlier dialog is dismissed first, so mAlert
        // holds at most one.
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        mAlert = builder.show();
    }

    private void dismissDialog() {
        if (mAlert != null && mAlert.isShowing()) {
            mAlert.dismiss();
        }
    }

    private void showSettingsImportDialog() {
        final String body = DeepLink.getInstance().getImportConfirmationBody(this);
        // A null or empty body means there is nothing to confirm, so the launch goes ahead
        // directly.
        if (body == null || body.isEmpty() == true) {
            launchWithPermissionCheck();
            return;
        }

        // The body is HTML markup, rendered as styled text for the message.
        final Spanned bodySpan = Html.fromHtml(body);

        showDialog(new AlertDialog.Builder(this)
                .setTitle(R.string.settings_import_title)
                .setMessage(bodySpan)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Import runs before the permission check, so the preference reads in launch
                    // come after the import.
                    DeepLink.getInstance().importSettings(this);
                    launchWithPermissionCheck();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    launchWithPermissionCheck();
                })
                .setCancelable(false));
    }
}
