package com.draberex.player.streamer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.activity.BaseActivity;
import com.draberex.player.databinding.AflTextureBinding;
import com.draberex.player.databinding.ControlsBinding;
import com.draberex.player.fragment.ChatFragment;
import com.draberex.player.helper.SessionManager;
import com.draberex.player.helper.Utility;
import com.draberex.player.streamer.preference.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wmspanel.libstream.ConnectionConfig;
import com.wmspanel.libstream.Streamer;
import com.wmspanel.libstream.StreamerBuilder;
import com.wmspanel.libstream.StreamerGLBuilder;
import com.wmspanel.libstream.VideoConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the capture screens share: the controls and preview frame of the layout a
 * subclass sets, the streamer's states, the broadcast to every active Connection (recorded too
 * when the record setting is on, and adapted by the conditioner), flip, mute, torch, snapshots,
 * the chat, pinch zoom and the settings screen. The streamer is released when the screen is left.
 * Screens on afl_texture call usePreviewTexture and get their streamer built while the texture
 * exists; the builder is a GL one unless they give their own.
 */
public abstract class MainActivityBase extends BaseActivity implements Streamer.Listener {
    private static final int REQUEST_SETTINGS = 1;
    /** SettingsActivity's result when a changed setting needs the app started again. */
    public static final int RESULT_QUIT = 202;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The connections being broadcast to, by the streamer's connection id. */
    private final Map<Integer, Connection> mConnections = new HashMap<>();
    /** Goes on with a recording in a new file once the record duration has passed. */
    private final Runnable mSplitRecord = this::startRecord;
    private Toast mToast;
    private ImageButton mMuteButton;
    private ImageButton mFlashButton;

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
        mMuteButton = controls.btnMute;
        mFlashButton = controls.btnFlash;
        mShootButton.setOnClickListener(v -> toggleBroadcast());
        mFlipButton.setOnClickListener(v -> flip());
        mMuteButton.setOnClickListener(v -> toggleMute());
        mFlashButton.setOnClickListener(v -> toggleTorch());
        controls.btnCapture.setOnClickListener(v -> takeSnapshot());
        controls.btnChat.setOnClickListener(v -> new ChatSheet().show(getSupportFragmentManager(), null));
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
                return zoom(detector.getScaleFactor());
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
        onLeave();
    }

    /** The screen is left: the streamer goes with it unless a subclass keeps the broadcast on. */
    protected void onLeave() {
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

        mConditioner = StreamConditionerBase.newInstance(this);
        if (mConditioner != null) {
            mConditioner.setFpsRanges(cameraInfo.fpsRanges);
        }
    }

    /** A new streamer starts unmuted with the torch off. */
    protected void releaseStreamer() {
        if (mStreamer == null) {
            return;
        }
        stopBroadcast();
        mStreamer.release();
        mStreamer = null;
        mMuteButton.setSelected(false);
        mFlashButton.setSelected(false);
    }

    protected void startVideoCapture() {
        mStreamer.startVideoCapture();
    }

    protected void startAudioCapture() {
        mStreamer.startAudioCapture();
    }

    /** Pinch zoom by the gesture's scale factor; the streamer keeps the zoom in its range. */
    protected boolean zoom(float scaleFactor) {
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

    /** Says so while there is no streamer to act on. */
    private boolean isReady() {
        if (mStreamer == null) {
            showToast("The camera is not ready");
        }
        return mStreamer != null;
    }

    /** To the camera after the streamer's in the screen's list, which the camera setting then holds. */
    private void flip() {
        if (!isReady()) {
            return;
        }
        List<CameraInfo> cameras = cameraList();
        int next = 0;
        for (int i = 0; i < cameras.size(); i++) {
            if (cameras.get(i).cameraId.equals(mStreamer.getActiveCameraId())) {
                next = (i + 1) % cameras.size();
            }
        }
        mStreamer.flip(cameras.get(next).cameraId);
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(getString(R.string.cam_key), mStreamer.getActiveCameraId()).apply();
        mFlashButton.setSelected(mStreamer.isTorchOn());
    }

    /** The button is selected while the microphone is silenced. */
    private void toggleMute() {
        if (isReady()) {
            mStreamer.setSilence(!mStreamer.isSilence());
            mMuteButton.setSelected(mStreamer.isSilence());
        }
    }

    /** The button is selected while the torch is on. */
    private void toggleTorch() {
        if (!isReady()) {
            return;
        }
        if (!mStreamer.isTorchSupported()) {
            showToast("This camera has no flash");
            return;
        }
        mStreamer.toggleTorch();
        mFlashButton.setSelected(mStreamer.isTorchOn());
    }

    /** Files are named by the date and time they start. */
    private static String newFileName(String extension) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "." + extension;
    }

    /** A still in the recording folder, in the snapshot format and quality of the record settings. */
    private void takeSnapshot() {
        if (!isReady()) {
            return;
        }
        String format = SettingsUtils.snapshotFormat(this);
        String name = newFileName(format);
        try {
            mStreamer.takeSnapshot(StorageUtils.newFile(this, name, "image/" + format),
                    Bitmap.CompressFormat.valueOf(format.toUpperCase(Locale.US)), SettingsUtils.snapshotQuality(this));
            showToast("Snapshot saved: " + name);
        } catch (IOException e) {
            showToast("Snapshot failed: " + e.getMessage());
        }
    }

    /** A new file in the recording folder; with a record duration set, the next one follows it. */
    private void startRecord() {
        String name = newFileName("mp4");
        try {
            mStreamer.startRecord(StorageUtils.newFile(this, name, "video/mp4"));
        } catch (IOException e) {
            showToast("Recording failed: " + e.getMessage());
            return;
        }
        int minutes = SettingsUtils.recordDuration(this);
        if (minutes > 0) {
            mHandler.postDelayed(mSplitRecord, minutes * 60000L);
        }
    }

    private static ConnectionConfig connectionConfig(Connection connection) {
        ConnectionConfig config = new ConnectionConfig();
        config.uri = connection.url;
        config.mode = Streamer.MODE.values()[connection.mode];
        config.auth = Streamer.AUTH.values()[connection.auth];
        config.username = connection.username;
        config.password = connection.password;
        config.passphrase = connection.passphrase;
        config.pbkeylen = connection.pbkeylen;
        config.latency = connection.latency;
        config.maxbw = connection.maxbw;
        config.streamid = connection.streamid;
        config.ristProfile = connection.ristProfile;
        return config;
    }

    protected boolean isBroadcasting() {
        return !mConnections.isEmpty();
    }

    private void toggleBroadcast() {
        if (!isReady()) {
            return;
        }
        if (isBroadcasting()) {
            stopBroadcast();
            return;
        }
        List<Connection> connections = Connection.find(Connection.class, "active=?", "1");
        if (connections.isEmpty()) {
            showToast("No active connection");
            return;
        }
        for (Connection connection : connections) {
            mConnections.put(mStreamer.createConnection(connectionConfig(connection)), connection);
        }
        mShootButton.setSelected(true);
        if (SettingsUtils.record(this)) {
            startRecord();
        }
        if (mConditioner != null) {
            mConditioner.start(mStreamer, SettingsUtils.videoBitRate(this), mConnections.keySet());
        }
    }

    /** Ends the recording and the conditioner with it. */
    protected void stopBroadcast() {
        for (int connectionId : mConnections.keySet()) {
            mStreamer.releaseConnection(connectionId);
        }
        mConnections.clear();
        mShootButton.setSelected(false);
        mHandler.removeCallbacks(mSplitRecord);
        mStreamer.stopRecord();
        if (mConditioner != null) {
            mConditioner.stop();
        }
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

    /** The app's chat, as a bottom sheet over half the capture screen. */
    public static class ChatSheet extends BottomSheetDialogFragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.chat_sheet);
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels / 2));
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().add(R.id.chat_sheet, ChatFragment.newInstance()).commit();
            }
            return frame;
        }
    }
}
