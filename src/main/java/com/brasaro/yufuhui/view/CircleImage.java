/*
 * Reuses RoundedImageView's drawing and changes only the corner radius it asks for.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView drawn inside a circle (the user and anchor heads).
 */
public class CircleImage extends RoundedImageView {

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getCornerRadius(int width, int height) {
        // Half the shorter side gives full rounding. For example, a 120 by 80 view gets radius 40,
        // so its 80 px side is rounded end to end.
        return Math.min(width, height) / 2f;
    }
}
