/*
 * Narrows the shared camera screen to external camera2 cameras and hands video capture to a
 * toggle. The base class's own request to start video is let through only while the toggle is
 * checked. The toggle's listener calls the superclass directly to start capture and stops it on
 * the streamer when unchecked.
 */
package com.draberex.player.streamer;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;

import com.draberex.player.databinding.ActivityUsbBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Streams from a USB camera (an external camera2 camera). Sound starts at once; camera_button
 * starts and stops the camera's video.
 */
public final class UsbCameraActivity extends MainActivityBase {
    private ActivityUsbBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUsbBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        usePreviewTexture();
        mBinding.cameraButton.setOnCheckedChangeListener((button, checked) -> {
            // Before the streamer exists, a toggle changes nothing but the checked state. The
            // override of startVideoCapture reads that state later.
            if (mStreamer == null) {
                return;
            }
            if (checked) {
                // Calls the superclass directly so the start goes through even though this class
                // overrides startVideoCapture.
                super.startVideoCapture();
            } else {
                mStreamer.stopVideoCapture();
            }
        });
    }

    @Override
    protected boolean useCamera2() {
        return true;
    }

    @Override
    protected List<CameraInfo> cameraList() {
        List<CameraInfo> external = new ArrayList<>();
        for (CameraInfo cameraInfo : super.cameraList()) {
            // Only external lenses are kept. With none attached, the list is empty.
            if (cameraInfo.lensFacing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                external.add(cameraInfo);
            }
        }
        return external;
    }

    @Override
    protected void startVideoCapture() {
        // Audio capture is not gated here, so sound runs from the start while video waits for the
        // toggle.
        if (mBinding.cameraButton.isChecked()) {
            super.startVideoCapture();
        }
    }
}
