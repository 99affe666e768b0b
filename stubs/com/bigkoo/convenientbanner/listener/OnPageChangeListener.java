/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): not served in a form this support-library
 * app can load.
 */
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int position);
}
