/*
 * Shrinks each ViewPager page linearly with its distance from the centre, stopping at one page
 * away.
 */
package com.rendara.suixing.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播卡片: 居中的一页正常大小, 两边的页缩小
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Example: position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925; positions of 1 or more stay at
        // 0.85.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
