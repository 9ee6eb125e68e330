/*
 * Builds the connections screen in code from stored Connection records rather than from XML,
 * rebuilding it on every resume and after a successful import. Each record becomes a checkbox
 * whose state is the record's active flag. The change listener writes that flag straight to the
 * database and caps active connections at three by disabling unchecked boxes. Fixed action items
 * follow the list and go through one click listener to the wizard, import, export and tutorial, or
 * open the manager and multi-delete screens. Import prefills a deep link from the clipboard,
 * parses it through the DeepLink singleton, asks for confirmation, applies it and reports the
 * result, quitting when a restart is needed.
 */
package com.draberex.player.streamer.preference;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.draberex.player.R;
import com.draberex.player.streamer.Connection;
import com.draberex.player.streamer.DeepLink;

import java.util.List;

import org.json.JSONException;

public final class PreferenceFragmentConnection extends PreferenceFragmentBase {
    /**
     * Keys that tell the click listener which action item was tapped; connection checkboxes are
     * keyed by record id instead.
     */
    private static final String KEY_TUTORIAL = "watch_tutorial";
    private static final String KEY_ADD = "add_connection";
    private static final String KEY_IMPORT = "import_grove";
    private static final String KEY_EXPORT = "export_grove";

    /**
     * Runs before the checkbox state changes, so the loop counts the old states and v holds the
     * new one; returning true accepts the change.
     */
    private final Preference.OnPreferenceChangeListener mChangeListener = (pref, v) -> {
        final String key = pref.getKey();

        if (key == null) {
            return false;
        }

        // Example: with two boxes checked and a third being checked, the loop gives 2 and the
        // adjustment below makes it 3.
        int count = 0;

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference cb = (CheckBoxPreference) preference;
                if (cb.isChecked()) {
                    ++count;
                }
            }
        }

        // The pending change is added to the count by hand because the box still holds its old
        // state.
        if ((Boolean)v) {
            ++count;
        } else {
            --count;
        }

        // The key is the record id set in loadConnections; the new active flag is saved to the
        // database directly, since these checkboxes are not persistent.
        long id = Long.parseLong(pref.getKey());
        Connection c = Connection.findById(Connection.class, id);
        c.active = (Boolean)v;
        c.save();

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                CheckBoxPreference cb = (CheckBoxPreference) preference;

                // Below three active, every box is enabled; at three, each unchecked box other
                // than the one just changed is disabled, so unchecking one of three re-enables the
                // rest.
                if (count < 3) {
                    cb.setEnabled(true);
                } else if (!cb.isChecked() && !key.equals(cb.getKey())) {
                    cb.setEnabled(false);
                }
            }
        }
        return true;
    };

    /**
     * Dispatches on the action item's key; returning false lets the preference's default click
     * handling run as well.
     */
    private final Preference.OnPreferenceClickListener mClickListener = preference -> {
        String key = preference.getKey();
        if (KEY_ADD.equals(key)) {
            openConnectionWizard();
        } else if (KEY_IMPORT.equals(key)) {
            showImportGrove();
        } else if (KEY_TUTORIAL.equals(key)) {
            openLink(R.string.tutorial_link);
        } else if (KEY_EXPORT.equals(key)) {
            startActivity(new Intent(getCtx(), ExportGroveActivity.class));
        }
        return false;
    };

    private void showImportGrove() {
        final Context ctx = getCtx();

        if (ctx == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard only prefills the URL field, and only its first item is used.
        ClipData clip = clipboard != null? clipboard.getPrimaryClip() : null;
        String importUrl = "";

        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            Uri clipUri = item.getUri();
            // A clip URI with the deep-link scheme is taken as is; otherwise the clip text is used
            // only if it is longer than eight characters and, once trimmed, starts with the
            // deep-link prefix, else the field stays empty.
            if (clipUri == null || clipUri.getScheme() == null || !clipUri.getScheme().equals("larix")) {
                CharSequence text = item.getText();
                if (text != null && text.length() > 8) {
                    importUrl = text.toString().trim();
                    if (!importUrl.startsWith("larix://")) {
                        importUrl = "";
                    }
                }
            } else {
                importUrl = clipUri.toString();
            }
        }

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed because the view becomes the dialog's content through setView.
        @SuppressLint("InflateParams") final View field = inflater.inflate(R.layout.import_grove, null);

        // about grove link
        TextView aboutGroveView = field.findViewById(R.id.textAbout);
        aboutGroveView.setText(R.string.about_grove);
        aboutGroveView.setLinksClickable(true);
        final String groveAboutUrl = getString(R.string.grove_about_url);

        if (importUrl.length() > 0) {
            TextView editUrl = field.findViewById(R.id.editUrl);
            editUrl.setText(importUrl);
        }

        // Tapping the about text opens the about URL; unlike openLink, a missing browser is
        // silently ignored here.
        aboutGroveView.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(groveAboutUrl)));
            } catch (ActivityNotFoundException ignored) {}
        });

        AlertDialog.Builder ad = new AlertDialog.Builder(ctx)
                .setTitle(R.string.import_grove)
                .setView(field)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    TextView urlField = field.findViewById(R.id.editUrl);

                    if (urlField == null) {
                        return;
                    }

                    String url = urlField.getText().toString();
                    boolean parsed = false;
                    if (url != null) {
                        Uri deepLinkUri = Uri.parse(url.trim());
                        if (deepLinkUri != null) {
                            parsed = importGrove(deepLinkUri);
                        }
                    }
                    // importGrove returns true once the confirmation dialog is shown, so failure
                    // here means the link was rejected before the user was asked.
                    if (!parsed) {
                        showGroveImportFailed();
                    }
                }).setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true);
        showDialog(ad);
    }

    private boolean importGrove(Uri deepLinkUri) {
        Context ctx = getCtx();

        if (ctx == null) {
            return false;
        }

        DeepLink deepLink = DeepLink.getInstance();

        // Links DeepLink does not recognise are rejected before its state is touched.
        if (!deepLink.isDeepLinkUrl(ctx, deepLinkUri)) {
            return false;
        }

        // Clears the singleton's state before this link is parsed; the same instance is reset
        // again after a successful import.
        deepLink.reset();

        // Host and path are joined for the prefix test; only links starting with the settings-set
        // URL are parsed, and a JSON error counts as a failure.
        final String host = deepLinkUri.getHost() + deepLinkUri.getPath();

        if (host.startsWith(getString(R.string.deep_link_set_url))) {
            try {
                deepLink.parseDeepLink(deepLinkUri);
            } catch (JSONException e) {
                Log.e(TAG, "Unable to process URL");
                return false;
            }
        }

        // Without parsed settings nothing is offered for import.
        if (!deepLink.hasParsedSettings()) {
            return false;
        }

        // The confirmation body is HTML built by DeepLink; settings and camera parameters are
        // applied only when the user answers yes.
        Spanned body = Html.fromHtml(deepLink.getImportConfirmationBody(ctx));
        AlertDialog.Builder ad = new AlertDialog.Builder(ctx)
                .setTitle(R.string.settings_import_title)
                .setMessage(body)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    deepLink.importSettings(ctx);
                    deepLink.updateCameraParameters(ctx);
                    showGroveImportSuccess();
                })
                .setNegativeButton(android.R.string.no, null)
                .setCancelable(true);
        showDialog(ad);
        return true;
    }

    private void showGroveImportFailed() {
        showGroveImportResult(getString(R.string.settings_import_failed), false);
    }

    private void showGroveImportSuccess() {
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }
        // The restart flag and the result text are read before the singleton is reset at the end.
        boolean restart = DeepLink.getInstance().needRestart();
        String body = DeepLink.getInstance().getImportResultBody(ctx, true);
        // An empty result body falls back to the failure text.
        if (body.isEmpty()) {
            body = getString(R.string.settings_import_failed);
        }
        showGroveImportResult(body, restart);
        // Reloading shows any connections the import added.
        loadConnections();
        DeepLink.getInstance().reset();
    }

    private void showGroveImportResult(String body, boolean restart) {
        Context ctx = getCtx();

        if (ctx == null) {
            return;
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(ctx)
                .setTitle(R.string.import_grove)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the OK button quits when a restart is needed; closing the dialog
                    // another way leaves the app running.
                    if (restart) {
                        quitApp();
                    }
                })
                .setCancelable(true);
        showDialog(ad);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The dummy XML only supplies a root screen; loadConnections fills it on resume.
        addPreferencesFromResource(R.xml.pref_dummy);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConnections();
    }

    private void loadConnections() {
        final Context ctx = getCtx();

        if (ctx == null) {
            return;
        }

        PreferenceScreen screen = getPreferenceScreen();
        // Clearing first keeps repeated loads, on resume and after an import, from duplicating
        // entries.
        screen.removeAll();

        // All records, sorted by name in ascending order.
        final List<Connection> connections = Connection.find(Connection.class, null, null, null, "name ASC", null);

        // Count of active records, used to lock further checkboxes once three are active.
        long enabled = Connection.count(Connection.class, "active=?", new String[]{"1"});

        for (Connection c : connections) {
            // The callback stores the connection key in DataHolder and swaps in the editor
            // fragment with a back-stack entry, so Back returns here; it does nothing when there
            // is no activity.
            CheckBoxPreference pref = new ConnectionPreference(ctx, key -> {
                FragmentActivity activity = getActivity();

                if (activity == null) {
                    return;
                }

                DataHolder.getInstance().put("edited_connection", key);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settings, new PreferenceFragmentConnectionEditor())
                        .addToBackStack(null)
                        .commit();
            });
            pref.setTitle(c.name);
            pref.setKey(Long.toString(c.getId()));
            pref.setSummary(c.url);
            pref.setChecked(c.active);

            // E.g. with three active records, only those three boxes stay enabled.
            pref.setEnabled(enabled < 3 || c.active);

            // Because the box is not persistent, toggling it writes no shared preference and fires
            // no onSharedPreferenceChanged; its state lives in the Connection record.
            pref.setPersistent(false);

            pref.setOnPreferenceChangeListener(mChangeListener);

            screen.addPreference(pref);
        }

        Preference add = new Preference(ctx);

        add.setTitle(getString(R.string.pref_add_connection_title));
        add.setKey(KEY_ADD);
        add.setOnPreferenceClickListener(mClickListener);
        add.setPersistent(false);

        screen.addPreference(add);

        Preference importMenu = new Preference(ctx);
        importMenu.setTitle(getString(R.string.import_grove));
        importMenu.setKey(KEY_IMPORT);
        importMenu.setOnPreferenceClickListener(mClickListener);
        importMenu.setPersistent(false);

        screen.addPreference(importMenu);

        Preference exportMenu = new Preference(ctx);
        exportMenu.setTitle(getString(R.string.export_grove));
        exportMenu.setKey(KEY_EXPORT);
        exportMenu.setOnPreferenceClickListener(mClickListener);
        exportMenu.setPersistent(false);

        screen.addPreference(exportMenu);

        // These two screens carry only a fragment class name, so the preference framework opens
        // them rather than mClickListener.
        PreferenceScreen manageConnections = getPreferenceManager().createPreferenceScreen(ctx);
        manageConnections.setFragment(PreferenceFragmentConnectionManager.class.getName());
        manageConnections.setTitle(getString(R.string.pref_connection_manager_title));
        manageConnections.setPersistent(false);
        screen.addPreference(manageConnections);

        PreferenceScreen deleteMultiple = getPreferenceManager().createPreferenceScreen(ctx);
        deleteMultiple.setFragment(PreferenceFragmentDeleteMultiple.class.getName());
        deleteMultiple.setTitle(getString(R.string.delete_multiple));
        deleteMultiple.setPersistent(false);
        // Multi-delete is disabled when there are no connections.
        deleteMultiple.setEnabled(connections.size() > 0);
        screen.addPreference(deleteMultiple);

        Preference tutorial = new Preference(ctx);
        tutorial.setTitle(getString(R.string.watch_video_tutorial));
        tutorial.setKey(KEY_TUTORIAL);
        tutorial.setOnPreferenceClickListener(mClickListener);
        tutorial.setPersistent(false);
        screen.addPreference(tutorial);
    }


    @Override
    protected int getTitleRes() {
        return R.string.pref_activity_header_connections;
    }
}
