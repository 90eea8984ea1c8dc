/*
 * Wraps StringUtil.isEmpty for strings and treats 0 as an absent int id.
 */
package com.brasaro.yufuhui.util;

/**
 * Null-or-empty check under the name the live, store and account screens call.
 */
public class Tools {

    public static boolean isNull(String str) {
        // Delegates so both names share one rule.
        return StringUtil.isEmpty(str);
    }

    /** An id of 0 stands for none (a barcode look-up's CategoryId). */
    public static boolean isNull(int id) {
        return id == 0;
    }
}
