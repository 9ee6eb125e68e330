/*
 * Builds the link once in onCreate and lays out a selectable text view with copy and share buttons
 * in a padded vertical layout inside a ScrollView, so a long link can scroll. Copy puts the link
 * on the clipboard under the screen's title as its label. Share sends the same text as plain text
 * through a chooser.
 */
package com.draberex.player.streamer.preference;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.draberex.player.R;
import com.draberex.player.streamer.DeepLink;

/**
 * Shows the settings link for the saved connections and the app's settings, to copy or share. No
 * layout file: the three views are built here.
 */
public final class ExportGroveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.export_grove);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        // Made once, so changes to connections or settings made while this screen stays open do
        // not show in it.
        final String link = DeepLink.getInstance().makeDeepLink(this);

        TextView linkView = new TextView(this);
        linkView.setText(link);
        linkView.setTextIsSelectable(true);

        Button copy = new Button(this);
        copy.setText(android.R.string.copy);
        copy.setOnClickListener(v -> {
            // If no clipboard service is returned, nothing is copied and no toast shows.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.export_grove), link));
                Toast.makeText(this, "Link copied", Toast.LENGTH_SHORT).show();
            }
        });

        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, link);
            try {
                // The chooser wraps the send intent. A missing target is caught and ignored, so
                // the tap simply does nothing.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                // no app to share with
            }
        });

        // 16 dp in pixels: at density 2.0 this is 32 px, rounded to the nearest whole pixel.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(linkView);
        layout.addView(copy);
        layout.addView(share);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes this screen, returning to whatever opened it.
        finish();
        return true;
    }
}
