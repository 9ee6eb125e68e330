/*
 * Shows each saved connection, sorted by name, as a row titled with its name and summarised with
 * its URL. The rows are cleared and rebuilt in onResume rather than once at creation, so changes
 * made in the editor appear on return. A tap stores the row's id string in DataHolder under
 * "edited_connection" and then pushes the editor onto the parent fragment manager's back stack.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.draberex.player.R;
import com.draberex.player.streamer.Connection;

/**
 * Every saved connection with its URL; a tap opens the editor. Rebuilt on every resume, so edits
 * and deletions show on return.
 */
public final class PreferenceFragmentConnectionManager extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_dummy);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConnections();
    }

    private void loadConnections() {
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }

        PreferenceScreen screen = getPreferenceScreen();
        // Clearing first keeps rows from doubling on each resume and drops connections that were
        // deleted.
        screen.removeAll();

        for (Connection c : Connection.listAll(Connection.class, "name ASC")) {
            Preference pref = new Preference(ctx);
            // The key is the database id as text, e.g. id 7 gives "7".
            pref.setKey(Long.toString(c.getId()));
            pref.setTitle(c.name);
            pref.setSummary(c.url);
            pref.setPersistent(false);
            pref.setOnPreferenceClickListener(preference -> {
                DataHolder.getInstance().put("edited_connection", preference.getKey());
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.settings, new PreferenceFragmentConnectionEditor())
                        .addToBackStack(null)
                        .commit();
                return true;
            });
            screen.addPreference(pref);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_connection_manager_title;
    }
}
