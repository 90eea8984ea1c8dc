// Stand-in for the Aliyun storage SDK log (com.alibaba.sdk.android.oss.common.OSSLog): writes to the
// Android log.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {

    private static final String TAG = "OSS";

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logE(String message) {
        Log.e(TAG, message);
    }
}
