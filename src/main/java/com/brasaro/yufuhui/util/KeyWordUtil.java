/*
 * Wraps the text in a SpannableString and puts a ForegroundColorSpan of the given colour over each
 * match of the keyword, scanning left to right with indexOf.
 */
package com.brasaro.yufuhui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours each place a keyword stands in a text (the sender's name in a live chat line).
 */
public class KeyWordUtil {

    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // An empty keyword would match at the same index forever, so the text comes back with no
        // colour.
        if (keyword == null || keyword.length() == 0) {
            return s;
        }
        // The search restarts after each match, so matches never overlap: keyword "aa" in "aaa"
        // colours only the first two characters.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
