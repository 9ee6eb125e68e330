package com.draberex.player.streamer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.wmspanel.libstream.Streamer;

/**
 * Adaptive bitrate: a lost connection is taken as the network slowing down and halves the
 * bitrate, down to a quarter of the configured one; in mode 1 each connection made doubles it
 * back up to the configured one, in mode 2 it stays low. With adaptive fps on, a lowered bitrate
 * also takes the camera's slowest fps range.
 */
public class StreamConditionerBase {
    private final boolean mRestore;
    private final boolean mAdaptiveFps;
    /** The range the settings ask for, given back at the full bitrate. */
    private final Streamer.FpsRange mFpsRange;
    private Streamer.FpsRange[] mFpsRanges;
    private Streamer mStreamer;
    private int mFullBitRate;
    private int mBitRate;

    private StreamConditionerBase(boolean restore, boolean adaptiveFps, Streamer.FpsRange fpsRange) {
        mRestore = restore;
        mAdaptiveFps = adaptiveFps;
        mFpsRange = fpsRange;
    }

    /**
     * Null while adaptive bitrate is off (mode 0).
     */
    public static StreamConditionerBase newInstance(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String mode = prefs.getString(context.getString(R.string.adaptive_bitrate_key), "0");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return null;
        }
        return new StreamConditionerBase("1".equals(mode),
                prefs.getBoolean(context.getString(R.string.adaptive_fps_key), false),
                SettingsUtils.fpsRange(context));
    }

    public void setFpsRanges(Streamer.FpsRange[] fpsRanges) {
        mFpsRanges = fpsRanges;
    }

    /** From the start of a broadcast at the configured bitrate, in bits per second. */
    public void start(Streamer streamer, int bitRate) {
        mStreamer = streamer;
        mFullBitRate = bitRate;
        mBitRate = bitRate;
    }

    public void stop() {
        mStreamer = null;
    }

    public void onConnectionStateChanged(Streamer.CONNECTION_STATE state) {
        if (mStreamer == null) {
            return;
        }
        if (state == Streamer.CONNECTION_STATE.DISCONNECTED) {
            setBitRate(Math.max(mBitRate / 2, mFullBitRate / 4));
        } else if (mRestore) {
            setBitRate(Math.min(mBitRate * 2, mFullBitRate));
        }
    }

    private void setBitRate(int bitRate) {
        if (bitRate == mBitRate) {
            return;
        }
        mBitRate = bitRate;
        mStreamer.changeBitRate(bitRate);
        if (mAdaptiveFps && mFpsRanges != null && mFpsRanges.length > 0) {
            mStreamer.changeFpsRange(bitRate < mFullBitRate ? slowestFpsRange() : mFpsRange);
        }
    }

    private Streamer.FpsRange slowestFpsRange() {
        Streamer.FpsRange slowest = mFpsRanges[0];
        for (Streamer.FpsRange fpsRange : mFpsRanges) {
            if (fpsRange.fpsMax < slowest.fpsMax) {
                slowest = fpsRange;
            }
        }
        return slowest;
    }
}
