/*
 * Builds the recording settings screen and manages where recordings are saved. On API 26 and
 * above, the output folder is chosen through the hosting activity's storage access framework
 * picker, with the picked URI kept under saf_uri_key. On API 18 exactly, a file chooser writes a
 * plain path under the custom dir key, and other API levels leave the folder preference disabled.
 * updateSummary shows the saved URI, two fixed public folder names on API 29 and above, or the
 * directory from StorageUtils, and it hides the quality list for PNG snapshots. onResume syncs the
 * SAF checkbox and folder summary with the stored URI.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.streamer.StorageUtils;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;

public final class PreferenceFragmentRecord extends PreferenceFragmentBase
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_record, rootKey);

        final Context ctx = getCtx();
        // Without a context the screen stays inflated but gets no handlers and no summaries.
        if (ctx == null)
            return;

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

        Preference customDirPreference = findPreference(getString(R.string.pref_custom_dir_key));
        CheckBoxPreference useSaf = findPreference(getString(R.string.use_saf_key));
        if (customDirPreference == null || useSaf == null)
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            useSaf.setEnabled(false);
            useSaf.setVisible(false);
        } else {
            // The click acts on the stored URI, not on the checkbox state. With no URI it opens
            // the picker; otherwise it forgets the URI, unchecks the box and refreshes the folder
            // summary to its fallback.
            useSaf.setOnPreferenceClickListener(preference -> {
                if (sharedPreferences.getString(getString(R.string.saf_uri_key), null) == null) {
                    SettingsActivity act = (SettingsActivity) getActivity();
                    if (act != null) {
                        act.openFolderChooserDialogSAF();
                    }
                } else {
                    sharedPreferences.edit().remove(getString(R.string.saf_uri_key)).apply();
                    useSaf.setChecked(false);
                    updateSummary(getString(R.string.pref_custom_dir_key));
                }
                return false;
            });

            // On API 26 and above, tapping the folder entry also opens the picker; the cast
            // assumes the host activity is SettingsActivity.
            customDirPreference.setOnPreferenceClickListener(preference -> {
                SettingsActivity act = (SettingsActivity) getActivity();
                if (act != null) {
                    act.openFolderChooserDialogSAF();
                }
                return false;
            });
        }

        // Sets the initial summaries; the custom dir summary is refreshed in onResume instead.
        updateSummary(getString(R.string.record_duration_key));
        updateSummary(getString(R.string.pref_snapshot_format_key));
        updateSummary(getString(R.string.pref_snapshot_quality_key));

        // On API 18 only, this replaces any SAF handler. It opens a file chooser in the public
        // DCIM folder and saves the chosen path under the custom dir key.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            customDirPreference.setOnPreferenceClickListener(preference -> {
                File startFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                ChooserDialog cd = new ChooserDialog(ctx)
                        .withFilter(true, false)
                        .withStartFile(startFile.getAbsolutePath())
                        .withChosenListener((path, pathFile) -> {
                            SharedPreferences.Editor ed = sharedPreferences.edit();
                            ed.putString(getString(R.string.pref_custom_dir_key), path);
                            ed.apply();
                        });
                cd.build().show();
                return true;
            });
        }

        // Enabled only where one of the pickers above is wired: API 18, or API 26 and later.
        customDirPreference.setEnabled(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    @Override
    protected void updateSummary(@NonNull String key) {
        Preference p;

        if (getString(R.string.pref_custom_dir_key).equals(key)) {
            Context ctx = getCtx();
            if (ctx == null)
                return;

            if ((p = findPreference(key)) == null)
                return;

            // A stored SAF URI takes priority over every other summary source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

                String dir = sharedPreferences.getString(getString(R.string.saf_uri_key), null);
                if (dir != null) {
                    p.setSummary(dir);
                    return;
                }
            }

            // From API 29, with no SAF URI, the summary names two relative folders, DCIM and
            // Podcasts, each with the suffix appended, instead of an absolute path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String addpath = "/YouTV";

                String dirs = Environment.DIRECTORY_DCIM + addpath + ", " + Environment.DIRECTORY_PODCASTS + addpath;

                p.setSummary(dirs);
                return;
            }

            File dir = StorageUtils.getDirectory(ctx);
            // If the directory is null, missing or not a directory, the previous summary is left
            // unchanged.
            if (dir == null || !dir.isDirectory() || !dir.exists())
                return;

            p.setSummary(dir.getAbsolutePath());
        } else if (getString(R.string.pref_snapshot_format_key).equals(key)) {
            ListPreference list = findPreference(getString(R.string.pref_snapshot_format_key));
            ListPreference qlist = findPreference(getString(R.string.pref_snapshot_quality_key));

            if (list == null || qlist == null)
                return;

            // PNG is lossless, so the quality list is hidden only for that value; any other format
            // keeps it visible.
            qlist.setVisible(!list.getValue().equals(getString(R.string.snapshot_png)));

            super.updateSummary(key);
        } else {
            super.updateSummary(key);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final Context ctx = getCtx();
        if (ctx == null)
            return;

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        CheckBoxPreference useSaf = findPreference(getString(R.string.use_saf_key));
        if (useSaf == null)
            return;

        // The checkbox comes from whether a URI is stored, not from its own saved boolean, so it
        // stays in step with the picker result.
        boolean useSafVal = sharedPreferences.getString(getString(R.string.saf_uri_key), null) != null;
        useSaf.setChecked(useSafVal);
        updateSummary(getString(R.string.pref_custom_dir_key));
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_activity_header_record;
    }
}
