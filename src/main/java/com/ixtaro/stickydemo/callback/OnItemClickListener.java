package com.ixtaro.stickydemo.callback;

import android.view.View;

/**
 * Hears a tap on a row of a sticky-header list, with the row's data and position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View v, T data, int position);
}
