/*
 * setProgress clamps the value and invalidates. onDraw then works out the geometry again from the
 * current size on every frame: it fills a rectangle clipped to the circle, strokes the ring over
 * it and centres the text.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled from the bottom to a percentage (0-100), with the percentage written in it:
 * the sign-up level of a flash-sale session.
 */
public class WaterWaveView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private int mProgress;

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4);
        mRingPaint.setColor(Color.rgb(0xe6, 0x3c, 0x3c));
        mWaterPaint.setColor(Color.rgb(0xf5, 0x9a, 0x23));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so -5 shows 0% and 140 shows 100%.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2 px inset keeps the 4 px ring stroke, which is centred on the circle's edge, inside
        // the view; for example, a 200×160 view gives r = 78.
        float r = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClip.reset();
        mClip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        // The water's top lies r·(1 − 2p/100) below the centre: with r = 78 and 25% it sits at cy
        // + 39, a quarter of the diameter up from the bottom.
        canvas.drawRect(cx - r, cy + r - 2 * r * mProgress / 100f, cx + r, cy + r, mWaterPaint);
        // Restored before the ring and the text are drawn, so neither is clipped.
        canvas.restore();
        canvas.drawCircle(cx, cy, r, mRingPaint);
        mTextPaint.setTextSize(r / 2);
        canvas.drawText(mProgress + "%", cx, cy + r / 6, mTextPaint);
    }
}
