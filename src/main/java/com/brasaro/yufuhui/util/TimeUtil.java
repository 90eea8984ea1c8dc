/*
 * Formats Unix seconds with several patterns through one private helper in each direction:
 * formatSeconds parses the server's text and multiplies by 1000, and parseSeconds parses a picked
 * date and divides by 1000. Every formatter is made fresh per call and uses the device's default
 * time zone. Text that is not a number formats as "", and text that is not a date parses as 0.
 */
package com.brasaro.yufuhui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unix times (seconds, as the server sends them) to the texts the screens show, and the picked
 * dates back to Unix seconds. formatDay/getStringToGetTime and formatMonth/getStringToGetTime2 are
 * pairs: a date shown by the first is read back by the second when the form is saved.
 */
public class TimeUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each call makes its own.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String formatSeconds(String pattern, String unixSeconds) {
        try {
            // Catching Exception covers both null and non-numeric text.
            return format(pattern, Long.parseLong(unixSeconds.trim()) * 1000);
        } catch (Exception e) {
            return "";
        }
    }

    private static long parseSeconds(String pattern, String text) {
        try {
            // Only ParseException is caught, so null text throws; parse reads from the start of
            // the text and ignores anything trailing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm", e.g. a conversation's last message or a custom order's deadline. */
    public static String getTimeStr(long unixSeconds) {
        return format("yyyy-MM-dd HH:mm", unixSeconds * 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form TimeTool.dateTimeToSeconds parses back when a live show is saved.
     */
    public static String getStrTime(String unixSeconds) {
        return formatSeconds("yyyy-MM-dd HH:mm:ss", unixSeconds);
    }

    /** A day: "yyyy-MM-dd" (an author's birthday, as PopBirthHelper gives it; a contact's date). */
    public static String formatDay(String unixSeconds) {
        // A round trip through getStringToGetTime gives that day's local midnight, not the
        // original seconds.
        return formatSeconds("yyyy-MM-dd", unixSeconds);
    }

    /** A month: "yyyy年MM月" (an author's prize, the form AuthorWinningActivity checks). */
    public static String formatMonth(String unixSeconds) {
        // Likewise, getStringToGetTime2 gives the first of the month at local midnight.
        return formatSeconds("yyyy年MM月", unixSeconds);
    }

    /** An auction's end: "MM月dd日 HH:mm". */
    public static String formatMonthDayTime(String unixSeconds) {
        return formatSeconds("MM月dd日 HH:mm", unixSeconds);
    }

    /** Milliseconds to "yyyyMMddHHmmss", for a saved file's name. */
    public static String formatFileStamp(String millis) {
        try {
            // Takes milliseconds, so unlike the other formatters it does not multiply by 1000.
            return format("yyyyMMddHHmmss", Long.parseLong(millis.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** "yyyy-MM-dd" back to Unix seconds; 0 when the text is no such date. */
    public static long getStringToGetTime(String day) {
        return parseSeconds("yyyy-MM-dd", day);
    }

    /** "yyyy年MM月" back to Unix seconds; 0 when the text is no such month. */
    public static long getStringToGetTime2(String month) {
        return parseSeconds("yyyy年MM月", month);
    }
}
