/*
 * Drives phone sign-in against the test backend. Each code sent is logged under the
 * PhoneAuthProvider tag as a message ending in the code, so the tests take codes from the log and
 * type them in. A right code must copy the server's user record into the session and start
 * LoadingActivity; a blank number, an unticked agreement or an unknown number must stop before any
 * code is sent; a wrong or superseded code must show an invalid message and leave the session
 * unauthorized.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class LoginActivityTest extends AppTest {
    @Test
    public void theLoggedCodeSignsInWithTheServersRecordAndOpensLoading() {
        LoginActivity login = launch();
        type(login, R.id.noHpEditText, "081234567801");
        click(login, R.id.agreementCheckBox);
        click(login, R.id.loginButton);
        String code = awaitCode(login, 1);
        // The typed 0812... is sent with its leading 0 replaced by 62.
        assertTrue(lastSms().startsWith("SMS to 6281234567801:"));

        type(login, R.id.verifyCodeEditText, code);
        click(login, R.id.verifyButton);
        // Verification finishes asynchronously, so the test waits for the started intent.
        waitUntil(() -> startedName(login) != null);
        assertEquals(LoadingActivity.class.getName(), startedName(login));
        assertTrue(login.isFinishing());

        SessionManager session = session();
        assertTrue(session.isAuthorized());
        JsonObject user;
        synchronized (backend.state()) {
            user = backend.state().getAsJsonArray("users").get(0).getAsJsonObject();
        }
        // Each pair is session key then server field; only the phone differs, as session no_np
        // holds the server's no_hp.
        for (String[] key : new String[][]{{"user_id", "user_id"}, {"email", "email"},
                {"nama_lengkap", "nama_lengkap"}, {"no_np", "no_hp"}, {"keycode", "keycode"},
                {"tahun_lahir", "tahun_lahir"}}) {
            // key[0] as the message names the field that failed.
            assertEquals(key[0], user.get(key[1]).getAsString(), session.retrieve(key[0]));
        }

        // Started again, the launcher's sign-in screen forwards the authorized session.
        LoginActivity again = launch();
        // The session from the first sign-in is still stored, so the sign-in screen forwards at
        // once.
        assertEquals(LoadingActivity.class.getName(), startedName(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void blankNumberUntickedAgreementAndUnknownNumberStopBeforeAnyCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Spaces only count as a blank number.
        type(login, R.id.noHpEditText, "   ");
        click(login, R.id.agreementCheckBox); // ticked
        click(login, R.id.loginButton);
        assertEquals("Phone Number is required", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.noHpEditText).hasFocus());

        type(login, R.id.noHpEditText, "081234567801");
        click(login, R.id.agreementCheckBox); // unticked
        click(login, R.id.loginButton);
        assertEquals("Make sure you read & accept Privacy Policy", ShadowToast.getTextOfLatestToast());

        type(login, R.id.noHpEditText, "081200000000");
        click(login, R.id.agreementCheckBox); // ticked
        click(login, R.id.loginButton);
        // An unknown number is rejected only after the backend answers, hence the wait.
        waitUntil(() -> "Phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));

        // An empty log means no code was ever sent.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.verifyConstraintLayout).getVisibility());
        assertFalse(session().isAuthorized());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongOrSupersededCodeIsInvalidAndTheResentCodeSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.noHpEditText, "081234567803");
        click(login, R.id.agreementCheckBox);
        click(login, R.id.loginButton);
        String first = awaitCode(login, 1);

        // Picks a six-digit code that differs from the real one.
        type(login, R.id.verifyCodeEditText, first.equals("000000") ? "000001" : "000000");
        click(login, R.id.verifyButton);
        waitUntil(() -> "Verification Code Invalid".equals(text(login, R.id.messageTextView)));

        click(login, R.id.resendCodeTextView);
        // Resending logs a second code that supersedes the first.
        String second = awaitCode(login, 2);
        assertTrue(lastSms().startsWith("SMS to 6281234567803:"));
        // The message is cleared next so the wait below needs a fresh invalid result for the
        // superseded code.
        assertNotEquals(first, second);
        ((TextView) login.findViewById(R.id.messageTextView)).setText("");
        type(login, R.id.verifyCodeEditText, first);
        click(login, R.id.verifyButton);
        waitUntil(() -> "Verification Code Invalid".equals(text(login, R.id.messageTextView)));
        assertFalse(session().isAuthorized());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.verifyCodeEditText, second);
        click(login, R.id.verifyButton);
        waitUntil(() -> startedName(login) != null);
        assertEquals(LoadingActivity.class.getName(), startedName(login));
        // The session holds the record of the user with the number typed, id 103.
        assertEquals("103", session().retrieve("user_id"));
    }

    @Test
    public void privacyPolicyLinkOpensTheBrowser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.privacyPolicyTextView);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://app.example/pp/privacy-policy-adult_id.html"), view.getData());
    }

    /** Starts the launcher and follows it to the sign-in screen. */
    private static LoginActivity launch() {
        // The splash posts its move to the sign-in screen with a delay of SPLASH_TIME_OUT.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the clock by that delay lets the posted start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME_OUT));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's intent, so it starts with whatever the launcher passes.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Waits for the n-th code of this test to be logged and the code form to show; returns it. */
    private static String awaitCode(LoginActivity login, int n) {
        // Counting entries tells a new code from one already read, as the log keeps every earlier
        // one.
        waitUntil(() -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() == n
                && login.findViewById(R.id.verifyConstraintLayout).isShown());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loginConstraintLayout).getVisibility());
        String sms = lastSms();
        // The code is the text after the last space; a message ending in ": 123456" gives
        // "123456".
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private static String lastSms() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        return logs.get(logs.size() - 1).msg;
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run, as the click handlers ignore a click until it has. */
    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedName(LoginActivity login) {
        // peek leaves the intent queued, so waits can poll it and the assertion can read it again.
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
