/*
 * Builds its rows in code after those of pref_dummy. It loads the Connection by the id DataHolder
 * holds and adds one non-persistent row per field, seeded with the connection's value, plus a
 * delete row. All field rows share one change listener. It checks the new text, writes it into the
 * loaded Connection and saves it; returning false keeps the row's old value. Without a context, an
 * id or a matching connection, no rows are added.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.draberex.player.R;
import com.draberex.player.streamer.Connection;

/**
 * Edits the connection whose id DataHolder holds under "edited_connection". Every accepted change
 * is saved at once; the last entry deletes the connection.
 */
public final class PreferenceFragmentConnectionEditor extends PreferenceFragmentBase {
    // Prefixed so that no stored setting of the same name reaches these rows.
    private static final String KEY_NAME = "conn_name";
    private static final String KEY_URL = "conn_url";
    private static final String KEY_MODE = "conn_mode";
    private static final String KEY_USERNAME = "conn_username";
    private static final String KEY_PASSWORD = "conn_password";
    private static final String KEY_PASSPHRASE = "conn_passphrase";
    private static final String KEY_STREAMID = "conn_streamid";
    private static final String KEY_LATENCY = "conn_latency";
    private static final String KEY_MAXBW = "conn_maxbw";
    private static final String KEY_PBKEYLEN = "conn_pbkeylen";

    /**
     * Input types for the row editors. SECRET also marks the rows whose value must not appear as a
     * summary.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int SECRET = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int NUMBER = InputType.TYPE_CLASS_NUMBER;

    /**
     * Loaded in onCreatePreferences. The listener and delete row exist only once it is found.
     */
    private Connection mConnection;

    /**
     * An empty name or URL, or a number that does not parse, is refused and the row keeps its value.
     */
    private final Preference.OnPreferenceChangeListener mChangeListener = (pref, v) -> {
        // Every row here holds strings, EditTextPreference text and ListPreference values alike,
        // so the cast holds. Trimming makes "  " count as empty.
        String value = ((String) v).trim();
        try {
            switch (pref.getKey()) {
                case KEY_NAME:
                case KEY_URL:
                    if (value.isEmpty()) {
                        showToast("This field is required");
                        return false;
                    }
                    // Name and URL share the empty check, then split on the key.
                    if (KEY_NAME.equals(pref.getKey())) {
                        mConnection.name = value;
                    } else {
                        mConnection.url = value;
                    }
                    break;
                case KEY_MODE:
                    // Values come from the list's entry values "0" to "2".
                    mConnection.mode = Integer.parseInt(value);
                    break;
                case KEY_USERNAME:
                    mConnection.username = value;
                    break;
                case KEY_PASSWORD:
                    mConnection.password = value;
                    break;
                case KEY_PASSPHRASE:
                    mConnection.passphrase = value;
                    break;
                case KEY_STREAMID:
                    mConnection.streamid = value;
                    break;
                case KEY_LATENCY:
                    mConnection.latency = Integer.parseInt(value);
                    break;
                case KEY_MAXBW:
                    // Text too large for an int throws and is refused, like any non-number.
                    mConnection.maxbw = Integer.parseInt(value);
                    break;
                case KEY_PBKEYLEN:
                    // Comes from the list values, the same strings as the wizard's PBKEYLENS.
                    mConnection.pbkeylen = Integer.parseInt(value);
                    break;
            }
        } catch (NumberFormatException e) {
            showToast("Enter a whole number");
            return false;
        }
        // Only accepted values reach this point, so a refused edit leaves both the row and the
        // stored connection unchanged.
        mConnection.save();
        return true;
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_dummy);

        Context ctx = getCtx();
        // The holder keeps the id as a String, which is parsed here into the row id.
        Object id = DataHolder.getInstance().get("edited_connection");
        if (ctx == null || id == null) {
            return;
        }
        // An unknown or deleted id gives null, and the screen keeps only what pref_dummy provides.
        mConnection = Connection.findById(Connection.class, Long.parseLong((String) id));
        if (mConnection == null) {
            return;
        }

        addText(ctx, KEY_NAME, "Name", mConnection.name, TEXT);
        addText(ctx, KEY_URL, "URL", mConnection.url, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // Entries are the wizard's mode names and values are their positions, so mode 1 shows
        // "Video only".
        addList(ctx, KEY_MODE, "Mode", ConnectionWizard.MODES, new String[]{"0", "1", "2"}, mConnection.mode);
        addText(ctx, KEY_USERNAME, "User name", mConnection.username, TEXT);
        addText(ctx, KEY_PASSWORD, "Password", mConnection.password, SECRET);
        addText(ctx, KEY_PASSPHRASE, "Passphrase", mConnection.passphrase, SECRET);
        addText(ctx, KEY_STREAMID, "Stream ID", mConnection.streamid, TEXT);
        // Numbers are shown as text. An edit comes back as a string and is parsed by the listener.
        addText(ctx, KEY_LATENCY, "Latency, ms", Integer.toString(mConnection.latency), NUMBER);
        addText(ctx, KEY_MAXBW, "Max bandwidth (0: no limit)", Integer.toString(mConnection.maxbw), NUMBER);
        // Entries and values are the same strings here. Integer.toString of pbkeylen, e.g. "24",
        // must equal one of them, or no entry is selected.
        addList(ctx, KEY_PBKEYLEN, "Key length", ConnectionWizard.PBKEYLENS, ConnectionWizard.PBKEYLENS, mConnection.pbkeylen);

        Preference delete = new Preference(ctx);
        delete.setTitle("Delete connection");
        // Stores nothing under any key; it only acts on click.
        delete.setPersistent(false);
        delete.setOnPreferenceClickListener(preference -> {
            showDialog(new AlertDialog.Builder(ctx)
                    .setTitle(mConnection.name)
                    .setMessage("Delete this connection?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Deletes the stored row, then pops this fragment off the back stack to
                        // return to the list, so no row can edit the deleted connection.
                        mConnection.delete();
                        getParentFragmentManager().popBackStack();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(true));
            // True marks the click as handled.
            return true;
        });
        getPreferenceScreen().addPreference(delete);
    }

    /**
     * Secret values get no summary.
     */
    private void addText(Context ctx, String key, String title, String value, int inputType) {
        EditTextPreference pref = new EditTextPreference(ctx);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setDialogTitle(title);
        // Not persistent, so edits reach only the Connection, never shared preferences.
        pref.setPersistent(false);
        pref.setText(value);
        // Compared with SECRET exactly, so the password and passphrase rows get no summary and
        // their values stay off screen.
        if (inputType != SECRET) {
            pref.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        }
        // The dialog's EditText is created each time the dialog shows, so its input type is set in
        // this bind callback.
        pref.setOnBindEditTextListener(editText -> editText.setInputType(inputType));
        pref.setOnPreferenceChangeListener(mChangeListener);
        getPreferenceScreen().addPreference(pref);
    }

    private void addList(Context ctx, String key, String title, String[] entries, String[] values, int value) {
        ListPreference pref = new ListPreference(ctx);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setDialogTitle(title);
        pref.setPersistent(false);
        pref.setEntries(entries);
        pref.setEntryValues(values);
        // The current int picks the entry by its string value.
        pref.setValue(Integer.toString(value));
        pref.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        pref.setOnPreferenceChangeListener(mChangeListener);
        getPreferenceScreen().addPreference(pref);
    }

    @Override
    protected int getTitleRes() {
        // Shares its title with the connections list.
        return R.string.pref_activity_header_connections;
    }
}
