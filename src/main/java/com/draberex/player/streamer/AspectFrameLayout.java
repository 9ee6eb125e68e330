package com.draberex.player.streamer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that resizes itself to keep a requested aspect ratio.
 */
public final class AspectFrameLayout extends FrameLayout {
    private static final String TAG = "AFL";

    /**
     * Any value not above zero, including this initial -1, leaves onMeasure passing the parent's
     * specs through unchanged.
     */
    private double mTargetAspect = -1.0; // initially use default window size

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectFrameLayout(Context context) {
        super(context);
    }

    /**
     * Set the desired aspect ratio.  Zero indicates that no specific aspect ratio is
     * desired; negative values are rejected.
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0.0) {
            throw new IllegalArgumentException();
        }

        // Calls requestLayout only when the ratio changes, so repeating a value costs no layout
        // pass.
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
            // Trigger a call to onMeasure().
            requestLayout();
        }
    }


    /**
     * Select one dimension to scale and let the other dimension be scaled to maintain the
     * aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetAspect > 0) {
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            // padding
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            // Padding is removed before the ratio is computed and added back afterwards, so the
            // ratio applies to the content area only.
            initialWidth -= horizontalPadding;
            initialHeight -= verticalPadding;

            double viewAspectRatio = (double) initialWidth / initialHeight;
            // Example: 1000x500 content with a target of 16/9 gives a view ratio of 2.0 and a
            // difference of -0.11. Width is then cut to (int)(500 * 1.778) = 888.
            double aspectDifference = mTargetAspect / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) < 0.01) {
                // We're very close already.  We don't want to risk increasing the size, because
                // this could result in the parent saying we need to shrink to fit, which makes
                // 1-off errors ending up with a larger view.
            } else {
                if (aspectDifference > 0) {
                    // limited by narrow width; reduce height
                    initialHeight = (int) (initialWidth / mTargetAspect);
                } else {
                    // limited by short height; restrict width
                    initialWidth = (int) (initialHeight * mTargetAspect);
                }
                initialWidth += horizontalPadding;
                initialHeight += verticalPadding;
                // EXACTLY forces the children to the corrected size; the int casts above round
                // down.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
