// Stand-in for microlog4android's Logger (not served by a registry): debug writes to Android's log, the one method util.LogUtil calls.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
