/*
 * show opens a system date dialog preset to January 1, thirty years before the current year. On
 * confirm, the listener, if one is set, receives the date zero-padded as year-month-day.
 */
package com.brasaro.yufuhui.view.pickerview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A birthday picker: a date dialog whose chosen day goes to the listener as "yyyy-MM-dd".
 */
public class PopBirthHelper {

    public interface OnClickOkListener {
        void onClickOk(String birthday);
    }

    private final Activity activity;
    private OnClickOkListener listener;

    public PopBirthHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (listener != null) {
                    // DatePicker months run 0–11, hence month + 1: month 4 and day 7 become
                    // "-05-07".
                    listener.onClickOk(String.format("%04d-%02d-%02d", year, month + 1, day));
                }
            }
        }, now.get(Calendar.YEAR) - 30, 0, 1).show();
    }
}
