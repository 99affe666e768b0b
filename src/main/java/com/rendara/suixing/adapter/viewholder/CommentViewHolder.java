/*
 * Subclasses BaseViewHolder and only passes its row view to the base constructor.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder{

    public CommentViewHolder(View view) {
        super(view);
    }
}
