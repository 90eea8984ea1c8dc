/*
 * Overrides ImageSpan's drawing so the icon sits on the vertical middle of the surrounding text
 * rather than on its baseline. The drawable's bounds must already be set, as draw uses their
 * height.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in a line of text (the price sort arrows), centred on the text's height.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so (descent + ascent) / 2 is the text's middle relative to the
        // baseline y; example: ascent -28, descent 8 and an icon 20 high give y - 10 - 10, which
        // puts the icon's top 20 px above the baseline and its centre 10 px above it.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        // save and restore keep the translation from moving whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
