/*
 * The five NumberPickers are year, month, day, hour and minute, in that index order, matching
 * UNITS. The month, hour and minute ranges are fixed in the constructor; the year range and all
 * values are set by setState, and the day range follows the selected year and month through
 * fixDays. Confirm formats each value two digits wide with its unit and passes the state plus the
 * five strings to the callback. Call setState or setBeginTimeUnix before showing, since until then
 * the year and day pickers keep their default ranges.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.R;

import java.util.Calendar;

/**
 * Picks a date and time for an auction's start (BEGIN) or end (ENDTIME). Each part is handed on
 * with its unit character ("2026年", "05月", …), which the caller strips.
 */
public class TimeChoosePopuoWindow extends PopupWindow {

    public enum MState {
        BEGIN, ENDTIME
    }

    public interface OnChoosePopClick {
        void chooseTime(MState state, String year, String month, String day, String houre, String min);
    }

    private MState state = MState.BEGIN;
    private long beginTimeUnix;
    private OnChoosePopClick onChoosePopClick;
    private final NumberPicker[] pickers = new NumberPicker[5];
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    public TimeChoosePopuoWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_time_choose, null);
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_min};
        for (int i = 0; i < ids.length; i++) {
            pickers[i] = (NumberPicker) view.findViewById(ids[i]);
            // %02d pads hours and minutes to two digits, while a four-digit year is unchanged.
            pickers[i].setFormatter(value -> String.format("%02d", value));
        }
        pickers[1].setMinValue(1);
        pickers[1].setMaxValue(12);
        pickers[3].setMinValue(0);
        pickers[3].setMaxValue(23);
        pickers[4].setMinValue(0);
        pickers[4].setMaxValue(59);
        // Changing the year or the month re-bounds the day picker; moving to February, for
        // example, trims the day maximum to 28 or 29.
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> fixDays();
        pickers[0].setOnValueChangedListener(dayRange);
        pickers[1].setOnValueChangedListener(dayRange);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_time_sure).setOnClickListener(v -> {
            if (onChoosePopClick != null) {
                String[] parts = new String[5];
                for (int i = 0; i < 5; i++) {
                    // Month 5 becomes "05" plus 月; this handler does not dismiss the window.
                    parts[i] = String.format("%02d", pickers[i].getValue()) + UNITS[i];
                }
                onChoosePopClick.chooseTime(state, parts[0], parts[1], parts[2], parts[3], parts[4]);
            }
        });
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private void fixDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps the date valid in any month, and getActualMaximum then gives that month's
        // length, for example 30 for April.
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMinValue(1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Sets which time is picked; the pickers start at now (or at the start time for the end). */
    public void setState(MState state) {
        this.state = state;
        Calendar c = Calendar.getInstance();
        if (state == MState.ENDTIME && beginTimeUnix > 0) {
            // beginTimeUnix is in seconds, so it is multiplied by 1000 for Calendar; 0 or less
            // leaves ENDTIME starting at now.
            c.setTimeInMillis(beginTimeUnix * 1000);
        }
        // The year range is the base year plus the next one; min and max are set before setValue
        // so that the value fits inside them.
        pickers[0].setMinValue(c.get(Calendar.YEAR));
        pickers[0].setMaxValue(c.get(Calendar.YEAR) + 1);
        pickers[0].setValue(c.get(Calendar.YEAR));
        pickers[1].setValue(c.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so fixDays is called directly, before the
        // day is set inside the new range.
        fixDays();
        pickers[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(c.get(Calendar.MINUTE));
    }

    public void setBeginTimeUnix(long beginTimeUnix) {
        this.beginTimeUnix = beginTimeUnix;
        // Re-applies the current state, so the pickers jump back to the new base time.
        setState(state);
    }

    public void setOnChoosePopClick(OnChoosePopClick onChoosePopClick) {
        this.onChoosePopClick = onChoosePopClick;
    }
}
