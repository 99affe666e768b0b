/*
 * Subclasses BaseViewHolder, forwarding the view and defining nothing else.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class TopicConversationViewHolder extends BaseViewHolder{
    public TopicConversationViewHolder(View view) {
        super(view);
    }
}
