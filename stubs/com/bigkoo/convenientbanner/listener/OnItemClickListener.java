/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): not served in a form this support-library
 * app can load.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
