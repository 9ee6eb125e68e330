package com.draberex.player.streamer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.activity.ReceiverActivity;
import com.wmspanel.libstream.AudioConfig;
import com.wmspanel.libstream.Streamer;

import java.util.List;

/**
 * Reads the stream settings from the default preferences, with the defaults the settings screens
 * show. Numbers are stored as strings, except the fps range bounds.
 */
public final class SettingsUtils {
    private static final int DEFAULT_FPS = 30;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String string(Context context, int keyId, String absent) {
        return prefs(context).getString(context.getString(keyId), absent);
    }

    /** The default when the stored text is not a number (an emptied field stores ""). */
    private static int integer(Context context, int keyId, String absent) {
        try {
            return Integer.parseInt(string(context, keyId, absent));
        } catch (NumberFormatException e) {
            return Integer.parseInt(absent);
        }
    }

    public static boolean isUsingCamera2(Context context) {
        return "camera2".equals(string(context, R.string.camera_api_key, "camera2"));
    }

    /**
     * The stored camera, else the first one. The list must not be empty.
     */
    public static CameraInfo getActiveCameraInfo(Context context, List<CameraInfo> cameras) {
        String cameraId = string(context, R.string.cam_key, null);
        for (CameraInfo cameraInfo : cameras) {
            if (cameraInfo.cameraId.equals(cameraId)) {
                return cameraInfo;
            }
        }
        return cameras.get(0);
    }

    /**
     * With a Bluetooth microphone the Bluetooth source replaces the normal one.
     */
    public static AudioConfig audioConfig(Context context) {
        AudioConfig config = new AudioConfig();
        config.audioSource = useBluetooth(context)
                ? integer(context, R.string.bluetooth_src_key, "7")
                : integer(context, R.string.pref_audio_src_key, "5");
        config.sampleRate = integer(context, R.string.sample_rate_key, "44100");
        config.channelCount = integer(context, R.string.channel_count_key, "2");
        config.bitRate = integer(context, R.string.pref_audio_bitrate_key, "128000");
        return config;
    }

    /** 0 continuous video, 1 infinity. */
    public static int focusMode(Context context) {
        return integer(context, R.string.pref_focus_mode_key, "0");
    }

    public static String awbMode16(Context context) {
        return string(context, R.string.pref_awb_mode_key, "auto");
    }

    public static String antibandingMode16(Context context) {
        return string(context, R.string.pref_antibanding_mode_key, "auto");
    }

    public static boolean videoStabilizationMode16(Context context) {
        return "1".equals(string(context, R.string.video_stabilization_mode_key, "0"));
    }

    public static int exposureCompensation(Context context) {
        return integer(context, R.string.pref_exposure_compensation_key, "0");
    }

    /** The codec's MIME type. */
    public static String videoType(Context context) {
        return string(context, R.string.video_codec_key, "video/avc");
    }

    /**
     * The stored position in the camera's sizes, else its first size; null when it has none.
     */
    public static Streamer.Size getVideoSize(Context context, CameraInfo cameraInfo) {
        if (cameraInfo.recordSizes.length == 0) {
            return null;
        }
        int index = integer(context, R.string.video_size_key, "0");
        return cameraInfo.recordSizes[index >= 0 && index < cameraInfo.recordSizes.length ? index : 0];
    }

    /**
     * The top of the stored fps range, in frames per second (ranges may be scaled by 1000).
     */
    public static int fps(Context context) {
        Streamer.FpsRange fpsRange = fpsRange(context);
        if (fpsRange == null) {
            return DEFAULT_FPS;
        }
        return fpsRange.fpsMax >= 1000 ? fpsRange.fpsMax / 1000 : fpsRange.fpsMax;
    }

    /** Null when no range is stored. */
    public static Streamer.FpsRange fpsRange(Context context) {
        SharedPreferences prefs = prefs(context);
        String minKey = context.getString(R.string.fps_range_min_key);
        String maxKey = context.getString(R.string.fps_range_max_key);
        if (!prefs.contains(minKey) || !prefs.contains(maxKey)) {
            return null;
        }
        return new Streamer.FpsRange(prefs.getInt(minKey, 0), prefs.getInt(maxKey, 0));
    }

    /** Seconds. */
    public static int keyFrameInterval(Context context) {
        return integer(context, R.string.key_frame_interval_key, "2");
    }

    /** Bits per second; the setting is in Kbps. */
    public static int videoBitRate(Context context) {
        return integer(context, R.string.bitrate_key, "2000") * 1000;
    }

    /** The first encoder for the MIME type, or null. */
    public static MediaCodecInfo selectCodec(String mimeType) {
        return ReceiverActivity.selectCodec(mimeType);
    }

    public static boolean useBluetooth(Context context) {
        return prefs(context).getBoolean(context.getString(R.string.bluetooth_key), false);
    }

    public static boolean record(Context context) {
        return prefs(context).getBoolean(context.getString(R.string.pref_mp4rec_key), false);
    }

    /** Minutes after which a recording goes on in a new file; 0 for never. */
    public static int recordDuration(Context context) {
        return integer(context, R.string.record_duration_key, "0");
    }

    /** "jpeg", "png" or "webp". */
    public static String snapshotFormat(Context context) {
        return string(context, R.string.pref_snapshot_format_key, "jpeg");
    }

    public static int snapshotQuality(Context context) {
        return integer(context, R.string.pref_snapshot_quality_key, "80");
    }

    /** Sound only. */
    public static boolean radioMode(Context context) {
        return prefs(context).getBoolean(context.getString(R.string.radio_mode_key), false);
    }
}
