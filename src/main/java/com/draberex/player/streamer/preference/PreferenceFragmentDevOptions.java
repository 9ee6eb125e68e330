/*
 * Builds the developer options screen from its XML resource and keeps the preferences that depend
 * on each other consistent. onCreatePreferences inflates the screen and runs updateAll once to set
 * enabled states and summaries. It then attaches one shared change listener to four keys, and
 * click handlers for help and diagnostics. The listener removes stored settings that conflict with
 * the new choice; for the foreground service and USB camera toggles it also shows a dialog that
 * quits the app when dismissed. The updateSummary override reruns updateAll, so enabled states
 * keep following the developer options checkbox.
 */
package com.draberex.player.streamer.preference;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;

public final class PreferenceFragmentDevOptions extends PreferenceFragmentBase
{
    /**
     * Shared by every preference registered through addChangeListener. It always returns true, so
     * the new value of the changed key is still saved; the removals below only touch other keys.
     */
    private Preference.OnPreferenceChangeListener mChangeListener = (preference, newValue) ->
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCtx());
        boolean restartNeeded = false;
        // The cast assumes the horizon key belongs to a checkbox. Only switching it on clears the
        // stored vertical video choice; switching it off changes nothing else.
        if (getString(R.string.pref_horizon_key).equals(preference.getKey()) && (boolean) newValue)
        {
            sharedPreferences.edit().remove(getString(R.string.vertical_video_key)).apply();
            restartNeeded = false;
        }
        else if (getString(R.string.camera_api_key).equals(preference.getKey()))
        {
            // Camera selection, sub cameras, frame rate range, exposure and video size are removed
            // when the camera API changes. commit writes synchronously, so the removals are done
            // before the warning appears.
            sharedPreferences.edit()
                    .remove(getString(R.string.fps_range_min_key))
                    .remove(getString(R.string.fps_range_max_key))
                    .remove(getString(R.string.pref_exposure_compensation_key))
                    .remove(getString(R.string.video_size_key))
                    .remove(getString(R.string.cam_key))
                    .remove(getString(R.string.sub_cameras_list_key))
                    .commit();

            showDialog(new AlertDialog.Builder(getCtx())
                    .setMessage(R.string.camera_api_warning)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(true));
            restartNeeded = false;
        }
        else if (getString(R.string.pref_foreground_service_key).equals(preference.getKey()))
        {
            // Any change to the foreground service toggle removes the stored USB camera and radio
            // mode values; the next branch mirrors this for the USB camera toggle.
            sharedPreferences.edit()
                    .remove(getString(R.string.usb_camera_key))
                    .remove(getString(R.string.radio_mode_key))
                    .commit();
            restartNeeded = true;
        }
        else if (getString(R.string.usb_camera_key).equals(preference.getKey()))
        {
            sharedPreferences.edit()
                    .remove(getString(R.string.pref_foreground_service_key))
                    .remove(getString(R.string.radio_mode_key))
                    .commit();
            restartNeeded = true;
        }

        // Only the foreground service and USB camera branches set this. Dismissing the dialog by
        // OK, back or an outside tap fires the dismiss listener, which quits the app.
        if (restartNeeded)
        {
            showDialog(new AlertDialog.Builder(getCtx())
                    .setTitle(R.string.devopts_restart_title)
                    .setMessage(R.string.service_restart_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(true)
                    .setOnDismissListener(di -> quitApp()));
        }

        return true;
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_developer, rootKey);

        // Runs before the listeners are attached, so enabled states and summaries match the stored
        // values as soon as the screen appears.
        updateAll();

        addChangeListener(R.string.pref_horizon_key);
        addChangeListener(R.string.camera_api_key);
        addChangeListener(R.string.pref_foreground_service_key);
        addChangeListener(R.string.usb_camera_key);

        Preference helpPref = findPreference(getString(R.string.pref_devopts_help_key));
        if (helpPref != null)
        {
            helpPref.setOnPreferenceClickListener(preference -> {
                showDialog(R.string.devopts_help_title, R.string.devopts_help);
                return true;
            });
        }
        Preference sendDiagnostics = findPreference(getString(R.string.send_diagnostics_key));
        if (sendDiagnostics != null) {
            sendDiagnostics.setOnPreferenceClickListener(preference -> {
                sendCameraInfo();
                return true;
            });
        }

        // Gives the max buffer items edit box a numeric keyboard; EditTextPreference still stores
        // the value as a string.
        setOnBindEditTextListener(R.string.max_buffer_items_key, text ->
                text.setInputType(InputType.TYPE_CLASS_NUMBER));
    }

    /**
     * A key missing from the XML is skipped, so that preference simply gets no listener instead of
     * causing a crash.
     */
    private void addChangeListener(int keyId)
    {
        Preference p = findPreference(getString(keyId));
        if (p != null)
            p.setOnPreferenceChangeListener(mChangeListener);
    }

    private void setOnBindEditTextListener(int keyId, EditTextPreference.OnBindEditTextListener listener)
    {
        EditTextPreference p = findPreference(getString(keyId));
        if (p != null)
            p.setOnBindEditTextListener(listener);
    }

    @Override
    protected void updateSummary(@NonNull String key)
    {
        Preference p = findPreference(key);
        if (p == null)
            return;

        // A change to any key present on this screen recomputes every dependent state, not only
        // the one for key.
        updateAll();

        // These three keys show a restart notice; unlike the listener's dialog, no quit handler is
        // attached here.
        if (key.equals(getString(R.string.pref_devopts_key)) ||
                key.equals(getString(R.string.pref_opengl_key)) ||
                key.equals(getString(R.string.pref_horizon_key)))
        {
            showDialog(R.string.devopts_restart_title, R.string.devopts_restart_info);
        }
    }

    private void updateAll()
    {
        CheckBoxPreference devopts = findPreference(getString(R.string.pref_devopts_key));
        CheckBoxPreference foreground = findPreference(getString(R.string.pref_foreground_service_key));
        CheckBoxPreference opengl = findPreference(getString(R.string.pref_opengl_key));
        ListPreference cameraApi = findPreference(getString(R.string.camera_api_key));
        CheckBoxPreference horizon = findPreference(getString(R.string.pref_horizon_key));
        EditTextPreference maxBufferItems = findPreference(getString(R.string.max_buffer_items_key));
        PreferenceCategory usbCameraCategory = findPreference(getString(R.string.pref_category_usb_camera_key));
        CheckBoxPreference useUsbCamera = findPreference(getString(R.string.usb_camera_key));

        // If any of these eight preferences is absent, the whole update is skipped, including the
        // volume keys summary at the end.
        if (devopts == null || foreground == null || opengl == null || cameraApi == null || horizon == null ||
                maxBufferItems == null || usbCameraCategory == null || useUsbCamera == null)
            return;

        // The camera API choice is shown only above API 20 (KITKAT_WATCH).
        cameraApi.setVisible(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH);

        // Below API 18, enableAll(false) is used instead of the per-preference rules.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            enableAll(false);
        } else {
            // Developer options gate OpenGL and the buffer size, and horizon also needs OpenGL;
            // for example, devopts on with OpenGL off leaves horizon disabled. Foreground service
            // and the USB camera category work the other way round: they can only be edited while
            // devopts is off, and their summaries say why.
            opengl.setEnabled(devopts.isChecked());
            horizon.setEnabled(devopts.isChecked() && opengl.isChecked());
            maxBufferItems.setEnabled(devopts.isChecked());
            foreground.setEnabled(!devopts.isChecked());
            usbCameraCategory.setEnabled(!devopts.isChecked());
            if (devopts.isChecked()) {
                foreground.setSummary(R.string.disable_devoptions);
                useUsbCamera.setSummary(R.string.disable_devoptions);
            } else {
                foreground.setSummary(R.string.pref_foreground_service_summary);
                useUsbCamera.setSummary(R.string.usb_camera_summary);
            }
        }

        // Calls the base implementation directly, so the volume keys summary is refreshed without
        // recursing back into this class's updateSummary and updateAll.
        super.updateSummary(getString(R.string.volume_keys_action_key));
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_fragment_header_advanced_options;
    }
}
