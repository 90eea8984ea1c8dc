/*
 * Holds a null-or-empty test, a formatter from Unix seconds to date-time text, and a random number
 * for page-view requests.
 */
package com.brasaro.yufuhui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * String checks and the date text of the order, bid and finance lists.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace counts as text: " " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Unix seconds, as the server sends them, to "yyyy-MM-dd HH:mm:ss". Text that is no number
     * gives "".
     */
    public static String toDate(String unixSeconds) {
        try {
            // trim allows surrounding spaces; null or non-numeric text ends up in the catch.
            return toDate(Long.parseLong(unixSeconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String toDate(long unixSeconds) {
        // Formats in the device's default time zone; Locale.CHINA affects only the language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(unixSeconds * 1000));
    }

    /**
     * Random number that keeps a page-view request from being answered by a cache.
     */
    public static String randNumForPv() {
        // From 0 up to Integer.MAX_VALUE - 1, from a new Random on each call.
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }
}
