/*
 * Builds the help and support screen and gives its four entries click handlers: open the
 * documentation, send camera information, reset all settings, and show the about dialog. If any of
 * the four preferences is missing from the XML, no handler is attached at all.
 */
package com.draberex.player.streamer.preference;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;

public final class PreferenceFragmentSupport extends PreferenceFragmentBase
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_support, rootKey);

        Preference docs = findPreference(getString(R.string.docs_key));
        Preference sendDiagnostics = findPreference(getString(R.string.send_diagnostics_key));
        Preference resetAppSettings = findPreference(getString(R.string.reset_app_settings_key));
        Preference aboutUs = findPreference(getString(R.string.about_us_key));

        if (docs == null || sendDiagnostics == null || resetAppSettings == null || aboutUs == null)
            return;

        docs.setOnPreferenceClickListener(preference -> {
            try {
                // The click counts as handled even when no app accepts the view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.docs_link))));
            } catch (ActivityNotFoundException e) {
                // no app can open the link
            }
            return true;
        });

        sendDiagnostics.setOnPreferenceClickListener(preference -> {
            sendCameraInfo();
            return true;
        });

        // The reset first asks for confirmation; cancelling or dismissing the dialog leaves the
        // settings untouched.
        resetAppSettings.setOnPreferenceClickListener(preference -> {
            final Context ctx = getCtx();
            showDialog(new AlertDialog.Builder(ctx)
                    .setTitle(R.string.reset_app_settings)
                    .setMessage(R.string.reset_app_settings_info)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                        // Clears every key in the default shared preferences, not only those on
                        // this screen. commit is synchronous, so the clear finishes before quitApp
                        // runs.
                        PreferenceManager.getDefaultSharedPreferences(ctx)
                                .edit()
                                .clear()
                                .commit();

                        quitApp();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(true));
            return true;
        });

        aboutUs.setOnPreferenceClickListener(preference -> {
            showAboutDialog();
            return true;
        });
    }

    private void showAboutDialog() {
        final Context ctx = getCtx();
        if (ctx == null)
            return;

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View licenseView = inflater.inflate(R.layout.about_us, null);
        TextView version = licenseView.findViewById(R.id.version);
        // The version string fills the format's placeholder; String.format ignores any argument
        // beyond the placeholders the format contains.
        version.setText(String.format(getString(R.string.version), "1.4-prod.release+0e7c94b", 5));

        TextView promo = licenseView.findViewById(R.id.promo);
        // Lets the links in the promo text respond to taps.
        promo.setMovementMethod(LinkMovementMethod.getInstance());

        showDialog(new AlertDialog.Builder(ctx)
                .setTitle(R.string.app_name)
                .setView(licenseView)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(true));
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_fragment_header_help_and_support;
    }
}
