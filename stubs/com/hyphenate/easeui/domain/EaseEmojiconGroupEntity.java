// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui.domain;

import java.util.List;

/** A tab of the emoji menu: its icon and its emojis. */
public class EaseEmojiconGroupEntity {
    private final int icon;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
