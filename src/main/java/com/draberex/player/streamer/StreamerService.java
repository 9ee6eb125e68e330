/*
 * Runs as a started foreground service. Each start command makes sure the notification channel
 * exists, builds an ongoing, low-importance notification and moves the service to the foreground
 * with it. Binding is refused. The service holds no state of its own; its presence alone keeps the
 * process in the foreground.
 */
package com.draberex.player.streamer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.draberex.player.R;

/**
 * Keeps the app in the foreground, with its notification, while StreamerServiceActivity's
 * broadcast goes on with the screen left; the screen stops it.
 */
public class StreamerService extends Service {
    private static final String CHANNEL_ID = "streaming";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from Android 8.0 on. Creating a channel again under the
        // same id is allowed, so every start may repeat this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Streaming")
                .setOngoing(true);
        // A service launched with startForegroundService must call startForeground soon after, or
        // the system ends the app. The fixed id means repeated starts replace one notification
        // instead of adding more.
        startForeground(NOTIFICATION_ID, notification.build());
        // If the system kills the service, it is not recreated. The activity starts it again when
        // it is next left during a broadcast.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, because the service is only started and stopped, never bound.
        return null;
    }
}
