/*
 * Wraps the platform NumberPicker so that it shows a list of strings instead of numbers. The
 * picker value is the row index, and setData keeps the range at 0..size-1 so that getSelectedText
 * can index dataList directly. Two platform listeners feed one OnSelectListener: each value change
 * reports selecting, and endSelect is reported when the scroll state goes idle or when a value
 * changes while no scroll is running.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Wheel of text rows (a cancel reason, a category). The middle row is the selection; the listener
 * hears each row passing the middle (selecting) and the row the wheel settles on (endSelect).
 */
public class ScrollerNumberPicker extends NumberPicker {

    private ArrayList<String> dataList = new ArrayList<String>();
    private OnSelectListener onSelectListener;
    /**
     * Tracks the last scroll state, so a value change during a drag or fling reports only
     * selecting and leaves endSelect to the move to idle.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public ScrollerNumberPicker(Context context) {
        super(context);
        init();
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the picker's inner text field from taking focus, so the rows can be chosen but not
        // typed over.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // With no wrap, scrolling past the last row does not come back round to the first.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener != null) {
                    onSelectListener.selecting(newVal, getSelectedText());
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                        onSelectListener.endSelect(newVal, getSelectedText());
                    }
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && onSelectListener != null) {
                    onSelectListener.endSelect(getSelected(), getSelectedText());
                }
            }
        });
    }

    public void setData(ArrayList<String> list) {
        // A copy, so later changes to the caller's list do not shift the rows under the picker.
        dataList = new ArrayList<String>(list);
        // The old values are cleared first, so the old array never has to match the new min/max
        // range part way through.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still yields the range 0..0; with no displayed values the wheel falls back
        // to showing numbers, while getSelectedText returns "".
        setMaxValue(Math.max(0, dataList.size() - 1));
        setDisplayedValues(dataList.isEmpty() ? null : dataList.toArray(new String[0]));
        setValue(0);
    }

    /** Puts row index in the middle, without calling the listener. */
    public void setDefault(int index) {
        // Indexes outside the current rows are ignored and the selection stays where it is.
        if (index >= 0 && index < dataList.size()) {
            setValue(index);
        }
    }

    public int getSelected() {
        return getValue();
    }

    /** The middle row's text, or "" with no rows. */
    public String getSelectedText() {
        return dataList.isEmpty() ? "" : dataList.get(getValue());
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
