/*
 * Checks the archive tab, using openTab and rows from NotificationFragmentTest. Rows must match
 * the backend's documents array in order, and a row's download button must enqueue a
 * DownloadManager request for that document's URL, named and saved under its file name in
 * Download. An empty array gives no rows, and a stopped backend gives the network error toast.
 */
package com.draberex.player.fragment;

import static com.draberex.player.fragment.NotificationFragmentTest.openTab;
import static com.draberex.player.fragment.NotificationFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ArsipFragmentTest extends AppTest {
    /**
     * Collects one string field from each object of the array, in array order. An element missing
     * the field makes getAsString throw.
     */
    public static List<String> serverDocuments(JsonArray documents, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : documents) {
            values.add(e.getAsJsonObject().get(field).getAsString());
        }
        return values;
    }

    @Test
    public void listsTheArchiveAndADownloadIsEnqueuedUnderItsFileName() {
        signIn("101", "081234567801", "KC1001", "1990");
        RecyclerView list = openTab(R.id.action_arsip, "fragmentArsip").findViewById(R.id.recyclerView);
        List<String> urls;
        synchronized (backend.state()) {
            JsonArray documents = backend.state().getAsJsonArray("documents");
            // Compares under the backend lock so the documents cannot change while they are read.
            assertEquals(serverDocuments(documents, "document_name"), rows(list, R.id.documentNameTextView));
            urls = serverDocuments(documents, "document_url");
        }

        // Child 1 is the second row on screen, which matches urls.get(1) only while the list is
        // laid out from its first row.
        list.getChildAt(1).findViewById(R.id.downloadImageView).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // The request is enqueued after the click returns, so the test polls until exactly one
        // exists.
        waitUntil(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(urls.get(1), request.getUri().toString());
        assertEquals("jadwal-siaran-maret.pdf", request.getTitle());
        // The regex keeps only the final "Download/<name>" part, e.g.
        // ".../storage/x/Download/jadwal-siaran-maret.pdf" becomes
        // "Download/jadwal-siaran-maret.pdf", so the check does not depend on the storage root.
        assertEquals("Download/jadwal-siaran-maret.pdf",
                request.getDestination().getPath().replaceAll(".*/(Download/[^/]*)$", "$1"));
    }

    @Test
    public void emptyListAndFailedRequest() {
        synchronized (backend.state()) {
            // Replaces documents with an empty array before the tab is opened.
            backend.state().add("documents", new JsonArray());
        }
        signIn("101", "081234567801", "KC1001", "1990");
        RecyclerView list = openTab(R.id.action_arsip, "fragmentArsip").findViewById(R.id.recyclerView);
        assertEquals(List.of(), rows(list, R.id.documentNameTextView));

        // With the backend stopped, reopening the tab makes its request fail, and the test waits
        // for the ERROR_NETWORK toast.
        backend.stop();
        openTab(R.id.action_arsip, "fragmentArsip");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
