/*
 * Builds the add-connection form, fills its spinners and shows the scheme-specific fields as the
 * URL is typed. Save checks the name, the URL and the max bandwidth, then copies every field into
 * a new Connection and stores it, whatever the scheme. Hidden fields therefore go in with their
 * defaults or any earlier text. inflateWizard is the hook a subclass overrides to host the same
 * form in another layout.
 */
package com.draberex.player.streamer.preference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.draberex.player.R;
import com.draberex.player.databinding.WizardBinding;
import com.draberex.player.streamer.Connection;
import com.wmspanel.libstream.Streamer;

/**
 * Adds a connection. Name and URL are required; the other fields show only for the URL schemes
 * that use them: srt gets passphrase, stream id, latency, key length and max bandwidth; rtmp and
 * rtmps get user name, password and the authentication kind; rist gets the profile.
 */
public class ConnectionWizard extends AppCompatActivity {
    // Positions are the values stored in Connection.mode.
    static final String[] MODES = {"Audio and video", "Video only", "Audio only"};
    // For these two the entry text is the stored value: milliseconds, and key bytes.
    static final String[] LATENCIES = {"500", "1000", "2000", "3000", "5000", "8000"};
    /**
     * The connection editor uses these strings both as list entries and as their values, so each
     * must parse as an int.
     */
    static final String[] PBKEYLENS = {"16", "24", "32"};
    /**
     * Only the position is stored, in Connection.ristProfile.
     */
    private static final String[] RIST_PROFILES = {"Simple", "Main", "Advanced"};

    /**
     * Set in onCreate before any listener can fire. A subclass may bind it to views inside another
     * layout.
     */
    private WizardBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_add_connection_title);
        mBinding = inflateWizard();

        // Entries are the enum constant names in declaration order, so a spinner position equals
        // the ordinal stored in Connection.auth.
        Streamer.AUTH[] auths = Streamer.AUTH.values();
        String[] authNames = new String[auths.length];
        for (int i = 0; i < auths.length; ++i) {
            authNames[i] = auths[i].name();
        }

        setEntries(mBinding.modeSpinner, MODES, 0);
        // Position 2 preselects 2000 ms.
        setEntries(mBinding.latencySpinner, LATENCIES, 2);
        setEntries(mBinding.pbkeylenSpinner, PBKEYLENS, 0);
        setEntries(mBinding.ristprofileSpinner, RIST_PROFILES, 0);
        // Starts on AUTH.DEFAULT, found by its ordinal.
        setEntries(mBinding.cdnSpinner, authNames, Streamer.AUTH.DEFAULT.ordinal());

        mBinding.connUri.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the URL re-evaluates which fields show.
                showFieldsFor(s.toString());
            }
        });
        // Run once at start as well, because the watcher fires only on later edits. With an empty
        // URL the scheme is null, so every optional field is hidden.
        showFieldsFor(text(mBinding.connUri));

        mBinding.saveButton.setOnClickListener(v -> save());
        mBinding.cancelButton.setOnClickListener(v -> finish());
        mBinding.tutorialLink.setOnClickListener(v -> openLink(R.string.tutorial_link));
        mBinding.docsLink.setOnClickListener(v -> openLink(R.string.docs_link));
    }

    /**
     * Must set the content view and return a binding with all the form's views, since onCreate and
     * save use every field of it.
     */
    protected WizardBinding inflateWizard() {
        WizardBinding binding = WizardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        return binding;
    }

    private void setEntries(AppCompatSpinner spinner, String[] entries, int selection) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is a position into entries and must be within its range.
        spinner.setSelection(selection);
    }

    private void showFieldsFor(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        scheme = scheme == null ? "" : scheme.toLowerCase();
        boolean srt = scheme.equals("srt");
        boolean rtmp = scheme.equals("rtmp") || scheme.equals("rtmps");

        show(mBinding.passphraseWrapper, srt);
        show(mBinding.streamidWrapper, srt);
        show(mBinding.latencyWrapper, srt);
        show(mBinding.pbkeylenWrapper, srt);
        show(mBinding.maxbwWrapper, srt);
        show(mBinding.usernameWrapper, rtmp);
        show(mBinding.passwordWrapper, rtmp);
        show(mBinding.cdnWrapper, rtmp);
        // Only the exact scheme "rist" counts; "rists" or others show no profile.
        show(mBinding.ristprofileWrapper, scheme.equals("rist"));
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String text(EditText field) {
        // Every field is read trimmed, so text of spaces only counts as empty.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    /**
     * The new connection is active while fewer than 3 others are.
     */
    private void save() {
        String name = text(mBinding.connName);
        String url = text(mBinding.connUri);
        String maxbw = text(mBinding.connMaxbw);
        mBinding.nameWrapper.setError(name.isEmpty() ? "Enter a name" : null);
        mBinding.urlWrapper.setError(url.isEmpty() ? "Enter a URL" : null);
        // Errors from a previous attempt are cleared first, so only this attempt's problems show.
        mBinding.maxbwWrapper.setError(null);

        Connection c = new Connection(name, url);
        try {
            // An empty field means 0, no limit. Text that is not a whole number, or is too large
            // for an int, throws.
            c.maxbw = maxbw.isEmpty() ? 0 : Integer.parseInt(maxbw);
        } catch (NumberFormatException e) {
            mBinding.maxbwWrapper.setError("Enter a whole number");
            // Returns before the name and URL check, but their errors are already set, so every
            // field error shows at once.
            return;
        }
        if (name.isEmpty() || url.isEmpty()) {
            return;
        }

        c.mode = mBinding.modeSpinner.getSelectedItemPosition();
        c.auth = mBinding.cdnSpinner.getSelectedItemPosition();
        c.username = text(mBinding.connUsername);
        c.password = text(mBinding.connPassword);
        c.passphrase = text(mBinding.connPassphrase);
        c.streamid = text(mBinding.connStreamid);
        // The entry text is the value: position 2 gives 2000.
        c.latency = Integer.parseInt(LATENCIES[mBinding.latencySpinner.getSelectedItemPosition()]);
        c.pbkeylen = Integer.parseInt(PBKEYLENS[mBinding.pbkeylenSpinner.getSelectedItemPosition()]);
        c.ristProfile = mBinding.ristprofileSpinner.getSelectedItemPosition();
        // Counts active rows before this one is saved. With 2 active the new connection is active;
        // with 3 it is saved inactive.
        c.active = Connection.count(Connection.class, "active=?", new String[]{"1"}) < 3;
        c.save();
        finish();
    }

    private void openLink(int linkId) {
        try {
            // Opens the link in whatever app handles ACTION_VIEW. With none, a toast replaces the
            // crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkId))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_browser, Toast.LENGTH_LONG).show();
        }
    }
}
