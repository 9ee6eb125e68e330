package com.draberex.player.streamer;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.draberex.player.databinding.ActivityServiceBinding;

/**
 * Streams through the same engine without a preview: the streamer is built on resume. A broadcast
 * goes on while the screen is left, with StreamerService keeping the app in the foreground, and the
 * screen takes it up again when it comes back; the service stops with the broadcast, and the
 * streamer when the screen closes. In radio mode only sound is captured.
 */
public final class StreamerServiceActivity extends MainActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityServiceBinding.inflate(getLayoutInflater()).getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopService(new Intent(this, StreamerService.class));
        createStreamer(null);
    }

    @Override
    protected void onLeave() {
        if (isBroadcasting()) {
            ContextCompat.startForegroundService(this, new Intent(this, StreamerService.class));
        } else {
            super.onLeave();
        }
    }

    @Override
    protected void stopBroadcast() {
        super.stopBroadcast();
        stopService(new Intent(this, StreamerService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseStreamer();
    }

    @Override
    protected void startVideoCapture() {
        if (!SettingsUtils.radioMode(this)) {
            super.startVideoCapture();
        }
    }
}
