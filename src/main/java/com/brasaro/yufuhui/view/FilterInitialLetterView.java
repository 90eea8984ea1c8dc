/*
 * Draws the 28 labels stacked in equal slices of the view's height and maps a touch's y position
 * to one of those slices. A slide reports each newly entered label once and highlights it. Lifting
 * or cancelling the touch clears the highlight without a report.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the contact book: "↑" (the top), A to Z and "#". Touching or sliding over
 * a letter reports it to the listener.
 */
public class FilterInitialLetterView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index into LETTERS of the highlighted label, or -1 for none. It also stops repeated reports
     * while the finger stays in one slice.
     */
    private int chosen = -1;

    public FilterInitialLetterView(Context context) {
        this(context, null);
    }

    public FilterInitialLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float each = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(each * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xffe60012 : 0xff666666);
            // The baseline sits a fifth of a slice above the slice's bottom: in a 560 px tall view
            // each slice is 20 px, so "↑" is drawn at y 16 and "A" at y 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, each * (i + 1) - each * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slicing as onDraw: y 100 in a 560 px view gives 100 / 560 * 28 = 5, which
        // is "E". A y just above the top truncates to 0; anything further out falls outside the
        // range and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        return true;
    }
}
