/*
 * Checks how the messaging service handles incoming pushes and token refreshes. push sends a
 * RECEIVE broadcast shaped like a notification message, waits for the service start it causes and
 * drives that service through create and startCommand. It then waits for the service to stop
 * itself and counts the posted notifications. The tests cover a tagged message, a data-only
 * message, an untagged message while the screen is off, and a new token being stored in the
 * session.
 */
package com.draberex.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;

import com.draberex.player.AppTest;
import com.draberex.player.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

public class MyFirebaseMessagingServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * The shadow of the notification manager lists every notification posted, and it is what push
     * counts.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /**
     * Pushes a notification message as Google Play services hands it to the app: a RECEIVE
     * broadcast (high priority, as notification messages are sent by default) that the messaging
     * library turns into a start of the service, which then calls onMessageReceived on its own
     * thread.
     */
    private void push(String title, String body, String tag, int expected) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "123456789012");
        // The gcm.n extras are the message's notification fields; with a null title none are
        // added, so the push is data only.
        if (title != null) {
            push.putExtra("gcm.n.e", "1").putExtra("gcm.n.title", title).putExtra("gcm.n.body", body);
        }
        // The tag is added separately, so a titled message can come with or without one.
        if (tag != null) {
            push.putExtra("gcm.n.tag", tag);
        }
        app.sendBroadcast(push);
        // The broadcast only leads to a request to start the service; the test takes that intent
        // and builds the service from it, since Robolectric does not run started services itself.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // The service stopping itself means the message has been handled, so notifications are
        // counted only after that.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(expected, notifications.size());
    }

    @Test
    public void messageWithTagPostsOnlyTheChatNotice() {
        push("Jadwal baru", "Siaran dimulai pukul 19.00", "chat", 1);
        // A tag of chat gives one notice, marks the new inbox and creates the notification channel
        // with this id.
        assertTrue(session().isAvailableNewInbox());
        assertNotNull(manager.getNotificationChannel("91929197"));
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Jadwal baru", shadowOf(n).getContentTitle().toString());
        assertEquals("Siaran dimulai pukul 19.00", shadowOf(n).getContentText().toString());
        // The notice opens LoadingActivity and passes the tag on as the type extra.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("chat", opens.getStringExtra("type"));
    }

    @Test
    public void dataOnlyMessagePostsNothingAndMarksTheInbox() {
        // With no title nothing is posted, yet the inbox is still marked.
        push(null, null, null, 0);
        assertTrue(session().isAvailableNewInbox());
    }

    @Test
    public void messageWithoutTagPostsOneNoticeAndWakesTheScreen() {
        // The screen is set as not interactive, the case in which the service takes a wake lock,
        // checked at the end.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        push("Info", "Tanpa tag", null, 1);
        Intent opens = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Without a tag the opening intent carries no type extra.
        assertFalse(opens.hasExtra("type"));
        assertTrue(session().isAvailableNewInbox());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void refreshedTokenIsKeptInTheSession() {
        // setupService creates the service directly, so onNewToken runs without any broadcast, and
        // the token is stored under firebase_token.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", session().retrieve("firebase_token"));
    }
}
