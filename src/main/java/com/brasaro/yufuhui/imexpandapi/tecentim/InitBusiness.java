/*
 * Logs the chosen IM log level at startup.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMLogLevel;

/**
 * Starts the IM SDK. The in-memory stand-in of the SDK needs no setup, so only the chosen log level is
 * reported.
 */
public class InitBusiness {

    private static final String TAG = "InitBusiness";

    private InitBusiness() {
    }

    public static void start(Context context, int logLevel) {
        // logLevel indexes TIMLogLevel.values() by ordinal, so 0 names the first constant and a
        // value outside the range throws.
        Log.d(TAG, "IM SDK log level " + TIMLogLevel.values()[logLevel]);
    }
}
