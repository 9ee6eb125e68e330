/*
 * Checks that the profile screen shows the fields stored in the session, and that logging out
 * clears the session, opens the splash screen with CLEAR_TOP and makes the home screen finish when
 * it resumes. The main activity is kept as a controller so it can be paused before the profile
 * opens and resumed after logout.
 */
package com.draberex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.ContainerActivity;
import com.draberex.player.activity.MainActivity;
import com.draberex.player.activity.SplashScreenActivity;
import com.draberex.player.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ProfileFragmentTest extends AppTest {

    private static String text(ContainerActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSessionAndLogoutEndsItBackAtTheSplashScreen() {
        SessionManager session = signIn("101", "081234567801", "KC1001", "1990");
        // These keys fill profile fields that signIn does not set; the phone number shown later is
        // signIn's second argument.
        session.putString("nama_lengkap", "Rina Wulandari");
        session.putString("email", "rina@mail.example");
        session.putString("role", "Pelanggan");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With a signed-in session the home screen stays open, which the end of the test contrasts
        // with.
        assertFalse(main.get().isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", ProfileFragment.class.getName());
        // Pausing matches the home screen going into the background while the profile screen is in
        // front of it.
        main.pause();
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals("Rina Wulandari", text(host, R.id.fullNameTextView));
        assertEquals("rina@mail.example", text(host, R.id.emailTextView));
        assertEquals("081234567801", text(host, R.id.noHpTextView));
        assertEquals("Pelanggan", text(host, R.id.roleTextView));
        // The version text is the app's version name as this build reports it.
        assertEquals("1.0", text(host, R.id.appVersionTextView));

        host.findViewById(R.id.logoutButton).performClick();
        assertFalse(session().isAuthorized());
        // Logout removes the stored user id as well as the authorized flag.
        assertNull(session().retrieve("user_id"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a bitwise and because other flags may be set on the same intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Back on the home screen, an unauthorized session closes it.
        main.resume();
        assertTrue(main.get().isFinishing());
    }
}
