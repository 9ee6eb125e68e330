package com.draberex.player.streamer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar as wide as the sound level, from 0 (empty) to 1 (the full width).
 */
public final class AudioLevelMeter extends View {
    private final Paint mPaint = new Paint();
    private float mLevel;

    public AudioLevelMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GREEN);
    }

    public void setLevel(float level) {
        mLevel = Math.max(0f, Math.min(level, 1f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mLevel, getHeight(), mPaint);
    }
}
