/*
 * Camera2 capture screen that always uses camera2 and builds the streamer with
 * StreamerCameraBuilder instead of the GL builder.
 */
package com.draberex.player.streamer;

import android.os.Bundle;

import com.draberex.player.databinding.ActivityMainGlesBinding;
import com.wmspanel.libstream.StreamerBuilder;
import com.wmspanel.libstream.StreamerCameraBuilder;

/**
 * Streams the camera2 frames as they are, without GL, previewed on the texture.
 */
public final class MainActivityCamera2 extends MainActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityMainGlesBinding.inflate(getLayoutInflater()).getRoot());
        // Must follow setContentView, since onContentChanged sets the preview frame this binds to.
        usePreviewTexture();
    }

    @Override
    protected boolean useCamera2() {
        // Overrides the camera API setting for both cameraList and the builder.
        return true;
    }

    @Override
    protected StreamerBuilder newBuilder() {
        return new StreamerCameraBuilder();
    }
}
