package com.draberex.player.streamer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.wmspanel.libstream.Streamer;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * Adaptive bitrate, there while its setting picks mode 1 or 2. While a broadcast runs it checks
 * every second how far each connection lags behind what is due to it. While one lags by more than
 * half a second of video, the video bitrate drops a step, down to a quarter of the set one; mode 1
 * raises it back a step at a time, never above the set bitrate, once all keep up, mode 2 does not.
 * With adaptive fps on, each step down also takes the next lower of the camera's fps ranges, and
 * each step up the next higher one, up to the range the broadcast began with.
 */
public class StreamConditionerBase {
    private static final String TAG = "StreamConditioner";
    private static final long CHECK_INTERVAL_MS = 1000;
    /** The set bitrate is this many steps; the lowest keeps one. */
    private static final int STEPS = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final boolean mRestore;
    private final boolean mAdaptiveFps;
    private final Streamer.FpsRange mSetFpsRange;
    /** From the lowest to the highest. */
    private Streamer.FpsRange[] mFpsRanges = new Streamer.FpsRange[0];
    private int mFullFpsIndex;
    private int mFpsIndex;
    private Streamer mStreamer;
    private Collection<Integer> mConnectionIds;
    private int mFullBitRate;
    private int mStep;
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            check();
            mHandler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private StreamConditionerBase(boolean restore, boolean adaptiveFps, Streamer.FpsRange setFpsRange) {
        mRestore = restore;
        mAdaptiveFps = adaptiveFps;
        mSetFpsRange = setFpsRange;
    }

    /**
     * Null while adaptive bitrate is off (mode 0).
     */
    public static StreamConditionerBase newInstance(Context context) {
        String mode = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.adaptive_bitrate_key), "0");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return null;
        }
        boolean adaptiveFps = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.adaptive_fps_key), false);
        return new StreamConditionerBase("1".equals(mode), adaptiveFps, SettingsUtils.fpsRange(context));
    }

    /** The broadcast begins with the stored range, else the highest. */
    public void setFpsRanges(Streamer.FpsRange[] fpsRanges) {
        mFpsRanges = fpsRanges.clone();
        Arrays.sort(mFpsRanges, Comparator.<Streamer.FpsRange>comparingInt(range -> range.fpsMax)
                .thenComparingInt(range -> range.fpsMin));
        int stored = Arrays.asList(mFpsRanges).indexOf(mSetFpsRange);
        mFullFpsIndex = stored >= 0 ? stored : mFpsRanges.length - 1;
    }

    /**
     * Adapts the streamer's video from the set bitrate, for the connections whose ids the
     * collection holds while they last.
     */
    public void start(Streamer streamer, int bitRate, Collection<Integer> connectionIds) {
        mStreamer = streamer;
        mFullBitRate = bitRate;
        mConnectionIds = connectionIds;
        mStep = STEPS;
        mFpsIndex = mFullFpsIndex;
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
    }

    /** The streamer goes back to the set bitrate and fps range. */
    public void stop() {
        mHandler.removeCallbacks(mCheck);
        if (mStreamer != null && mStep != STEPS) {
            apply(STEPS, mFullFpsIndex);
        }
        mStreamer = null;
    }

    private void check() {
        int bitRate = mFullBitRate * mStep / STEPS;
        boolean lagging = false;
        for (int connectionId : mConnectionIds) {
            lagging |= mStreamer.getBytesQueued(connectionId) > bitRate / 8 / 2;
        }
        if (lagging && mStep > 1) {
            apply(mStep - 1, Math.max(mFpsIndex - 1, 0));
        } else if (!lagging && mRestore && mStep < STEPS) {
            apply(mStep + 1, Math.min(mFpsIndex + 1, mFullFpsIndex));
        }
    }

    private void apply(int step, int fpsIndex) {
        mStep = step;
        mStreamer.changeBitRate(mFullBitRate * step / STEPS);
        Log.i(TAG, "video bitrate " + mFullBitRate * step / STEPS / 1000 + " Kbps");
        if (mAdaptiveFps && mFpsRanges.length > 0 && fpsIndex != mFpsIndex) {
            mFpsIndex = fpsIndex;
            mStreamer.changeFpsRange(mFpsRanges[fpsIndex]);
            Log.i(TAG, "fps range " + mFpsRanges[fpsIndex]);
        }
    }
}
