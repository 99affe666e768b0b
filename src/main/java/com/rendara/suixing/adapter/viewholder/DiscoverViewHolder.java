/*
 * Subclasses BaseViewHolder without adding anything, so it acts exactly like the base holder.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class DiscoverViewHolder extends BaseViewHolder{
    public DiscoverViewHolder(View view) {
        super(view);
    }
}
