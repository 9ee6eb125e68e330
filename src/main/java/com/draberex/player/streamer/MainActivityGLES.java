package com.draberex.player.streamer;

import android.os.Bundle;

import com.draberex.player.databinding.ActivityMainGlesBinding;

/**
 * Streams through the GL builder, previewed on the texture; the camera API follows the settings.
 */
public class MainActivityGLES extends MainActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityMainGlesBinding.inflate(getLayoutInflater()).getRoot());
        usePreviewTexture();
    }
}
