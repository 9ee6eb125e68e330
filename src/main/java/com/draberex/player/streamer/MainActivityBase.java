package com.draberex.player.streamer;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draberex.player.R;
import com.draberex.player.databinding.AflTextureBinding;
import com.draberex.player.databinding.ControlsBinding;
import com.draberex.player.helper.SessionManager;
import com.draberex.player.helper.Utility;
import com.draberex.player.streamer.preference.SettingsActivity;
import com.wmspanel.libstream.Streamer;
import com.wmspanel.libstream.StreamerBuilder;
import com.wmspanel.libstream.StreamerGLBuilder;
import com.wmspanel.libstream.VideoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the capture screens share: the controls and preview frame of the layout a
 * subclass sets, the streamer's states, the broadcast to every active Connection, pinch zoom and
 * the settings screen. The streamer is released on pause. Screens on afl_texture call
 * usePreviewTexture and get their streamer built while the texture exists; the builder is a GL one
 * unless they give their own.
 */
public abstract class MainActivityBase extends AppCompatActivity implements Streamer.Listener {
    private static final int REQUEST_SETTINGS = 1;
    /** SettingsActivity's result when a changed setting needs the app started again. */
    private static final int RESULT_QUIT = 202;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The connections being broadcast to, by the streamer's connection id. */
    private final Map<Integer, Connection> mConnections = new HashMap<>();
    private Toast mToast;

    protected Streamer mStreamer;
    protected Streamer.CAPTURE_STATE mVideoCaptureState = Streamer.CAPTURE_STATE.STOPPED;
    protected ImageButton mFlipButton;
    protected ImageButton mShootButton;
    protected AspectFrameLayout mPreviewFrame;
    private TextureView mTextureView;
    protected ScaleGestureDetector mScaleGestureDetector;
    protected StreamConditionerBase mConditioner;

    private final View.OnTouchListener mZoomTouchListener = (view, motionEvent) -> mStreamer != null
            && mVideoCaptureState == Streamer.CAPTURE_STATE.STARTED
            && mStreamer.isZoomSupported()
            && mScaleGestureDetector.onTouchEvent(motionEvent);

    /** Subclasses set their layout after super.onCreate, so the views are found here. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ControlsBinding controls = ControlsBinding.bind(findViewById(android.R.id.content));
        mFlipButton = controls.btnFlip;
        mShootButton = controls.btnShoot;
        mShootButton.setOnClickListener(v -> toggleBroadcast());
        controls.btnSettings.setOnClickListener(v ->
                startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS));
        mPreviewFrame = findViewById(R.id.preview_afl);
    }

    protected void usePreviewTexture() {
        mTextureView = AflTextureBinding.bind(mPreviewFrame).textureView;
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                createStreamer(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                // nop
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releaseStreamer();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // nop
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return zoom1(detector.getScaleFactor());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTextureView != null) {
            if (mTextureView.isAvailable()) {
                createStreamer(mTextureView.getSurfaceTexture());
            }
            mTextureView.setOnTouchListener(mZoomTouchListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRespondingToTouchEvents();
        releaseStreamer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_QUIT) {
            finish();
        }
    }

    protected boolean useCamera2() {
        return SettingsUtils.isUsingCamera2(this);
    }

    protected List<CameraInfo> cameraList() {
        return CameraManager.getCameraList(this, useCamera2());
    }

    protected StreamerBuilder newBuilder() {
        return new StreamerGLBuilder();
    }

    /**
     * Builds and starts the streamer for the active camera, on the texture given (null for no
     * preview). The video size picked on the stream screen comes before the camera's setting.
     */
    protected void createStreamer(SurfaceTexture surfaceTexture) {
        if (mStreamer != null) {
            return;
        }
        List<CameraInfo> cameras = cameraList();
        if (cameras.isEmpty()) {
            showToast(getString(R.string.no_camera_found));
            return;
        }
        CameraInfo cameraInfo = SettingsUtils.getActiveCameraInfo(this, cameras);

        VideoConfig videoConfig = new VideoConfig();
        videoConfig.type = SettingsUtils.videoType(this);
        videoConfig.videoSize = new SessionManager(this).retrieve(SessionManager.VIDEO_RESOLUTION) != null
                ? Utility.getStreamerSize(getApplicationContext())
                : SettingsUtils.getVideoSize(this, cameraInfo);
        videoConfig.fps = SettingsUtils.fps(this);
        videoConfig.keyFrameInterval = SettingsUtils.keyFrameInterval(this);
        videoConfig.bitRate = SettingsUtils.videoBitRate(this);

        StreamerBuilder builder = newBuilder();
        builder.setContext(this);
        builder.setListener(this);
        builder.setAudioConfig(SettingsUtils.audioConfig(this));
        builder.setCamera2(useCamera2());
        builder.setCameraId(cameraInfo.cameraId);
        builder.setVideoConfig(videoConfig);
        builder.setDisplayRotation(getWindowManager().getDefaultDisplay().getRotation());
        builder.setSurfaceTexture(surfaceTexture);
        mStreamer = builder.build();

        mPreviewFrame.setAspectRatio(videoConfig.videoSize.getRatio());
        startVideoCapture();
        startAudioCapture();
        showVideoInfo(videoConfig, useCamera2());
    }

    protected void releaseStreamer() {
        if (mStreamer == null) {
            return;
        }
        stopBroadcast();
        mStreamer.release();
        mStreamer = null;
    }

    protected void startVideoCapture() {
        mStreamer.startVideoCapture();
    }

    protected void startAudioCapture() {
        mStreamer.startAudioCapture();
    }

    /** Pinch zoom by the gesture's scale factor; the streamer keeps the zoom in its range. */
    protected boolean zoom1(float scaleFactor) {
        mStreamer.zoomTo(mStreamer.getZoom() * scaleFactor);
        return true;
    }

    protected void showVideoInfo(VideoConfig config, boolean camera2) {
        showToast(String.format(Locale.US, "%s %s, %d fps, %d Kbps, %s", config.type, config.videoSize,
                config.fps, config.bitRate / 1000, camera2 ? "Camera2" : "Camera"));
    }

    protected void showToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    protected void stopRespondingToTouchEvents() {
        if (mTextureView != null) {
            mTextureView.setOnTouchListener(null);
        }
    }

    private void toggleBroadcast() {
        if (mStreamer == null) {
            showToast("The camera is not ready");
            return;
        }
        if (!mConnections.isEmpty()) {
            stopBroadcast();
            return;
        }
        List<Connection> connections = Connection.find(Connection.class, "active=?", "1");
        if (connections.isEmpty()) {
            showToast("No active connection");
            return;
        }
        for (Connection connection : connections) {
            mConnections.put(mStreamer.createConnection(connection.url), connection);
        }
        mShootButton.setSelected(true);
    }

    private void stopBroadcast() {
        for (int connectionId : mConnections.keySet()) {
            mStreamer.releaseConnection(connectionId);
        }
        mConnections.clear();
        mShootButton.setSelected(false);
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /** A lost connection is released; the broadcast ends with the last one. */
    @Override
    public void onConnectionStateChanged(int connectionId, Streamer.CONNECTION_STATE state, Streamer.STATUS status) {
        Connection connection = mConnections.get(connectionId);
        showToast(connection.name + ": " + state + (status == Streamer.STATUS.SUCCESS ? "" : " (" + status + ")"));
        if (state == Streamer.CONNECTION_STATE.DISCONNECTED) {
            mStreamer.releaseConnection(connectionId);
            mConnections.remove(connectionId);
            if (mConnections.isEmpty()) {
                stopBroadcast();
            }
        }
    }

    @Override
    public void onVideoCaptureStateChanged(Streamer.CAPTURE_STATE state) {
        mVideoCaptureState = state;
    }

    @Override
    public void onAudioCaptureStateChanged(Streamer.CAPTURE_STATE state) {
        // nop
    }
}
