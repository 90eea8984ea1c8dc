package com.brasaro.yufuhui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasaro.yufuhui.application.YiShuApp;

/**
 * Key-value settings in the app's "config" preferences (the file SharedHelper and the updater
 * use), reached without a Context of the caller's. A Boolean or a Long (a time) is stored as
 * such, anything else as its text, so that an id put as a number is read back by
 * getValue(key, String).
 */
public class SharedPrefsUtil {

    /**
     * Fetched on every call; getSharedPreferences returns the same cached instance for the same
     * name.
     */
    private static SharedPreferences prefs() {
        return YiShuApp.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Boolean is checked first, then Long; an Integer falls to the string branch, so it comes
        // back only through getValue(key, String).
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // commit writes to disk before it returns, on the caller's thread.
        editor.commit();
    }

    public static String getValue(String key, String defValue) {
        // A key stored as a Boolean or a Long makes getString throw ClassCastException.
        return prefs().getString(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
