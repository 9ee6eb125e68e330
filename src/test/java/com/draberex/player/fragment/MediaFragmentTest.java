/*
 * Checks the media tab against the backend's stored list for the signed-in customer, that tapping
 * a row opens the player with that item's URL and title, and how the tab behaves with no items or
 * no server. It reuses openTab and rows from NotificationFragmentTest to open the tab and read the
 * row texts.
 */
package com.draberex.player.fragment;

import static com.draberex.player.fragment.NotificationFragmentTest.openTab;
import static com.draberex.player.fragment.NotificationFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.MediaDetailActivity;
import com.draberex.player.helper.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;

public class MediaFragmentTest extends AppTest {
    @Test
    public void listsTheUsersMediaAndARowOpensThePlayer() {
        signIn("101", "081234567801", "KC1001", "1990");
        RecyclerView list = openTab(R.id.action_media, "fragmentMedia").findViewById(R.id.recyclerView);
        JsonArray media;
        List<String> descriptions = new ArrayList<>();
        // The backend state is locked while it is read, and deepCopy gives the assertions below
        // their own array that later changes to the state cannot alter.
        synchronized (backend.state()) {
            media = backend.state().getAsJsonObject("media").getAsJsonArray("KC1001").deepCopy();
        }
        for (JsonElement e : media) {
            descriptions.add(e.getAsJsonObject().get("description").getAsString());
        }
        // rows reads only laid-out children, so this comparison needs every item to fit on screen.
        assertEquals(descriptions, rows(list, R.id.descriptionTextView));

        // Child 1 is the second visible row; with no scrolling it is the second element of media,
        // whose fields are compared below.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
        JsonObject second = media.get(1).getAsJsonObject();
        MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoPlayer);
        assertEquals(second.get("media_url").getAsString(), player.getCurrentUrl());
        assertEquals(second.get("title").getAsString(), player.titleTextView.getText().toString());
        assertEquals(second.get("title").getAsString(), detail.getSupportActionBar().getTitle());

        // Started without the intent's extras, the detail activity finishes at once.
        assertTrue(Robolectric.buildActivity(MediaDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void emptyListAndFailedRequest() {
        signIn("103", "081234567803", "KC1003", "1985");
        RecyclerView list = openTab(R.id.action_media, "fragmentMedia").findViewById(R.id.recyclerView);
        // This account has no media, so the list gets an adapter but no rows.
        assertEquals(List.of(), rows(list, R.id.descriptionTextView));

        // With the backend stopped, reopening the tab makes a request that fails, so the test
        // waits for the network error toast instead of rows.
        backend.stop();
        openTab(R.id.action_media, "fragmentMedia");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
