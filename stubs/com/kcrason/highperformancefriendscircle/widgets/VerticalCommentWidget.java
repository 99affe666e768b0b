/*
 * Stand-in for the friends-circle widgets (com.kcrason.highperformancefriendscircle, from a demo app):
 * not served in a form this support-library app can load. Shows the built text of each
 * comment, one line under the other.
 */
package com.kcrason.highperformancefriendscircle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kcrason.highperformancefriendscircle.beans.CommentBean;

import java.util.List;

public class VerticalCommentWidget extends LinearLayout {

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addComments(List<CommentBean> comments, boolean isStartAnimation) {
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (CommentBean comment : comments) {
            TextView text = new TextView(getContext());
            text.setText(comment.getCommentContentSpan());
            addView(text);
        }
    }
}
