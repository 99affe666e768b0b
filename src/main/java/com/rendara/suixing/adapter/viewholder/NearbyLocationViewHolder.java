/*
 * Subclasses BaseViewHolder and adds no fields or methods of its own.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class NearbyLocationViewHolder extends BaseViewHolder{
    public NearbyLocationViewHolder(View view) {
        super(view);
    }
}
