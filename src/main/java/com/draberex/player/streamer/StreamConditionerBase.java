package com.draberex.player.streamer;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.wmspanel.libstream.Streamer;

/**
 * Adaptive bitrate, there while its setting picks mode 1 or 2. It is given the camera's fps ranges
 * to choose from; the capture engine stand-in encodes nothing, so there is no bitrate to adapt.
 */
public class StreamConditionerBase {
    private Streamer.FpsRange[] mFpsRanges;

    /**
     * Null while adaptive bitrate is off (mode 0).
     */
    public static StreamConditionerBase newInstance(Context context) {
        String mode = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.adaptive_bitrate_key), "0");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return null;
        }
        return new StreamConditionerBase();
    }

    public void setFpsRanges(Streamer.FpsRange[] fpsRanges) {
        mFpsRanges = fpsRanges;
    }
}
