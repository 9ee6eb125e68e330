/*
 * Drives MainActivity under Robolectric after setting up a session with signIn. The tests cover
 * switching between the bottom tabs, the detour through the profile form for a user with no birth
 * year, and storing a push token on the backend. TABS, TAGS and TYPES are parallel arrays, so
 * entry i of each describes the same tab. Every read of backend.state() is made while holding its
 * lock.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.fragment.ArsipFragment;
import com.draberex.player.fragment.ChatFragment;
import com.draberex.player.fragment.HomeFragment;
import com.draberex.player.fragment.MediaFragment;
import com.draberex.player.fragment.NotificationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    /**
     * All three arrays must keep the same length and order, because index i pairs a menu id with
     * the fragment tag to look up and the class that fragment must have.
     */
    private static final int[] TABS = {R.id.action_home, R.id.action_message, R.id.action_chat, R.id.action_media, R.id.action_arsip};
    private static final String[] TAGS = {"fragmentHome", "fragmentNotification", "fragmentChat", "fragmentMedia", "fragmentArsip"};
    private static final Class<?>[] TYPES = {HomeFragment.class, NotificationFragment.class, ChatFragment.class, MediaFragment.class, ArsipFragment.class};

    @Test
    public void eachTabShowsItsOwnFragmentAndSwitchingKeepsThem() {
        signIn("101", "081234567801", "KC1001", "1990");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment[] seen = new Fragment[TABS.length];
        // The first round records the fragment each tab shows. The second round clicks the same
        // tabs again and requires the very same instances, so a tab that rebuilds its fragment
        // fails.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < TABS.length; i++) {
                main.findViewById(TABS[i]).performClick();
                // Idling the main looper runs the fragment transaction started by the click before
                // the fragment manager is queried.
                shadowOf(Looper.getMainLooper()).idle();
                for (int j = 0; j < TABS.length; j++) {
                    Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[j]);
                    // Exactly one tag may be visible after each click: for i = 2 only
                    // "fragmentChat" is both found and visible. A fragment that is absent (null)
                    // or hidden counts as not visible.
                    assertEquals(TAGS[j], j == i, f != null && f.isVisible());
                }
                Fragment shown = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                assertEquals(TYPES[i], shown.getClass());
                if (round == 1) {
                    // assertSame checks identity, not equality, which proves the earlier fragment
                    // was kept rather than recreated.
                    assertSame(seen[i], shown);
                }
                seen[i] = shown;
            }
        }
        // A stored birth year asks the server nothing and opens no profile form.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void userWithoutBirthYearSavesItThroughTheProfileForm() {
        signIn("102", "081234567802", "KC1002", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable. Polling stops once MainActivity has started any activity.
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UpdateProfileActivity.class.getName(), next[0].getComponent().getClassName());

        // Building the form from the captured intent gives it the same extras MainActivity sent.
        UpdateProfileActivity form = Robolectric.buildActivity(UpdateProfileActivity.class, next[0]).setup().get();
        // Gender position 1 is expected to be saved on the backend as "Laki-laki".
        UpdateProfileActivityTest.fill(form, 1992, "Memancing", 1);
        form.binding.updateProfileButton.performClick();
        waitUntil(form::isFinishing);

        synchronized (backend.state()) {
            // Index 1 of the users array is expected to be user 102, which the next assertion
            // confirms.
            JsonObject user = backend.state().getAsJsonArray("users").get(1).getAsJsonObject();
            assertEquals("102", user.get("user_id").getAsString());
            assertEquals("1992", user.get("tahun_lahir").getAsString());
            assertEquals("Memancing", user.get("hobi").getAsString());
            assertEquals("Laki-laki", user.get("jenis_kelamin").getAsString());
        }
        assertEquals("1992", session().retrieve("tahun_lahir"));
        // A fresh MainActivity, now with the year stored in the session, must not start the
        // profile form again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void updateTokenStoresTheTokenForTheSessionUser() {
        signIn("103", "081234567803", "KC1003", "1985");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateToken is called directly. The backend write it causes is not checked at once, so
        // the test polls for it.
        main.updateToken("push-token-103");
        waitUntil(() -> {
            synchronized (backend.state()) {
                // Tokens are stored per user id under the key INSAN_PLAYER. The null check covers
                // polls made before any token has been written for 103.
                JsonObject tokens = backend.state().getAsJsonObject("firebase_tokens").getAsJsonObject("103");
                return tokens != null && "push-token-103".equals(tokens.get("INSAN_PLAYER").getAsString());
            }
        });
    }
}
