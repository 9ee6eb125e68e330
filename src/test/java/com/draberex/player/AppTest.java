package com.draberex.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draberex.player.helper.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * What the app's tests share: the backend stand-in started on this machine for each test with the
 * app's base URLs pointed at it, waiting for the app's calls to come back on the main looper, and
 * a session left as sign-in leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        backend.pointAppHere();
    }

    @After
    public void stopBackend() {
        // Butterknife re-enables clicks from the main looper after each click; what a test leaves
        // queued there would otherwise keep every later test's clicks blocked.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Leaves the session as LoginActivity.initializeSession does for a seeded user. */
    protected static SessionManager signIn(String userId, String phone, String keycode, String birthYear) {
        SessionManager session = session();
        session.authorize();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("no_np", phone);
        map.put("keycode", keycode);
        if (birthYear != null) {
            map.put("tahun_lahir", birthYear);
        }
        session.putString(map);
        return session;
    }
}
