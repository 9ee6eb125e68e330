/*
 * Reaches the documents screen as a user would: through the home tab's menu, the intent
 * MainActivity then starts, and a fully set up DocumentListActivity built from it. One test
 * compares the rows with the backend's documents and checks that sharing the third row sends its
 * URL inside a chooser; the other checks an empty list and, with the backend stopped, the network
 * error toast.
 */
package com.draberex.player.activity;

import static com.draberex.player.fragment.ArsipFragmentTest.serverDocuments;
import static com.draberex.player.fragment.NotificationFragmentTest.openTab;
import static com.draberex.player.fragment.NotificationFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1000dp-tall screen lets the lists lay out more rows as children, which these tests read and
 * click by index.
 */
@Config(qualifiers = "h1000dp")
public class DocumentListActivityTest extends AppTest {
    /** Opens the documents screen from the home tab's "Documents" entry. */
    DocumentListActivity openFromHome() {
        RecyclerView menu = openTab(R.id.action_home, "fragmentHome").findViewById(R.id.recyclerView);
        // Menu rows may appear only after later looper work, so the search waits for at least one.
        waitUntil(() -> menu.getChildCount() > 0);
        MainActivity main = (MainActivity) menu.getContext();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (((TextView) row.findViewById(R.id.menuNameTextView)).getText().toString().equals("Documents")) {
                row.performClick();
            }
        }
        // Robolectric records rather than runs the started activity, so it is built here from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DocumentListActivity.class, intent).setup().get();
    }

    @Test
    public void homeOpensTheDocumentsAndShareSendsTheUrl() {
        signIn("101", "081234567801", "KC1001", "1990");
        DocumentListActivity documents = openFromHome();
        RecyclerView list = documents.findViewById(R.id.recyclerView);
        JsonArray server;
        // Read under the state's lock and deep-copied so later changes can't alter what is
        // compared.
        synchronized (backend.state()) {
            server = backend.state().getAsJsonArray("documents").deepCopy();
        }
        assertEquals(serverDocuments(server, "document_name"), rows(list, R.id.documentNameTextView));

        // Index 2 is the third row, matched below with the third server URL.
        list.getChildAt(2).findViewById(R.id.shareImageView).performClick();
        Intent chooser = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(serverDocuments(server, "document_url").get(2), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyListAndFailedRequest() {
        synchronized (backend.state()) {
            // add replaces the seeded documents array, so the server answers with none.
            backend.state().add("documents", new JsonArray());
        }
        signIn("101", "081234567801", "KC1001", "1990");
        assertEquals(0, rows(openFromHome().findViewById(R.id.recyclerView), R.id.documentNameTextView).size());

        backend.stop();
        openFromHome();
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
