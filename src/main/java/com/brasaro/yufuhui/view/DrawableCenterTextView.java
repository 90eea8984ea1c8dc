/*
 * Centres a left drawable and its text as one group by shifting the canvas before TextView draws.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose left drawable and text are centred together as one block.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            // Start gravity places the block at the left padding, and the translate then moves it
            // to the centre.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + drawableLeft.getIntrinsicWidth();
            // The shift is half the free width. For example, width 300, paddings 10 and 10, text
            // 100, drawable padding 8 and icon 32 give (300 - 140 - 20) / 2 = 70 px.
            canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
