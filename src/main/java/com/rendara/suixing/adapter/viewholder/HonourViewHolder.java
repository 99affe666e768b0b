/*
 * Subclasses BaseViewHolder, and its constructor only hands the view upward.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class HonourViewHolder extends BaseViewHolder{
    public HonourViewHolder(View view) {
        super(view);
    }
}
