package com.brasaro.yufuhui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Makes each web address in a post's text a link.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String content) {
        // Null becomes empty text, giving a builder with no spans.
        SpannableStringBuilder sp = new SpannableStringBuilder(content == null ? "" : content);
        // Spans do not change the characters, so the matcher's indices stay valid while spans are
        // added.
        Matcher m = Patterns.WEB_URL.matcher(sp);
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // A bare domain gets a scheme, so the span opens a full web address.
                url = "http://" + url;
            }
            sp.setSpan(new URLSpan(url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
