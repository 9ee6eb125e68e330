/*
 * Tests LoadingActivity's wait for a box announcement over UDP multicast. Before each test a
 * random group in 239.255.x.y and a free port are chosen, and datagrams go out with TTL 0 so they
 * stay on this host. A valid announcement, an address, "|" and the CRC32C of that address in eight
 * hex digits, must show the welcome panel and store the address; bad ones or silence must open
 * MainActivity after the session's timeout. Uncaught exceptions from any thread land in crash so a
 * failing listener thread fails the test.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.SessionManager;
import com.google.common.hash.Hashing;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

public class LoadingActivityTest extends AppTest {
    private String group;
    private int port;
    private MulticastSocket sender;
    /** What an uncaught exception on the listener's thread would crash the app with. */
    private volatile Throwable crash;
    /**
     * The default handler before the test, restored in closeSender.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void pickGroup() throws IOException {
        Random random = new Random();
        // Octets 1 to 254 give each run a random group, e.g. 239.255.17.203.
        group = "239.255." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254));
        // Binding port 0 and closing yields a port that was free just then.
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        sender = new MulticastSocket();
        sender.setTimeToLive(0);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void closeSender() {
        sender.close();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Some tests set this property; clearing it keeps it from reaching the next test.
        System.clearProperty("player.tv.service.url");
    }

    private static String announcement(String address) {
        // padToLong widens the 32-bit checksum, and %08X prints it as eight upper-case hex digits
        // with leading zeros.
        return address + "|" + String.format("%08X", Hashing.crc32c().hashString(address, StandardCharsets.UTF_8).padToLong());
    }

    private SessionManager signedInListeningHere(String timeOut) {
        SessionManager session = signIn("101", "081234567801", "KC1001", "1990");
        // Group, port and timeout go in as the session strings the app listens with.
        session.putString("udpIpAddress", group);
        session.putString("udpPort", "" + port);
        session.putString("udpTimeOut", timeOut);
        return session;
    }

    /**
     * Sends the text to the group each round until done, since the listener joins on its own
     * thread; each round lets appMillis of the app's clock pass.
     */
    private void announceUntil(String text, long appMillis, BooleanSupplier done) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Sending inside the condition repeats the datagram each round, since one sent before the
        // listener joins would be lost.
        waitUntil(() -> {
            try {
                sender.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(group), port));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // idleFor advances the looper's clock, letting delayed work such as a timeout run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(appMillis));
            return done.getAsBoolean();
        });
    }

    private static void assertOpensMain(LoadingActivity loading) {
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void boxAnnouncementShowsWelcomeAndTapOpensHome() {
        SessionManager session = signedInListeningHere("3000");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        View welcome = loading.findViewById(R.id.welcomeConstraintLayout);

        // No app time passes per round, so the timeout can't fire before the welcome panel shows.
        announceUntil(announcement("127.0.0.1"), 0, welcome::isShown);
        assertEquals("127.0.0.1", session.retrieve("stbIpAddress"));
        assertTrue(session.isConnectedUdp());
        assertEquals(View.GONE, loading.findViewById(R.id.satelitConstraintLayout).getVisibility());
        assertNull(shadowOf(loading).getNextStartedActivity());

        // No picture is served at the box's address: Glide shows the satellite instead.
        ImageView picture = loading.findViewById(R.id.welcomeImageView);
        waitUntil(() -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.satelit);

        welcome.performClick();
        assertOpensMain(loading);
    }

    @Test
    public void badAnnouncementsOrSilenceOpenHomeAfterTheTimeout() {
        String wrongChecksum = "127.0.0.1|" + announcement("127.0.0.2").split("\\|")[1];
        // Cases: wrong checksum, a valid checksum over text that is no address, an empty checksum,
        // and null for sending nothing.
        for (String text : new String[]{wrongChecksum, announcement("set-top-box"), "127.0.0.1|", null}) {
            SessionManager session = signedInListeningHere("1000");
            // Marked connected beforehand, so the assertions show that a failed wait clears the
            // flag.
            session.connectedUdp();
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

            if (text != null) {
                // Bad announcements keep coming while the app's clock runs past the timeout.
                announceUntil(text, 100, loading::isFinishing);
            } else {
                waitUntil(loading::isFinishing);
            }
            assertOpensMain(loading);
            assertNull(session.retrieve("stbIpAddress"));
            assertFalse(session.isConnectedUdp());
            assertFalse(loading.findViewById(R.id.welcomeConstraintLayout).isShown());
        }
        // No bad announcement may throw on the listener's thread.
        assertNull(crash);
    }

    @Test
    public void failedParameterRequestStillListensWithTheSessionsValues() throws IOException {
        System.setProperty("player.tv.service.url", backend.youTvApiUrl());
        // Closing the socket at the end of the block leaves its port with nothing listening, so
        // the parameter request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("player.api.youtv.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        signedInListeningHere("1000");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The session's timeout still runs out and opens MainActivity.
        waitUntil(loading::isFinishing);
        assertOpensMain(loading);
    }

    @Test
    public void answeringTvServiceSetsTheListenerFromParameterThree() {
        String value = group + ":" + port + ":3000";
        synchronized (backend.state()) {
            JsonObject parameter = backend.state().getAsJsonArray("parameters").get(0).getAsJsonObject();
            // Guards the test's premise that the first seeded parameter has id 3.
            assertEquals("3", parameter.get("parameter_id").getAsString());
            parameter.addProperty("parameter_value", value);
        }
        System.setProperty("player.tv.service.url", backend.youTvApiUrl());
        // signIn stores no UDP values, so those asserted below can only come from parameter 3.
        SessionManager session = signIn("101", "081234567801", "KC1001", "1990");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        announceUntil(announcement("127.0.0.1"), 0, () -> loading.findViewById(R.id.welcomeConstraintLayout).isShown());
        assertEquals(value, session.retrieve("udpIpAddress") + ":" + session.retrieve("udpPort") + ":" + session.retrieve("udpTimeOut"));
        assertEquals("127.0.0.1", session.retrieve("stbIpAddress"));
        assertTrue(session.isConnectedUdp());
    }
}
