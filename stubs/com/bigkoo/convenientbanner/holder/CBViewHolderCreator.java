/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): not served in a form this support-library
 * app can load. Names the page layout and makes the Holder of an inflated page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
