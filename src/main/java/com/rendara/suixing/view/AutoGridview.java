/*
 * A GridView that measures to the full height of all its rows, for use inside a scrolling parent.
 */
package com.rendara.suixing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView (放在 ScrollView 里使用)
 */
public class AutoGridview extends GridView {

    public AutoGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is large enough for any content yet still fits MeasureSpec's size
        // bits. With AT_MOST the grid measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
