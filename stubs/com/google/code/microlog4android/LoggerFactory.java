// Stand-in for microlog4android's LoggerFactory (not served by a registry): hands util.LogUtil a Logger that writes to Android's log.
package com.google.code.microlog4android;

public class LoggerFactory {

    public static Logger getLogger() {
        return new Logger("microlog");
    }
}
