/*
 * Builds a CameraInfo for each camera, reading sizes, frame rates, exposure compensation and
 * facing either from camera2 characteristics or by briefly opening each camera through the legacy
 * API. getCameraList picks the path from its flag; camera2Info and legacyInfo each turn one camera
 * into a CameraInfo, and a helper swaps in fallbacks for unreported keys.
 */
package com.draberex.player.streamer;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;

import com.wmspanel.libstream.Streamer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's cameras through the camera2 API or the legacy Camera API. The list is empty,
 * never null, when there is no camera.
 */
public final class CameraManager {
    private static final String TAG = "CameraManager";

    public static List<CameraInfo> getCameraList(Context context, boolean camera2) {
        List<CameraInfo> cameras = new ArrayList<>();
        if (camera2) {
            android.hardware.camera2.CameraManager manager =
                    (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                for (String id : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    CameraInfo info = camera2Info(id, characteristics);
                    // Physical cameras are nested under their logical camera, not added as entries
                    // of their own, so the top-level list holds only the ids getCameraIdList
                    // returns.
                    if (isLogicalMultiCamera(characteristics)) {
                        for (String physicalId : characteristics.getPhysicalCameraIds()) {
                            info.physicalCameras.add(camera2Info(physicalId, manager.getCameraCharacteristics(physicalId)));
                        }
                    }
                    cameras.add(info);
                }
            } catch (CameraAccessException e) {
                Log.e(TAG, "Unable to read the cameras", e);
            }
        } else {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                cameras.add(legacyInfo(i));
            }
        }
        return cameras;
    }

    private static boolean isLogicalMultiCamera(CameraCharacteristics characteristics) {
        // The logical multi-camera capability and getPhysicalCameraIds arrive with API 28, so
        // earlier devices always count as single cameras.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // A camera reporting no capabilities yields an empty array here, so the answer is false.
        for (int capability : get(characteristics, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0])) {
            if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) {
                return true;
            }
        }
        return false;
    }

    /**
     * Camera2's facing values are the ones CameraInfo uses. A key the camera doesn't report leaves
     * its part empty.
     */
    private static CameraInfo camera2Info(String id, CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Sizes are those the camera can feed to a MediaRecorder; with no configuration map the
        // camera gets zero record sizes.
        android.util.Size[] sizes = map != null ? map.getOutputSizes(MediaRecorder.class) : null;
        Streamer.Size[] recordSizes = new Streamer.Size[sizes != null ? sizes.length : 0];
        for (int i = 0; i < recordSizes.length; i++) {
            recordSizes[i] = new Streamer.Size(sizes[i].getWidth(), sizes[i].getHeight());
        }

        // Camera2 declares the key as Range<Integer>[], and a generic array fallback can only be
        // written as a raw Range[], hence the unchecked cast.
        @SuppressWarnings("unchecked")
        Range<Integer>[] ranges = get(characteristics, CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[0]);
        Streamer.FpsRange[] fpsRanges = new Streamer.FpsRange[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            fpsRanges[i] = new Streamer.FpsRange(ranges[i].getLower(), ranges[i].getUpper());
        }

        // Compensation is counted in steps of the given size: a range of -6..6 with step 1/3
        // covers -2 to +2 EV. Missing keys give 0..0 and step 0.
        Range<Integer> exposure = get(characteristics, CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(0, 0));
        Rational step = get(characteristics, CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational.ZERO);
        // The facing value passes through unchanged, with -1 when the key is missing.
        return new CameraInfo(id, get(characteristics, CameraCharacteristics.LENS_FACING, -1), recordSizes, fpsRanges,
                exposure.getLower(), exposure.getUpper(), step.floatValue());
    }

    /**
     * CameraCharacteristics.get returns null for a key the camera doesn't report; this turns that
     * null into the caller's fallback so the code above needs no null checks.
     */
    private static <T> T get(CameraCharacteristics characteristics, CameraCharacteristics.Key<T> key, T absent) {
        T value = characteristics.get(key);
        return value != null ? value : absent;
    }

    /**
     * The legacy API numbers facing the other way round (0 back, 1 front). Video sizes are the
     * preview sizes when the camera lists none of its own; a list the camera leaves unset is empty.
     */
    private static CameraInfo legacyInfo(int id) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        Camera camera = Camera.open(id);
        // The finally block releases the camera whether reading its parameters succeeds or throws,
        // so no camera stays held.
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
            // Example: a camera listing no video sizes but some preview sizes records at the
            // preview sizes; one listing neither ends with zero record sizes.
            if (sizes == null) {
                sizes = parameters.getSupportedPreviewSizes();
            }
            if (sizes == null) {
                sizes = new ArrayList<>();
            }
            Streamer.Size[] recordSizes = new Streamer.Size[sizes.size()];
            for (int i = 0; i < recordSizes.length; i++) {
                recordSizes[i] = new Streamer.Size(sizes.get(i).width, sizes.get(i).height);
            }

            List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
            if (ranges == null) {
                ranges = new ArrayList<>();
            }
            Streamer.FpsRange[] fpsRanges = new Streamer.FpsRange[ranges.size()];
            for (int i = 0; i < fpsRanges.length; i++) {
                int[] range = ranges.get(i);
                // Legacy ranges are frames per second times 1000, so 15 to 30 fps arrives as
                // 15000..30000 and is copied unscaled.
                fpsRanges[i] = new Streamer.FpsRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            }

            // Legacy front (1) becomes camera2's front (0); back (0), and any other value, becomes
            // camera2's back (1).
            int facing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            // The legacy index becomes the id as a decimal string, such as "1" for the second
            // camera.
            return new CameraInfo(Integer.toString(id), facing, recordSizes, fpsRanges,
                    parameters.getMinExposureCompensation(), parameters.getMaxExposureCompensation(),
                    parameters.getExposureCompensationStep());
        } finally {
            camera.release();
        }
    }
}
