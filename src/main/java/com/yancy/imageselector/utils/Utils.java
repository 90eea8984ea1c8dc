/*
 * Must run after the activity's layout is set, since the view is looked up by id; a missing view
 * leaves only the translucent flag applied. fitsSystemWindows then pads the colored layout below
 * the status bar, and before KitKat only the color and padding flag change.
 */
package com.yancy.imageselector.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Helpers of the picker screens.
 */
public class Utils {

    /**
     * Lays the screen under a translucent status bar and paints the given layout with color, so
     * the picker's title bar reaches the top of the screen.
     */
    public static void hideTitleBar(Activity activity, int layoutId, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View layout = activity.findViewById(layoutId);
        if (layout != null) {
            layout.setBackgroundColor(color);
            layout.setFitsSystemWindows(true);
        }
    }
}
