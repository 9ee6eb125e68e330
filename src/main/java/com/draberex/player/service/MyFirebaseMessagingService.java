/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is handed to SessionManager under
 * the key "firebase_token". Every incoming message sets the new-inbox flag, and a message with a
 * notification part goes on to generateNotification. That method builds a high-priority
 * notification, registers a channel on Android 8.0 and later, and posts it with an intent that
 * opens LoadingActivity; a tagged message is posted through generateChatNotification instead,
 * which replaces the intent with one carrying type "chat". Afterwards wakeUpScreen briefly turns
 * the screen on if it is off.
 */
package com.draberex.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draberex.player.R;
import com.draberex.player.activity.LoadingActivity;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.SessionManager;
import com.draberex.player.helper.Utility;

import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "DRABEREX-SEKOLAH_MessageService";

    /**
     * Reassigned with a new SessionManager in each callback, so it holds the instance from the
     * most recent callback.
     */
    public SessionManager sessionManager;

    @Override
    public void onNewToken(String token) {
        Log.e("NEW_TOKEN", "Token refreshed");
        sessionManager = new SessionManager(getApplicationContext());
        // You can save the updated token and use it
        System.out.println(TAG + " ||| " + "Refreshed token received");
        // putString takes a map, so the token goes in as a one-entry map keyed "firebase_token".
        HashMap<String, String> map = new HashMap<>();
        map.put("firebase_token", token);
        sessionManager.putString(map);


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println(TAG + " ||| " + "From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            System.out.println(TAG + " ||| " + "Notification Message Body: " + remoteMessage.getNotification().getBody());
            System.out.println(TAG + " ||| " + "Tag: " + remoteMessage.getNotification().getTag());
        }
        sessionManager = new SessionManager(getApplicationContext());
        // Set for every message, data-only ones included, because it runs before the
        // notification-part check.
        sessionManager.setAvailableNewInbox(true);
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() != null) {
            generateNotification(remoteMessage);
        }

    }


    /**
     * Returns the same drawable on every API level.
     */
    private int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    void generateNotification(RemoteMessage remoteMessage) {
        SessionManager sessionInfo = new SessionManager(getApplicationContext());
        // On API 26 and later, setChannelId below replaces this id with
        // Constants.NOTIFICATION_CHANNEL_ID.
        String notificationChannelId = "M_CH_ID";
        String description = Constants.NOTIFICATION_CHANNEL_NAME;

        // The pattern alternates off and on times in milliseconds: wait 1000, vibrate 1000, wait
        // 1000, vibrate 1000, wait 1000.
        long[] vibrate = {1000, 1000, 1000, 1000, 1000};
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), notificationChannelId);

        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The second setDefaults call replaces DEFAULT_ALL with DEFAULT_LIGHTS, so the explicit
        // vibration pattern and sound set below are the ones used; the light blinks 2000 ms on and
        // 500 ms off.
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(getNotificationIcon())
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setTicker(remoteMessage.getNotification().getBody())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setLights(Color.BLUE, 2000, 500)
                .setVibrate(vibrate)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true);


        // Channels exist only from API 26. Creating a channel whose id already exists updates only
        // its name and description, so settings the user has changed on it are kept.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(Constants.NOTIFICATION_CHANNEL_ID, description, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibrate);
            mBuilder.setChannelId(Constants.NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        Intent resultIntent = new Intent(getApplicationContext(), LoadingActivity.class);
        // FLAG_UPDATE_CURRENT means that if a pending intent with the same request code and intent
        // already exists, its extras are replaced rather than kept.
        mBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), Utility.generateRandomNo().intValue(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        String tag = remoteMessage.getNotification().getTag();
        // A non-empty tag leads to generateChatNotification whatever the foreground flags hold,
        // which posts the notification opening LoadingActivity with type "chat" in place of this
        // one.
        if (tag != null && tag.length() > 0) {
            if (sessionInfo.retrieve("chatActivityInForeground") != null) {
                if (sessionInfo.retrieve("chatActivityInForeground").equalsIgnoreCase("1")) {
                    if (sessionInfo.retrieve("codeOnlineChat") != null) {
                        generateChatNotification(mBuilder);
                    } else {
                        generateChatNotification(mBuilder);
                    }


                } else {
                    generateChatNotification(mBuilder);
                }
            } else {
                generateChatNotification(mBuilder);
            }


        } else {
            // Fire the notification
            mNotificationManager.notify(Utility.generateRandomNo().intValue(), mBuilder.build());
        }

        // Runs after both the tagged and the untagged posting paths.
        wakeUpScreen();


    }

    /**
     * Reuses the builder from generateNotification and overwrites the content intent set there, so
     * tapping the notification opens LoadingActivity with the extra type "chat".
     */
    private void generateChatNotification(NotificationCompat.Builder mBuilder) {


        Intent resultIntent = new Intent(getApplicationContext(), LoadingActivity.class).putExtra("type", "chat");
        mBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), Utility.generateRandomNo().intValue(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Fire the notification
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from Utility.generateRandomNo, so the posted notification replaces an
        // earlier one only if the two ids match.
        mNotificationManager.notify(Utility.generateRandomNo().intValue(), mBuilder.build());

    }

    private void wakeUpScreen() {
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Wake locks are taken only when the screen is off; if it is already on, nothing is
        // acquired.
        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            // The 10000 ms timeout releases the lock by itself, which is why no release call
            // follows. ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it on
            // briefly after release.
            wakeLock.acquire(10000);
            PowerManager.WakeLock cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            // A separate partial lock keeps the CPU running for the same 10 seconds.
            cpuWakeLock.acquire(10000);
        }
    }
}
