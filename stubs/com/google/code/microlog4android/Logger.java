// Stand-in for the microlog4android logger (com.google.code.microlog4android.Logger): writes to the
// Android log.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Always Log.d, ignoring microlog's configured appenders and levels.
     */
    public void debug(String message) {
        Log.d(tag, message);
    }
}
