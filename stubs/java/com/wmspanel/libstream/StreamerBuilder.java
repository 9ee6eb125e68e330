package com.wmspanel.libstream;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): what every
 * builder takes. The engine opens no camera, draws no preview and encodes nothing, so the camera,
 * surface, rotation, sound and video settings are accepted and not used; the listener is.
 */
public abstract class StreamerBuilder {
    private Streamer.Listener mListener;

    public void setContext(Context context) {
    }

    public void setListener(Streamer.Listener listener) {
        mListener = listener;
    }

    public void setUserAgent(String userAgent) {
    }

    public void setAudioConfig(AudioConfig audioConfig) {
    }

    public void setVideoConfig(VideoConfig videoConfig) {
    }

    public void setDisplayRotation(int rotation) {
    }

    public void setCamera2(boolean camera2) {
    }

    public void setCameraId(String cameraId) {
    }

    /** The preview's texture; null for none. */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public Streamer build() {
        return new Streamer(mListener);
    }
}
