/*
 * A ReplacementSpan that reserves room for its text plus one corner radius on each side, then
 * paints a rounded block in the span colour and the text over it in white. It restores the paint
 * colour afterwards, because the same Paint goes on to draw the text that follows.
 */
package com.brasaro.yufuhui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in white on a rounded block of the given colour (the countdown digits). */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final int mRadius;
    /**
     * Set in getSize and read in draw, so it depends on the layout measuring the span before
     * drawing it.
     */
    private int mSize;

    public RadiusBackgroundSpan(int color, int radius) {
        this.mColor = color;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text plus one radius at each end: text measuring 40px with radius 6 gives
        // 52.
        mSize = (int) (paint.measureText(text, start, end) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The block runs from the font's ascent to its descent around baseline y, so its height
        // follows the paint's text size.
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent()), mRadius, mRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        // The Paint is shared with the rest of the line; leaving it white would recolour the text
        // after the span.
        paint.setColor(color);
    }
}
