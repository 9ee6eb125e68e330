package com.draberex.player.streamer;

import com.wmspanel.libstream.Streamer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What one camera offers: its recording sizes, fps ranges and exposure steps. A logical camera
 * lists the physical cameras behind it.
 */
public final class CameraInfo {
    public final String cameraId;
    /** 0 front, 1 back, 2 external; -1 when the camera doesn't say. */
    public final int lensFacing;
    public final Streamer.Size[] recordSizes;
    public final Streamer.FpsRange[] fpsRanges;
    public final int minExposure;
    public final int maxExposure;
    public final float exposureStep;
    public final List<CameraInfo> physicalCameras = new ArrayList<>();

    CameraInfo(String cameraId, int lensFacing, Streamer.Size[] recordSizes, Streamer.FpsRange[] fpsRanges,
               int minExposure, int maxExposure, float exposureStep) {
        this.cameraId = cameraId;
        this.lensFacing = lensFacing;
        this.recordSizes = recordSizes;
        this.fpsRanges = fpsRanges;
        this.minExposure = minExposure;
        this.maxExposure = maxExposure;
        this.exposureStep = exposureStep;
    }

    @Override
    public String toString() {
        return "camera " + cameraId + " facing " + lensFacing + " sizes " + Arrays.toString(recordSizes)
                + " fps " + Arrays.toString(fpsRanges) + " exposure " + minExposure + ".." + maxExposure
                + " step " + exposureStep;
    }
}
