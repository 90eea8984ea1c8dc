/*
 * Receives the tapped row's view, its unwrapped data and its adapter position.
 */
package com.ixtaro.stickydemo.callback;

import android.view.View;

/**
 * Told when a row of a sticky-header list is tapped, with the row's data and position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
