/*
 * Checks the channel screen for TV and radio: groups become tabs, each group's page lists its
 * channels as tiles, and tapping a tile logs the view on the backend and opens the player with the
 * channel's URL and title. open builds ContainerActivity with the fragment class, title, media
 * type and an optional group id as extras. page searches TvFragment's child fragments for a
 * group's channel page and waits until it shows the expected number of tiles. tap clicks a tile
 * and checks both the log row and the started intent. The last test points the API base first at a
 * missing path and then at a closed port.
 */
package com.draberex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.ContainerActivity;
import com.draberex.player.activity.MediaDetailActivity;
import com.draberex.player.helper.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class TvFragmentTest extends AppTest {
    private ContainerActivity open(String fragment, String mediaType, String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", fragment).putExtra("title", mediaType).putExtra("mediaType", mediaType);
        // The group id is set only when a channel page is opened on its own, as in the failure
        // test.
        if (groupId != null) {
            intent.putExtra("channelGroupId", groupId);
        }
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** The channel tiles of the pager's page for a group, once they are laid out. */
    private static RecyclerView page(ContainerActivity activity, String groupId, int channels) {
        // The hosted fragment is the first one in the activity's manager; the channel pages are
        // its children, created by the pager.
        Fragment tv = activity.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the lambda store the view it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] tiles = new RecyclerView[1];
        waitUntil(() -> {
            // The search runs again on every poll because the pager may not have created the page
            // yet; a match needs both the class and the group id argument.
            for (Fragment f : tv.getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentChannel && groupId.equals(f.getArguments().getString("channelGroupId"))) {
                    tiles[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // The wait ends only when the page exists and its tile count equals channels.
            return tiles[0] != null && tiles[0].getChildCount() == channels;
        });
        return tiles[0];
    }

    private static String tile(RecyclerView tiles, int i) {
        // The channel name is read from the tile image's content description.
        return tiles.getChildAt(i).findViewById(R.id.channelImageView).getContentDescription().toString();
    }

    /** Taps a tile; the server logs the view by the signed-in user and the player opens. */
    private Intent tap(ContainerActivity activity, RecyclerView tiles, int i, String log, String channelId) {
        tiles.getChildAt(i).performClick();
        waitUntil(() -> {
            synchronized (backend.state()) {
                // The log must hold exactly one entry, so each test taps only once for each log
                // name.
                return backend.state().getAsJsonArray(log).size() == 1;
            }
        });
        synchronized (backend.state()) {
            JsonObject row = backend.state().getAsJsonArray(log).get(0).getAsJsonObject();
            // Each log row records the signed-in user id, the tapped channel's id and ANDROID as
            // the device type.
            assertEquals("101", row.get("user_id").getAsString());
            assertEquals(channelId, row.get("channel_id").getAsString());
            assertEquals("ANDROID", row.get("device_type").getAsString());
        }
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), player.getComponent().getClassName());
        return player;
    }

    @Test
    public void tvGroupsAreTabsWithTheirChannelsAndATapLogsAndPlays() {
        signIn("101", "081234567801", "KC1001", "1990");
        ContainerActivity activity = open(TvFragment.class.getName(), Constants.MEDIA_TYPE_TV, null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tabs appear once the groups have loaded; two TV groups are expected, in this order.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Nasional", tabs.getTabAt(0).getText());
        assertEquals("Religi", tabs.getTabAt(1).getText());

        // Group 1 has three channels and group 2 has two, and a page can be used only once its
        // tiles are laid out.
        RecyclerView nasional = page(activity, "1", 3);
        assertEquals("Nusantara TV", tile(nasional, 0));
        // Selecting tab 1 moves the pager to page 1, so the second group's page gets created and
        // laid out.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView religi = page(activity, "2", 2);
        assertEquals("Hikmah TV", tile(religi, 1));

        // The second tile of the second page is channel 22, and TV views are logged under
        // channel_view_logs.
        Intent player = tap(activity, religi, 1, "channel_view_logs", "22");
        assertEquals("https://live.example/tv/hikmah.m3u8", player.getStringExtra("url"));
        assertEquals("Hikmah TV", player.getStringExtra("title"));
    }

    @Test
    public void radioGroupsAreTabsWithTheirStationsAndATapLogsAndPlays() {
        signIn("101", "081234567801", "KC1001", "1990");
        ContainerActivity activity = open(TvFragment.class.getName(), Constants.MEDIA_TYPE_RADIO, null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("Radio Lokal", tabs.getTabAt(0).getText());

        RecyclerView stations = page(activity, "3", 2);
        assertEquals("Suara Kota FM", tile(stations, 0));
        // Radio views go to their own log, radio_view_logs, and station 32 is the second tile.
        Intent player = tap(activity, stations, 1, "radio_view_logs", "32");
        assertEquals("http://127.0.0.1:8000/radio/dakwah.mp3", player.getStringExtra("url"));
        assertEquals("Dakwah FM", player.getStringExtra("title"));
    }

    @Test
    public void aFailedChannelLoadSaysSo() throws Exception {
        signIn("101", "081234567801", "KC1001", "1990");
        // A server answering 404 (no body) and then no server at all.
        System.setProperty("player.api.url", backend.chatApiUrl() + "missing/");
        // FragmentChannel is opened directly for group 1, so only its channel request runs and its
        // failure shows the network error toast.
        open(FragmentChannel.class.getName(), Constants.MEDIA_TYPE_TV, "1");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));

        // Resetting the toasts stops the first error from satisfying the second wait.
        ShadowToast.reset();
        // Port 0 takes a free port that is released when the block ends, leaving nothing there to
        // accept the connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("player.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/chat/api/");
        }
        open(FragmentChannel.class.getName(), Constants.MEDIA_TYPE_RADIO, "3");
        waitUntil(() -> Constants.ERROR_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }
}
