// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui.domain;

/** How EaseUI's own lists draw avatars (shape 1 = round, radius in px); kept by EaseUI. */
public class EaseAvatarOptions {
    private int avatarShape;
    private int avatarRadius;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
    }
}
