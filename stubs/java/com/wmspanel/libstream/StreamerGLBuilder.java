package com.wmspanel.libstream;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): builds a
 * streamer that draws the camera's frames through OpenGL, which can keep the horizon level.
 */
public class StreamerGLBuilder extends StreamerBuilder {
    public void setHorizonLevelling(boolean horizonLevelling) {
    }
}
