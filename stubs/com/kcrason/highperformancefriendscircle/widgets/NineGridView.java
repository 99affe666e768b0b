/*
 * Stand-in for the friends-circle widgets (com.kcrason.highperformancefriendscircle, from a demo app):
 * not served in a form this support-library app can load. Up to nine images of its adapter
 * in a grid of square cells, three to a row (two for four images; one image takes a larger cell); a click on
 * an image reaches the OnImageClickListener with its position; getImageViews() gives the images by position.
 */
package com.kcrason.highperformancefriendscircle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kcrason.highperformancefriendscircle.adapters.NineImageAdapter;

public class NineGridView extends ViewGroup {
    private final int mSpacing;
    private final SparseArray<ImageView> mImageViews = new SparseArray<>();
    private OnImageClickListener mListener;
    private int mColumns = 3;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    public SparseArray<ImageView> getImageViews() {
        return mImageViews;
    }

    public void setAdapter(NineImageAdapter adapter) {
        int count = Math.min(adapter.getCount(), 9);
        mColumns = count == 1 ? 1 : count == 4 ? 2 : 3;
        mImageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView old = i < getChildCount() ? (ImageView) getChildAt(i) : null;
            ImageView image = adapter.getView(i, old);
            if (old == null) {
                addView(image);
            }
            final int position = i;
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onImageClick(position, v);
                }
            });
            mImageViews.put(i, image);
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * mSpacing) / 3;
        return mColumns == 1 ? 2 * cell + mSpacing : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + mColumns - 1) / mColumns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
