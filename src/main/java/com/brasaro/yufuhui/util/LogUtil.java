/*
 * Wraps one static microlog4android logger behind Android-style v, d, i, w and e methods. Each
 * writes the tag, three spaces and the message through the logger's debug call, so the level name
 * a caller picks does not change the output level.
 */
package com.brasaro.yufuhui.util;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class LogUtil {
    /**
     * The flag is public and mutable, so callers can set it to false to silence the methods that
     * check it.
     */
    public static boolean isDebug = true;
    /**
     * The logger is created once when the class loads and is shared by every call.
     */
    private static final Logger logger = LoggerFactory.getLogger();

    public static void v(String tag, String msg) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        logger.debug(tag + "   " + msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            logger.debug(tag + "   " + msg);
        }
    }

}
