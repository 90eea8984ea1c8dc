/*
 * Forwards to ScreenHelper.dip2px, so both round the same way: dp times the context's density,
 * plus 0.5, cut to an int.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;

/**
 * dp to pixels for the given context's screen, the name the views and detail screens call for
 * ScreenHelper.dip2px.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenHelper.dip2px(context, dpValue);
    }
}
