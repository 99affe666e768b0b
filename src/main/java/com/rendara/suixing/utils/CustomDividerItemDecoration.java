/*
 * Adds a fixed gap after each RecyclerView item: below it for vertical lists, and to its right
 * otherwise.
 */
package com.rendara.suixing.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的间距: 竖向列表 (1) 在条目下方, 横向列表 (0) 在条目右侧
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    public CustomDividerItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL (1) is treated as horizontal; the last item also gets the
        // gap, because position is not checked.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }
}
