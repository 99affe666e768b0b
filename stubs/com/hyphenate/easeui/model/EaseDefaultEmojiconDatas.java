// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final String EMOJIS = "😀😁😂😃😄😅😆😉😊😋😎😍😘😗🙂🤗🤔😐😑😶🙄😏😣😥😮😯😪😫😴😌😛😜😝😒😓";

    /**
     * Each emoji here is a Unicode character. EaseUI's own set pairs image resources with
     * bracketed text codes.
     */
    public static EaseEmojicon[] getData() {
        int[] codePoints = EMOJIS.codePoints().toArray();
        EaseEmojicon[] data = new EaseEmojicon[codePoints.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = new EaseEmojicon(new String(Character.toChars(codePoints[i])));
        }
        return data;
    }
}
