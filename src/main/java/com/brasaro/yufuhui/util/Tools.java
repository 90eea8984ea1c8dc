package com.brasaro.yufuhui.util;

/**
 * Null-or-empty check under the name the live, store and account screens call.
 */
public class Tools {

    public static boolean isNull(String str) {
        return StringUtil.isEmpty(str);
    }
}
