/*
 * Builds five NumberPicker wheels whose values are numbers but whose shown labels carry the unit
 * characters. It keeps the day wheel's range matched to the chosen year and month, and on 确定 it
 * reads back the shown labels rather than the numbers. The year wheel holds an offset from the
 * current year (0 to YEARS - 1), so fitDays adds that offset to the current year and
 * showAsDropDown subtracts the current year to get it. setState and setBeginTimeUnix should be
 * called before showAsDropDown, which reloads the wheels from them every time the popup opens.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.R;

import java.util.Calendar;

/**
 * Picks a date and time to the minute: year, month, day, hour and minute wheels, with 取消 and 确定.
 * 确定 hands the picked parts to the listener, each ending in its unit character (年 月 日 时 分),
 * together with the state the popup was opened for; the listener dismisses it once it accepts the
 * time. It opens on now, or, for an end time, on the start set by setBeginTimeUnix.
 */
public class TimeChoosePopuoWindow2 extends PopupWindow {

    /**
     * Passed back unchanged in chooseTime, so one listener can tell a start pick from an end pick;
     * BEGIN is the default.
     */
    public enum MState {
        BEGIN, ENDTIME
    }

    /**
     * Each string is a full wheel label such as "03月" or "07时": zero-padded below 10 except the
     * year, and always ending in its unit character.
     */
    public interface OnChoosePopClick {
        void chooseTime(MState state, String year, String month, String day, String hour, String min);
    }

    /**
     * Number of selectable years, starting with the current one; YEARS - 1 is also the upper clamp
     * for the year offset.
     */
    private static final int YEARS = 5;

    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private final NumberPicker npDay;
    private final NumberPicker npHour;
    private final NumberPicker npMin;
    private OnChoosePopClick onChoosePopClick;
    private MState state = MState.BEGIN;
    /**
     * Zero (the default) or a negative value means no start time, and showAsDropDown then opens on
     * now.
     */
    private long beginTimeUnix;

    public TimeChoosePopuoWindow2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_time_choose2, null);
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        npHour = (NumberPicker) view.findViewById(R.id.np_hour);
        npMin = (NumberPicker) view.findViewById(R.id.np_min);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Year labels are built here because they depend on the current year; wheel value i shows
        // year thisYear + i.
        String[] years = new String[YEARS];
        for (int i = 0; i < YEARS; i++) {
            years[i] = (thisYear + i) + "年";
        }
        setUp(npYear, 0, YEARS - 1, years);
        setUp(npMonth, 1, 12, labels(1, 12, "月"));
        setUp(npDay, 1, 31, labels(1, 31, "日"));
        setUp(npHour, 0, 23, labels(0, 23, "时"));
        setUp(npMin, 0, 59, labels(0, 59, "分"));
        // Both year and month change the day count (February in leap years), so the one listener
        // refits the day wheel on either change.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        npYear.setOnValueChangedListener(monthChange);
        npMonth.setOnValueChangedListener(monthChange);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, 确定 does nothing and the popup stays open.
                if (onChoosePopClick != null) {
                    onChoosePopClick.chooseTime(state, label(npYear), label(npMonth), label(npDay),
                            label(npHour), label(npMin));
                }
            }
        });
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setOnChoosePopClick(OnChoosePopClick onChoosePopClick) {
        this.onChoosePopClick = onChoosePopClick;
    }

    public void setState(MState state) {
        this.state = state;
    }

    /** The chosen start, in Unix seconds, where an end time is picked from. */
    public void setBeginTimeUnix(long beginTimeUnix) {
        this.beginTimeUnix = beginTimeUnix;
    }

    @Override
    public void showAsDropDown(View anchor) {
        Calendar time = Calendar.getInstance();
        if (state == MState.ENDTIME && beginTimeUnix > 0) {
            time.setTimeInMillis(beginTimeUnix * 1000);
        }
        // Offset of the target year from now: a start two years ahead gives 2, a year past the
        // last one offered is clamped to YEARS - 1, and a past year is clamped to 0.
        int year = time.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR);
        npYear.setValue(Math.max(0, Math.min(YEARS - 1, year)));
        // Calendar months are 0-based, while the wheel runs from 1 to 12.
        npMonth.setValue(time.get(Calendar.MONTH) + 1);
        // Refits after year and month are set but before the day, so the day range already matches
        // the shown month when the day is set.
        fitDays();
        npDay.setValue(time.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(time.get(Calendar.HOUR_OF_DAY));
        npMin.setValue(time.get(Calendar.MINUTE));
        super.showAsDropDown(anchor);
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // clear() drops the time fields so only year, month and day 1 are set; offset 0 with month
        // 2 gives February of this year, 28 or 29 days.
        month.set(Calendar.getInstance().get(Calendar.YEAR) + npYear.getValue(), npMonth.getValue() - 1, 1);
        // Only the maximum changes; the 31 displayed labels stay in place, which label() relies
        // on.
        npDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static void setUp(NumberPicker picker, int min, int max, String[] labels) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        // With wrapping off, scrolling stops at the ends instead of jumping from 12月 back to 01月.
        picker.setWrapSelectorWheel(false);
    }

    private static String[] labels(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            // Zero-pads below 10: labels(0, 23, "时") gives "00时" through "09时", then "10时" to
            // "23时".
            labels[i - from] = (i < 10 ? "0" : "") + i + unit;
        }
        return labels;
    }

    private static String label(NumberPicker picker) {
        // Displayed values are indexed from 0, so the minimum is subtracted: month value 3 with
        // minimum 1 reads index 2, which is "03月".
        return picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }
}
