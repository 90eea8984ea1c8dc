/*
 * Shows short toasts through the application context and centred toasts through a given context.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.brasaro.yufuhui.application.YiShuApp;

/**
 * Toasts that need no Context of the caller's.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        // A Toast must be shown on a thread with a Looper, normally the main thread.
        Toast.makeText(YiShuApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows msg in the middle of the screen; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showCenterToastWith(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        // Centre gravity with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
