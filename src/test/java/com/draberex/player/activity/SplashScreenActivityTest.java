/*
 * Follows the launcher path: SplashScreenActivity starts nothing at first, then hands on to
 * LoginActivity and finishes once the main looper has advanced by Constants.SPLASH_TIME_OUT. The
 * login screen then shows the phone field and the login button with the verify section hidden.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashScreenActivityTest extends AppTest {
    @Test
    public void launcherHandsOnToTheSignInForm() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing has started before the timeout, because the hand-off is posted with a delay on
        // the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper clock by exactly the timeout runs the delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME_OUT));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.noHpEditText).isShown());
        assertTrue(login.findViewById(R.id.loginButton).isShown());
        // The verify section must be INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.verifyConstraintLayout).getVisibility());
    }
}
