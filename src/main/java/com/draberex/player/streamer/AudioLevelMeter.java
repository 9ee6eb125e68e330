package com.draberex.player.streamer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound level bar of the capture screens' vumeter. The capture engine stand-in captures no
 * sound, so there is no level to draw.
 */
public final class AudioLevelMeter extends View {
    public AudioLevelMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
