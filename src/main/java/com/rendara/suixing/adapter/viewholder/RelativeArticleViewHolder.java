/*
 * Subclasses BaseViewHolder and passes its view to the base class unchanged.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class RelativeArticleViewHolder extends BaseViewHolder{
    public RelativeArticleViewHolder(View view) {
        super(view);
    }
}
