/*
 * Checks the notifications tab of the home screen: the list shows the signed-in customer's
 * notifications in backend order, a search keyword narrows them, and an empty account or a stopped
 * backend gives no rows or an error toast. openTab and rows are public and static so the other tab
 * tests reuse them, and serverRows builds the expected row texts from the backend state.
 */
package com.draberex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.MainActivity;
import com.draberex.player.helper.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen lets every row be laid out, which matters because rows reads only attached
 * children.
 */
@Config(qualifiers = "h1000dp")
public class NotificationFragmentTest extends AppTest {
    /** Opens a tab of the signed-in home screen by its bottom-navigation item; returns its view. */
    public static View openTab(int item, String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only schedules the fragment change; idling the main looper commits it so the
        // fragment and its view can be found by tag.
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The text of each row's view with the given id, once the list has an adapter. */
    public static List<String> rows(RecyclerView list, int id) {
        // The adapter is set once the request has answered; idling afterwards lets RecyclerView
        // lay out its children before they are read.
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Only existing children are read, so rows scrolled off screen are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    List<String> serverRows() {
        List<String> rows = new ArrayList<>();
        // The lock is held for the whole iteration, as every other reader of the backend state
        // here does.
        synchronized (backend.state()) {
            for (JsonElement e : backend.state().getAsJsonObject("notifications").getAsJsonArray("KC1001")) {
                JsonObject n = e.getAsJsonObject();
                // Each row's body view shows the title and the body joined by a newline, so the
                // expected text is built the same way.
                rows.add(n.get("title").getAsString() + "\n" + n.get("body").getAsString());
            }
        }
        return rows;
    }

    @Test
    public void listsTheUsersNotificationsAndAKeywordNarrowsThem() {
        signIn("101", "081234567801", "KC1001", "1990");
        View tab = openTab(R.id.action_message, "fragmentNotification");
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        List<String> all = serverRows();
        assertEquals(3, all.size());
        assertEquals(all, rows(list, R.id.bodyTextView));

        EditText keyword = tab.findViewById(R.id.keywordEditText);
        // The padded keyword is submitted through the search editor action and still matches only
        // the second notification, so the list shrinks to one item equal to all.subList(1, 2).
        keyword.setText(" siaran ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(all.subList(1, 2), rows(list, R.id.bodyTextView));
    }

    @Test
    public void emptyListAndFailedRequest() {
        signIn("103", "081234567803", "KC1003", "1985");
        RecyclerView list = openTab(R.id.action_message, "fragmentNotification").findViewById(R.id.recyclerView);
        // This account has no notifications, so the list is empty rather than missing.
        assertEquals(List.of(), rows(list, R.id.bodyTextView));

        backend.stop();
        openTab(R.id.action_message, "fragmentNotification");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
