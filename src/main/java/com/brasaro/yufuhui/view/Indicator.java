/*
 * Bar under a row of equal-width tabs. onDraw divides the width by the tab count, and scroll()
 * moves the bar by a fractional page so it tracks a swipe. setLength caps the bar's length, and
 * with wrap_content the measured height is the 2dp bar thickness.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brasaro.yufuhui.R;

/**
 * Underline (2dp, at the bottom of the view) of a row of equal-width tabs. It is centred under
 * the tab of the current page and follows the pager's swipe; its length is set in dp, the number
 * of tabs comes from the layout (app:indicator_count).
 */
public class Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int count;
    private int lengthPx;
    /**
     * Page index plus swipe fraction, e.g. 1.5 halfway from the second tab to the third.
     */
    private float position;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        // Kept at 1 or more so the width division in onDraw never divides by zero.
        count = Math.max(1, a.getInt(R.styleable.Indicator_indicator_count, 1));
        paint.setColor(a.getColor(R.styleable.Indicator_indicator_color,
                getResources().getColor(R.color.red)));
        a.recycle();
    }

    /**
     * Length of the line in dp.
     */
    public void setLength(int length) {
        lengthPx = (int) (length * getResources().getDisplayMetrics().density + 0.5f);
        invalidate();
    }

    /**
     * Moves the line to page position plus offset (0..1 towards the next page).
     */
    public void scroll(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    /**
     * With wrap_content the view is as tall as the line.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(thickness, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = (float) getWidth() / count;
        // A length of 0 (never set) fills the whole tab; a set length is never wider than a tab.
        float length = lengthPx > 0 ? Math.min(lengthPx, tabWidth) : tabWidth;
        // Centres the bar in its tab: width 1080 with 3 tabs gives 360 px tabs, and a 120 px bar
        // at position 1.5 starts at 1.5 * 360 + 120 = 660.
        float left = position * tabWidth + (tabWidth - length) / 2;
        float thickness = Math.min(getHeight(), 2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(left, getHeight() - thickness, left + length, getHeight(), paint);
    }
}
