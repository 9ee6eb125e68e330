package com.draberex.player.streamer;

import com.wmspanel.libstream.StreamerBuilder;
import com.wmspanel.libstream.StreamerGLBuilder;

/**
 * The GLES screen with the horizon kept level whichever way the phone is turned.
 */
public final class MainActivityHorizon extends MainActivityGLES {
    @Override
    protected StreamerBuilder newBuilder() {
        StreamerGLBuilder builder = new StreamerGLBuilder();
        builder.setHorizonLevelling(true);
        return builder;
    }
}
