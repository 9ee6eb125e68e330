/*
 * Streams from the legacy Camera API, with a SurfaceView preview whose surface drives the
 * streamer's life. The surface callback builds the streamer once a holder exists and calls
 * releaseStreamer when the surface is destroyed; onResume rebuilds it if the holder is still set.
 * createStreamer assembles audio, focus and video settings from SettingsUtils, starts capture and
 * attaches a stream conditioner. Pinch zoom reaches the scale detector only while video capture
 * has started and the camera supports zoom.
 */
package com.draberex.player.streamer;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.draberex.player.R;
import com.draberex.player.helper.Utility;
import com.wmspanel.libstream.FocusMode;
import com.wmspanel.libstream.Streamer;
import com.wmspanel.libstream.StreamerCameraBuilder;
import com.wmspanel.libstream.VideoConfig;

import java.util.List;

public final class MainActivity extends MainActivityBase implements Streamer.Listener {
    private final String TAG = "MainActivity";

    private SurfaceView mSurfaceView;
    /**
     * Kept so onResume can rebuild the streamer; null once the surface is destroyed.
     */
    private SurfaceHolder mHolder;

    private SurfaceHolder.Callback mPreviewHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // A second create while a holder is set is ignored.
            if (mHolder != null) {
                Log.e(TAG, "SurfaceHolder already exists");
                return;
            }
            mHolder = surfaceHolder;
            createStreamer(mHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // nop
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Cleared before release so that onResume does not rebuild on a dead surface.
            mHolder = null;
            releaseStreamer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_1);

        // Both buttons come from the base class and are hidden in this activity.
        mFlipButton.setVisibility(View.INVISIBLE);
        mShootButton.setVisibility(View.INVISIBLE);

        mSurfaceView = findViewById(R.id.surface_view);
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(mPreviewHolderCallback);

        mScaleGestureDetector = new ScaleGestureDetector(this, new MyScaleListener());
    }

    private class MyScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // zoom's result is returned to the detector as whether the scale step was handled.
            return zoom(scaleFactor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuild only when the surface survived; otherwise surfaceCreated does it. createStreamer
        // returns at once if a streamer exists.
        if (mHolder != null) {
            createStreamer(mHolder);
        }

        // The listener is set again on every resume; stopRespondingToTouchEvents removes it.
        mSurfaceView.setOnTouchListener(new MyOnTouchListener());
    }

    private class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Because of short-circuiting, the detector sees events only when all three checks
            // pass; otherwise false is returned and the touch is not consumed.
            return mStreamer != null
                    && mVideoCaptureState == Streamer.CAPTURE_STATE.STARTED
                    && mStreamer.isZoomSupported()
                    && mScaleGestureDetector.onTouchEvent(motionEvent);
        }
    }

    private void createStreamer(SurfaceHolder holder) {
        // Guards against double creation from surfaceCreated and onResume.
        if (mStreamer != null) {
            return;
        }

        StreamerCameraBuilder builder = new StreamerCameraBuilder();
        List<CameraInfo> cameras = CameraManager.getCameraList(this, false);
        // With no camera, a toast is shown and mStreamer stays null, so touch never reaches the
        // zoom detector.
        if (cameras == null || cameras.size() == 0) {
            showToast(getString(R.string.no_camera_found));
            return;
        }

        CameraInfo cameraInfo = SettingsUtils.getActiveCameraInfo(this, cameras);

        builder.setContext(this);
        builder.setListener(this);
        builder.setUserAgent("Larix/1.0.71");
        builder.setAudioConfig(SettingsUtils.audioConfig(this));
        builder.setCamera2(false);
        FocusMode focusMode = new FocusMode();
        // A focus-mode setting of 1 selects infinity focus; any other value selects continuous
        // video focus.
        focusMode.focusMode16 = (SettingsUtils.focusMode(this) == 1) ?
                Camera.Parameters.FOCUS_MODE_INFINITY : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        focusMode.awbMode16 = SettingsUtils.awbMode16(this);
        focusMode.antibandingMode16 = SettingsUtils.antibandingMode16(this);
        focusMode.videoStabilizationMode16 = SettingsUtils.videoStabilizationMode16(this);
        focusMode.exposureCompensation = SettingsUtils.exposureCompensation(this);
        builder.setFocusMode(focusMode);
        builder.setCameraId(cameraInfo.cameraId);

        VideoConfig videoConfig = new VideoConfig();
        videoConfig.type = SettingsUtils.videoType(this);
        videoConfig.videoSize = SettingsUtils.getVideoSize(this, cameraInfo);
        videoConfig.fps = SettingsUtils.fps(this);
        videoConfig.keyFrameInterval = SettingsUtils.keyFrameInterval(this);
        videoConfig.bitRate = SettingsUtils.videoBitRate(this);
        // This replaces the camera-derived size set above; it is the size passed to the builder
        // and used for the preview aspect ratio.
        videoConfig.videoSize = Utility.getStreamerSize(getApplicationContext());

        builder.setVideoConfig(videoConfig);

        // The display rotation is read once, when the streamer is built.
        builder.setDisplayRotation(getWindowManager().getDefaultDisplay().getRotation());
        builder.setSurfaceHolder(holder);
        mStreamer = builder.build();

        // The preview frame takes the stream size's ratio, so the preview shape matches the
        // output.
        mPreviewFrame.setAspectRatio(videoConfig.videoSize.getRatio());

        // Capture starts as soon as the streamer exists, with no user action.
        startVideoCapture();
        startAudioCapture();
        showVideoInfo(videoConfig, false);

        mConditioner = StreamConditionerBase.newInstance(this);
        // newInstance can return null; the selected camera's fps ranges are handed over only when
        // a conditioner exists.
        if (mConditioner != null) {
            mConditioner.setFpsRanges(cameraInfo.fpsRanges);
        }
    }

    @Override
    protected void stopRespondingToTouchEvents() {
        // Detaching the listener stops all zoom handling until the next onResume sets it again.
        mSurfaceView.setOnTouchListener(null);
    }
}
