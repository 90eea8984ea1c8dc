// Stand-in for the microlog4android logger factory (com.google.code.microlog4android.LoggerFactory).
package com.google.code.microlog4android;

public class LoggerFactory {

    public static Logger getLogger() {
        return new Logger("microlog");
    }
}
