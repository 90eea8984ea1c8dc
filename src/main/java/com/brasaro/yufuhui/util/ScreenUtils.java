/*
 * Looks up the status bar's height in the platform's resources and forwards the width request to
 * ScreenHelper.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

/**
 * The sizes SystemStatesBarUtils gives the view that stands under a translucent status bar.
 */
public class ScreenUtils {

    /** The status bar's height in pixels, 0 where the system names none. */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 for a name it cannot find, which the check below turns into
        // height 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return ScreenHelper.getScreenWidth(context);
    }
}
