/*
 * Plain View with no drawing or measuring of its own; its look comes wholly from attributes set on
 * it, such as a background.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The store level bar of the store dashboard's layout.
 */
public class LevelProgressView extends View {

    public LevelProgressView(Context context) {
        super(context);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
