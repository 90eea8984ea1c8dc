/*
 * Pinyin conversion through ICU's Transliterator, built per instance from a Han-to-Latin then
 * Latin-to-ASCII chain. getSelling runs the chain and drops the spaces it puts between syllables.
 */
package com.brasaro.yufuhui.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin, so that names sort and group by their first letter.
 */
public class CharacterParser {
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /** The pinyin of the text, syllables run together; other characters stay as they are. */
    public String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
