// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    /** The emojis here are Unicode characters, which text views draw themselves: no image spans to add. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
