/*
 * Keeps all settings screens in one container: PreferenceFragmentRoot first, then any fragment a
 * preference names, created with that preference's extras as arguments and pushed on the back
 * stack. Up pops one screen and closes the activity once nothing is left to pop. The activity also
 * opens the system folder picker and, on a successful pick, stores the tree URI as a string in
 * default shared preferences under the saf_uri_key string, after trying to keep read and write
 * access.
 */
package com.draberex.player.streamer.preference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.databinding.ActivitySettingsOnepaneBinding;

/**
 * Hosts the settings screens in one pane: the root first, every sub-screen on the back stack.
 */
public final class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * Tags the folder pick so onActivityResult can tell it from other results.
     */
    private static final int REQUEST_SAF_FOLDER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsOnepaneBinding binding = ActivitySettingsOnepaneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        // After a configuration change the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new PreferenceFragmentRoot())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // False means the stack is empty and the root is showing, so Up closes the activity.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // The factory builds whatever class the preference's fragment attribute names.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, fragment)
                .addToBackStack(null)
                .commit();
        // True tells the preference library the navigation is done.
        return true;
    }

    public void openFolderChooserDialogSAF() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SAF_FOLDER);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, a toast replaces the crash the unhandled launch
            // would cause.
            Toast.makeText(this, "No app can pick a folder", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI change nothing.
        if (requestCode != REQUEST_SAF_FOLDER || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // Keeps the grant across restarts; without it the folder is usable until then.
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            // the picker granted no persistable permission
        }
        // The URI is stored whether or not the grant was kept.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(getString(R.string.saf_uri_key), uri.toString())
                .apply();
    }
}
