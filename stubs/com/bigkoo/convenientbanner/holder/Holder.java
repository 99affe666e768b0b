/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): not served in a form this support-library
 * app can load. A banner page: initView finds the page's views, updateUI shows a page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
