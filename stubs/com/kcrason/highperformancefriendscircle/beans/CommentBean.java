/*
 * Stand-in for the friends-circle widgets (com.kcrason.highperformancefriendscircle, from a demo app):
 * not served in a form this support-library app can load. A comment whose text build()
 * makes, for VerticalCommentWidget to show.
 */
package com.kcrason.highperformancefriendscircle.beans;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class CommentBean {
    private String commentContent;
    private CharSequence commentContentSpan;

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /** The app only makes plain comments (type 0), shown as their content; replies would need user names. */
    public void setCommentType(int commentType) {
    }

    public void build(Context context) {
        commentContentSpan = new SpannableStringBuilder(commentContent == null ? "" : commentContent);
    }

    public CharSequence getCommentContentSpan() {
        return commentContentSpan;
    }
}
