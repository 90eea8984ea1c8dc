package com.brasaro.yufuhui.util;

import android.content.Context;

/**
 * dp to pixels for the given context's screen.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
