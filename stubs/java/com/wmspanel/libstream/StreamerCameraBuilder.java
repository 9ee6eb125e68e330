package com.wmspanel.libstream;

import android.view.SurfaceHolder;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): builds a
 * streamer that takes the camera's frames as they are, without OpenGL.
 */
public class StreamerCameraBuilder extends StreamerBuilder {
    public void setFocusMode(FocusMode focusMode) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }
}
