/*
 * Shared base for the settings fragments: it keeps list and text preference summaries in step with
 * their values and owns at most one alert dialog and one toast at a time. It also offers helpers
 * for links, the connection wizard, a device and camera report, and quitting the settings
 * activity. The change listener is registered in onResume and removed in onPause, so
 * onSharedPreferenceChanged, which subclasses extend, only fires while the fragment is resumed.
 * onPause also closes any dialog or toast. Subclasses override getTitleRes to set the activity
 * title when hosted in SettingsActivity.
 */
package com.draberex.player.streamer.preference;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.draberex.player.R;
import com.draberex.player.streamer.CameraInfo;
import com.draberex.player.streamer.CameraManager;
import com.draberex.player.streamer.MainActivityBase;

import java.util.List;

public abstract class PreferenceFragmentBase extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected static final String TAG = "Settings";
    /**
     * The last dialog shown through showDialog; the next one replaces it rather than stacking on
     * top.
     */
    protected AlertDialog mAlert;
    /**
     * The last toast shown through showToast(Toast); dismissToast cancels and clears it.
     */
    protected Toast mToast;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Default handling only refreshes the changed key's summary; subclasses call this through
        // super before their own handling.
        updateSummary(key);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // The title is set only when the fragment is hosted by SettingsActivity.
        if (getActivity() instanceof SettingsActivity) {
            getActivity().setTitle(getTitleRes());
        }
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
        // Closing the dialog and toast here keeps them from outliving the paused screen.
        dismissDialog();
        dismissToast();
    }

    protected void updateSummary(String key) {
        // A null key is ignored; a key with no matching preference on this screen is ignored by
        // the overload below.
        if (key != null) {
            updateSummary(findPreference(key));
        }
    }

    protected void updateSummary(Preference pref) {
        if (pref == null) {
            return;
        }
        // List preferences show the label of the selected entry and text preferences their current
        // text; other types keep their summary.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            pref.setSummary(listPref.getEntry());
        } else if (pref instanceof EditTextPreference) {
            EditTextPreference editTextPref = (EditTextPreference) pref;
            pref.setSummary(editTextPref.getText());
        }
    }

    protected void enableAll(boolean enable) {
        SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
        // Only keys that have a stored value are visited, so a preference that was never written
        // keeps its enabled state.
        for (String key : sharedPreferences.getAll().keySet()) {
            Preference pref = findPreference(key);
            if (pref != null) {
                pref.setEnabled(enable);
            }
        }
    }

    protected Context getCtx() {
        // getContext is used from Marshmallow on and the host activity before that; either can be
        // null when the fragment is detached, so callers check.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? getContext() : getActivity();
    }

    protected void showDialog(int titleId, int messageId) {
        Context ctx = getCtx();

        if (ctx != null) {
            AlertDialog.Builder ad = new AlertDialog.Builder(ctx)
                    .setTitle(titleId)
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(true);
            showDialog(ad);
        }
    }

    protected void showDialog(AlertDialog.Builder builder) {
        Activity activity = getActivity();

        // Nothing is shown once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The previous dialog is closed first, so mAlert refers to the one now on screen.
        dismissDialog();
        mAlert = builder.show();
    }

    private void dismissDialog() {
        if (mAlert != null && mAlert.isShowing()) {
            mAlert.dismiss();
        }
    }

    protected void showToast(int messageId) {
        showToast(getString(messageId));
    }

    protected void showToast(String message) {
        Context ctx = getCtx();
        if (ctx != null) {
            showToast(Toast.makeText(ctx, message, Toast.LENGTH_LONG));
        }
    }

    protected void showToast(Toast toast) {
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancelling the previous toast keeps messages from queueing behind each other.
        dismissToast();
        mToast = toast;
        mToast.show();
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    protected void openLink(int linkId) {
        try {
            // The link comes from a string resource; when no app can open it, a toast reports that
            // no browser was found.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkId))));
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.no_browser));
        }
    }

    protected void sendCameraInfo() {
        StringBuilder sb = new StringBuilder();
        // The report holds a device line (manufacturer, model, hardware, API level), an app build
        // line, then one line per camera from each camera API.
        sb.append(Build.MANUFACTURER);
        sb.append(' ');
        sb.append(Build.MODEL);
        sb.append(' ');
        sb.append(Build.HARDWARE);
        sb.append(" API ");
        sb.append(Build.VERSION.SDK_INT);
        sb.append('\n');
        sb.append("\nLarix Broadcaster ");
        sb.append("1.4-prod.release+0e7c94b");
        sb.append(" (");
        sb.append(5);
        sb.append(")\n");

        // The Camera2 list, with each logical camera followed by its physical cameras, is added
        // only above KitKat Watch, that is Lollipop and later; the legacy list is always added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            sb.append("\nCamera2 API:\n");
            List<CameraInfo> cameras = CameraManager.getCameraList(getCtx(), true);
            for (CameraInfo info : cameras) {
                sb.append(info.toString());
                sb.append("\n");
                for (CameraInfo physicalCam : info.physicalCameras) {
                    sb.append(physicalCam.toString());
                    sb.append("\n");
                }
            }
        }

        sb.append("\nCamera API:\n");

        List<CameraInfo> cameras = CameraManager.getCameraList(getCtx(), false);
        for (CameraInfo info : cameras) {
            sb.append(info.toString());
            sb.append("\n");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"sales@vendor.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Debug details");
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        // The message/rfc822 type and the chooser route the report to an email app; if none can
        // take it, a toast says so.
        intent.setType("message/rfc822");
        try {
            startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.no_email);
        }
    }

    protected void openConnectionWizard() {
        // Extra-large screens get the tablet holder; all others get the standard wizard.
        boolean tablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        startActivity(new Intent(getActivity(), tablet? ConnectionWizardTabletHolder.class : ConnectionWizard.class));
    }

    /**
     * Sets result RESULT_QUIT for whatever started SettingsActivity and finishes it; does nothing
     * under any other host.
     */
    protected void quitApp() {
        Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            activity.setResult(MainActivityBase.RESULT_QUIT);
            activity.finish();
        }
    }

    protected int getTitleRes() {
        return R.string.title_activity_settings;
    }
}
