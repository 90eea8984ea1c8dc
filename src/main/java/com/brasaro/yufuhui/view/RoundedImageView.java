/*
 * Clips every frame of the ImageView's normal drawing to a rounded rectangle the size of the view.
 * The path and rectangle are fields that are rebuilt on each onDraw, and getCornerRadius can be
 * overridden to make the radius depend on the view's size.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rounded rectangle (8dp corners).
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width and height are ignored here and are passed only for overriding classes; the result is
     * always 8dp, which is 16px at density 2.
     */
    protected float getCornerRadius(int width, int height) {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getCornerRadius(getWidth(), getHeight());
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is reused across frames, so it must be reset before each use or the round rects
        // would pile up.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip to this view's drawing, so it does not carry over to
        // whatever the canvas draws next.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
