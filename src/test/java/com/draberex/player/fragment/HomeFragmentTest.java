/*
 * Checks that the home menu's rows lead to their screens, both before and after a set-top box has
 * answered. tapEveryEntry builds the main activity afresh, clicks each row of the menu in adapter
 * order and records the started intent under the row's label. assertOpens checks entries that
 * launch an activity directly. assertHosts launches ContainerActivity with a recorded intent and
 * checks the fragment it hosts and the action bar title. The test first checks the label order,
 * then each entry's target, then marks the session as connected and taps every row again to find
 * the extra entry.
 */
package com.draberex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.ContainerActivity;
import com.draberex.player.activity.DocumentListActivity;
import com.draberex.player.activity.MainActivity;
import com.draberex.player.activity.ReceiverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeFragmentTest extends AppTest {

    /** Taps every row of the home menu and returns what each one started, by its label. */
    private static Map<String, Intent> tapEveryEntry() {
        // Each call builds its own MainActivity, so the menu matches the session as it is at that
        // moment, which is how the second pass sees the offline entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag("fragmentHome").getView().findViewById(R.id.recyclerView);
        // LinkedHashMap keeps insertion order, so the key list checked later follows the order of
        // the rows; a repeated label would overwrite the earlier intent.
        Map<String, Intent> opened = new LinkedHashMap<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // RecyclerView only creates view holders for rows that are laid out, so the row is
            // scrolled into view and the main looper advanced 100 ms before its holder is looked
            // up.
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            row.itemView.performClick();
            // getNextStartedActivity consumes the intent, so each iteration sees only the launch
            // caused by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // A non-null resolveActivity result shows the intent's target is an activity the
            // package declares.
            assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
            opened.put(((TextView) row.itemView.findViewById(R.id.menuNameTextView)).getText().toString(), intent);
        }
        return opened;
    }

    private static void assertOpens(Intent intent, Class<?> screen, String extra, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing a null value asserts that the extra is absent, as for the Documents entry.
        assertEquals(value, intent.getStringExtra(extra));
    }

    /** Starts ContainerActivity as the entry does and checks it shows the fragment, titled. */
    private static Fragment assertHosts(Intent intent, Class<?> fragmentClass, String title) {
        // setup drives the activity through create, start and resume, so the fragment is attached
        // and visible by the time it is looked up in the content frame.
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(fragmentClass, fragment.getClass());
        assertTrue(fragment.isVisible());
        assertEquals(title, host.getSupportActionBar().getTitle());
        return fragment;
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        signIn("101", "081234567801", "KC1001", "1990");
        Map<String, Intent> opened = tapEveryEntry();
        assertEquals("[TV, Radio, Live Streaming, Documents, Electricity Normal Conditions, Profile]",
                new ArrayList<>(opened.keySet()).toString());
        assertOpens(opened.get("Live Streaming"), ReceiverActivity.class, "streamMode", "online");
        assertOpens(opened.get("Documents"), DocumentListActivity.class, "streamMode", null);
        // TV and Radio both host TvFragment and differ only in the mediaType argument, TV versus
        // RADIO.
        assertEquals("TV", assertHosts(opened.get("TV"), TvFragment.class, "TV").getArguments().getString("mediaType"));
        assertEquals("RADIO", assertHosts(opened.get("Radio"), TvFragment.class, "Radio").getArguments().getString("mediaType"));
        assertHosts(opened.get("Electricity Normal Conditions"), SettingNormalConditionFragment.class, "Electricity Normal Conditions");
        assertHosts(opened.get("Profile"), ProfileFragment.class, "Profile");

        // Once a set-top box answered, offline streaming is listed too.
        session().connectedUdp();
        // After connectedUdp a fresh pass finds seven rows, one more than the six listed above.
        opened = tapEveryEntry();
        assertEquals(7, opened.size());
        assertOpens(opened.get("Live Streaming Offline"), ReceiverActivity.class, "streamMode", "offline");
    }
}
