/*
 * Builds the root settings screen from XML and wires up two entries: an about dialog and a
 * documentation link opened through an ACTION_VIEW intent. Below API 18 the entry for the
 * recording screen is hidden.
 */
package com.draberex.player.streamer.preference;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.draberex.player.R;

public final class PreferenceFragmentRoot extends PreferenceFragmentBase
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_root, rootKey);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Preference record = findPreference(getString(R.string.record_fragment_key));
            if (record != null)
                record.setVisible(false);
        }

        Preference aboutUs = findPreference(getString(R.string.about_us_key));
        if (aboutUs != null) {
            aboutUs.setOnPreferenceClickListener(preference -> {
                showAboutDialog();
                return true;
            });
        }

        Preference docs = findPreference(getString(R.string.docs_key));
        if (docs != null) {
            docs.setOnPreferenceClickListener(preference -> {
                // The click counts as handled even when no activity could be started.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.docs_link))));
                } catch (ActivityNotFoundException e) {
                    // no app can open the link
                }
                return true;
            });
        }
    }

    private void showAboutDialog() {
        final Context ctx = getCtx();
        if (ctx == null)
            return;

        // The layout is inflated without a parent, and the dialog provides the container it is
        // shown in.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View licenseView = inflater.inflate(R.layout.about_us, null);
        TextView version = licenseView.findViewById(R.id.version);
        // The fixed build version string fills the placeholder in the version format resource.
        version.setText(String.format(getString(R.string.version), "1.4-prod.release+0e7c94b"));

        TextView promo = licenseView.findViewById(R.id.promo);
        // Lets the links in the promo text respond to taps.
        promo.setMovementMethod(LinkMovementMethod.getInstance());

        showDialog(new AlertDialog.Builder(ctx)
                .setTitle(R.string.app_name)
                .setView(licenseView)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(true));
    }
}
