/*
 * Installs itself once as the process's default uncaught-exception handler, keeping the handler
 * that was there before. On a crash it logs the thread, the package and the stack trace, then
 * passes the same exception to that earlier handler so the platform's usual crash handling still
 * runs. init must run before any crash for anything to be logged.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app's tag, then hands it on to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // The check keeps a second init from saving this handler as its own default, which would
        // make it call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " of " + mContext.getPackageName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
