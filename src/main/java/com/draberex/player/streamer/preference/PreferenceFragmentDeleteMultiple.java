/*
 * Offers one checkbox per saved connection, keyed by id and sorted by name, followed by a plain
 * entry that starts deletion. deleteChecked scans the screen for ticked checkboxes, parses their
 * keys back to ids and asks for confirmation; on OK each id is looked up and deleted, then the
 * fragment pops itself off the parent back stack.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.draberex.player.R;
import com.draberex.player.streamer.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkbox per saved connection and a last entry that deletes the ticked ones, then returns to
 * the connection list.
 */
public final class PreferenceFragmentDeleteMultiple extends PreferenceFragmentBase {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_dummy);

        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }

        PreferenceScreen screen = getPreferenceScreen();
        for (Connection c : Connection.listAll(Connection.class, "name ASC")) {
            CheckBoxPreference pref = new CheckBoxPreference(ctx);
            pref.setKey(Long.toString(c.getId()));
            pref.setTitle(c.name);
            pref.setSummary(c.url);
            // Not persistent, so ticks are not written to shared preferences.
            pref.setPersistent(false);
            screen.addPreference(pref);
        }

        // Added after the loop, so it is always last; its key is never set.
        Preference delete = new Preference(ctx);
        delete.setTitle("Delete selected");
        delete.setPersistent(false);
        delete.setOnPreferenceClickListener(preference -> {
            deleteChecked(ctx);
            return true;
        });
        screen.addPreference(delete);
    }

    private void deleteChecked(Context ctx) {
        PreferenceScreen screen = getPreferenceScreen();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); ++i) {
            Preference pref = screen.getPreference(i);
            // The instanceof test skips the delete entry, whose null key would make parseLong
            // throw.
            if (pref instanceof CheckBoxPreference && ((CheckBoxPreference) pref).isChecked()) {
                ids.add(Long.parseLong(pref.getKey()));
            }
        }

        // With nothing ticked no dialog opens.
        if (ids.isEmpty()) {
            showToast("No connection selected");
            return;
        }

        showDialog(new AlertDialog.Builder(ctx)
                .setTitle(R.string.delete_multiple)
                .setMessage("Delete " + ids.size() + " connection(s)?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // ids was fixed when the entry was tapped, so ticks changed while the dialog
                    // is open are ignored.
                    for (Long id : ids) {
                        Connection.findById(Connection.class, id).delete();
                    }
                    getParentFragmentManager().popBackStack();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true));
    }

    @Override
    protected int getTitleRes() {
        return R.string.delete_multiple;
    }
}
