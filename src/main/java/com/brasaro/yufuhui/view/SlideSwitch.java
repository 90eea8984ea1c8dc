/*
 * Draws a pill-shaped track and a white round knob from a single int status, and flips that status
 * on each click through its own OnClickListener. A click redraws the switch and passes the new
 * status to the listener; setmSwitchStatus only redraws.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. Status 0 is on (red track, knob right) and 1 is off (grey track, knob left),
 * as the notification setting stores them; a tap flips it and reports the new status.
 */
public class SlideSwitch extends View implements View.OnClickListener {
    public static final int SWITCH_ON = 0;
    public static final int SWITCH_OFF = 1;

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitch obj, int status);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A new switch starts off until the screen sets the stored value.
     */
    private int mSwitchStatus = SWITCH_OFF;
    private OnSwitchChangedListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Minimum size is 52x30dp, which is 104x60px at density 2; onMeasure uses these as the
        // preferred size.
        setMinimumWidth((int) (52 * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (30 * context.getResources().getDisplayMetrics().density));
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes any int without notifying the listener; any value other than SWITCH_ON draws as off.
     */
    public void setmSwitchStatus(int status) {
        mSwitchStatus = status;
        invalidate();
    }

    public int getmSwitchStatus() {
        return mSwitchStatus;
    }

    @Override
    public void onClick(View v) {
        // Any status other than SWITCH_ON, including values outside 0 and 1, becomes SWITCH_ON.
        mSwitchStatus = mSwitchStatus == SWITCH_ON ? SWITCH_OFF : SWITCH_ON;
        invalidate();
        if (listener != null) {
            listener.onSwitchChanged(this, mSwitchStatus);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the minimum unless the parent's spec fixes the size exactly or caps it
        // below that.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        boolean on = mSwitchStatus == SWITCH_ON;
        paint.setColor(on ? 0xffe60012 : 0xffcccccc);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // The knob is 3px smaller than the track's end radius, which leaves a ring of track around
        // it: at h=60 the radius is 27, centred 30px in from the end.
        float r = h / 2 - 3;
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
