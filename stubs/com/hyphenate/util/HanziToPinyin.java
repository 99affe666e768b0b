// Stand-in for the HuanXin IM SDK 3.x utilities (com.hyphenate.util): the served SDK needs native libraries.
package com.hyphenate.util;

import android.icu.text.Transliterator;

/** Chinese characters to pinyin, through the platform's ICU transliterator (API 29+). */
public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static HanziToPinyin getInstance() {
        return instance;
    }

    /** One token per character: its pinyin without tones, or the character itself when it is not Chinese. */
    public synchronized String[] get(String input) {
        String[] tokens = new String[input.length()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = toLatin.transliterate(input.substring(i, i + 1));
        }
        return tokens;
    }
}
