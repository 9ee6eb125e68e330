/*
 * Checks the chat tab against the backend's chats, which are keyed by the user's keycode and shown
 * as "fullname: comment" lines. It covers a refused blank message, a sent message that appears as
 * the last line with the input cleared, the visitor count of distinct viewers, an empty chat, and
 * the toast when the backend is stopped.
 */
package com.draberex.player.fragment;

import static com.draberex.player.fragment.NotificationFragmentTest.openTab;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ChatFragmentTest extends AppTest {
    /**
     * Waits until an adapter is set, then copies its items in order; each item must be a String or
     * the cast fails.
     */
    static List<String> lines(ListView list) {
        waitUntil(() -> list.getAdapter() != null);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add((String) list.getAdapter().getItem(i));
        }
        return lines;
    }

    /**
     * Builds the expected lines from the backend under its lock, e.g. fullname "Rina Wulandari"
     * with comment "Halo" gives "Rina Wulandari: Halo".
     */
    List<String> serverLines(String keycode) {
        List<String> lines = new ArrayList<>();
        synchronized (backend.state()) {
            for (JsonElement e : backend.state().getAsJsonObject("chats").getAsJsonArray(keycode)) {
                JsonObject c = e.getAsJsonObject();
                lines.add(c.get("fullname").getAsString() + ": " + c.get("comment").getAsString());
            }
        }
        return lines;
    }

    @Test
    public void listsTheChatAndASentMessageComesBack() {
        signIn("101", "081234567801", "KC1001", "1990");
        View tab = openTab(R.id.action_chat, "fragmentChat");
        ListView list = tab.findViewById(R.id.msgview);
        assertEquals(serverLines("KC1001"), lines(list));
        // Three messages are expected for KC1001 before anything is sent.
        assertEquals(3, list.getAdapter().getCount());

        EditText input = tab.findViewById(R.id.chatEditText);
        // A message made only of spaces is refused as empty, and the server still holds three
        // messages afterwards.
        input.setText("  ");
        tab.findViewById(R.id.sendButton).performClick();
        assertEquals("Message is required", ShadowToast.getTextOfLatestToast());
        assertEquals(3, serverLines("KC1001").size());

        input.setText("Apakah siaran malam ini jadi?");
        tab.findViewById(R.id.sendButton).performClick();
        // Polls until the list holds four lines. It must then equal the server's chats, with the
        // new message last and the input cleared.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(serverLines("KC1001"), lines(list));
        assertEquals("Rina Wulandari: Apakah siaran malam ini jadi?", lines(list).get(3));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void visitorsRowShowsTheDistinctViewersOfTheChannels() {
        synchronized (backend.state()) {
            // Adds two channel view entries for 101 and one radio view entry for 102. The expected
            // total of 2 counts each user id once across both logs.
            for (String[] log : new String[][]{{"channel_view_logs", "101"}, {"channel_view_logs", "101"}, {"radio_view_logs", "102"}}) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", log[1]);
                backend.state().getAsJsonArray(log[0]).add(row);
            }
        }
        signIn("101", "081234567801", "KC1001", "1990");
        TextView visitors = openTab(R.id.action_chat, "fragmentChat").findViewById(R.id.totalPengunjungTextView);
        waitUntil(() -> "2".equals(visitors.getText().toString()));
    }

    @Test
    public void emptyListAndFailedRequest() {
        signIn("103", "081234567803", "KC1003", "1985");
        // The test expects an empty list for user 103's keycode.
        assertEquals(List.of(), lines(openTab(R.id.action_chat, "fragmentChat").findViewById(R.id.msgview)));

        // With the backend stopped, reopening the tab makes its request fail, and the test waits
        // for the ERROR_NETWORK toast.
        backend.stop();
        openTab(R.id.action_chat, "fragmentChat");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
