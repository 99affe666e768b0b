/*
 * Spaces grid cells so that every column keeps the same width.
 */
package com.rendara.suixing.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等宽间距 (占满整行的条目, 如列表头, 不加间距)
 */
public class GridLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public GridLayoutDividerItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Items that span the whole row, such as headers, get no offsets.
        if (params.getSpanSize() == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex();
        // Each cell's left and right shares add up to space*(spanCount-1)/spanCount. Example with
        // spanCount 3 and space 30: column 0 gets 0 left and 20 right, column 1 gets 10 and 10,
        // column 2 gets 20 and 0, so each cell loses 20 and every gap between cells is 30.
        outRect.set(column * space / spanCount, 0, space - (column + 1) * space / spanCount, space);
    }
}
