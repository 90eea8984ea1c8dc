/*
 * Row of five star glyphs whose colour shows the rating. A tap or setStar recolours them and
 * reports the rounded count, even when it has not changed.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; a tap on one sets the rating to it. Every change of the rating, setStar included,
 * is reported to the listener as a whole count of stars.
 */
public class MyRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(int RatingCount);
    }

    private static final int STARS = 5;
    private OnRatingChangeListener listener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setGravity(Gravity.CENTER);
            star.setPadding(6, 0, 6, 0);
            // Star i gives rating i + 1, so the first star sets 1 and the last sets 5.
            final int count = i + 1;
            star.setOnClickListener(v -> setStar(count));
            addView(star);
        }
        // Starts with no star lit. The listener is not set yet, so nothing is reported.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float rating) {
        // Rounds half up: 3.5 gives 4 and 2.4 gives 2. A count above 5 lights every star and one
        // below 1 lights none, but the listener still gets the count unchanged.
        int count = Math.round(rating);
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? 0xFFFFB300 : 0xFFDDDDDD);
        }
        if (listener != null) {
            listener.onRatingChange(count);
        }
    }
}
