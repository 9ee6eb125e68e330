package com.draberex.player.streamer;

import android.os.Bundle;

import com.draberex.player.databinding.ActivityServiceBinding;

/**
 * Streams through the same engine without a preview: the streamer is built on resume.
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
        createStreamer(null);
    }
}
