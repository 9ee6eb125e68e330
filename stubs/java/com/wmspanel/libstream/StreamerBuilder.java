package com.wmspanel.libstream;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): what every
 * builder takes. The engine opens no camera, draws no preview and encodes nothing, so the surface,
 * rotation and user agent are accepted and not used; the camera serves the torch, the bitrates the
 * filler's pace, the video size the snapshots.
 */
public abstract class StreamerBuilder {
    Context mContext;
    Streamer.Listener mListener;
    AudioConfig mAudioConfig;
    VideoConfig mVideoConfig;
    boolean mCamera2;
    String mCameraId;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setListener(Streamer.Listener listener) {
        mListener = listener;
    }

    public void setUserAgent(String userAgent) {
    }

    public void setAudioConfig(AudioConfig audioConfig) {
        mAudioConfig = audioConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }

    public void setDisplayRotation(int rotation) {
    }

    public void setCamera2(boolean camera2) {
        mCamera2 = camera2;
    }

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    /** The preview's texture; null for none. */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    public Streamer build() {
        return new Streamer(this);
    }
}
