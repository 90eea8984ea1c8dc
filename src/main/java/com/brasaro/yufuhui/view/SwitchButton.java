/*
 * Draws a pill track and a white knob from the opened flag. A touch never changes that flag by
 * itself: lifting the finger calls toggleToOn or toggleToOff on the listener, and the switch moves
 * only when toggleSwitch or setOpened is called. Without a listener a tap does nothing.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a rounded track (red when on, grey when off) with a white knob. A tap asks the
 * listener to turn it on or off; the listener decides by calling toggleSwitch.
 */
public class SwitchButton extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores and redraws; no listener is called, so the callbacks can use it without looping.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on any ACTION_UP, wherever the finger is lifted, and asks for the opposite of the
        // current state.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        // Consuming every event, ACTION_DOWN included, is what makes the matching ACTION_UP arrive
        // here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Preferred size is 50x28dp, which is 150x84px at density 3, unless the parent's spec
        // fixes or caps it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(opened ? 0xffe60012 : 0xffcccccc);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // The knob's centre sits half a height in from the right end when open and from the left
        // end when closed.
        float cx = opened ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }
}
