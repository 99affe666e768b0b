/*
 * An overlay that starts hidden and shows either a centred spinner or a centred retry text, both
 * in the same frame. showLoading and showRetry both go through show, which makes exactly one child
 * visible and then shows the overlay. showContent hides only the overlay, so the children keep the
 * state they were last given.
 */
package com.rendara.suixing.view.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 盖在列表上的状态: 加载中 / 无内容; 显示内容时隐藏. 不拦截触摸, 下面的列表仍可下拉刷新
 */
public class StateView extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView retryView;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        retryView = new TextView(context);
        retryView.setText(R.string.state_view_retry);
        addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Stays hidden until showLoading or showRetry is called.
        setVisibility(GONE);
    }

    public void showLoading() {
        show(true);
    }

    public void showRetry() {
        show(false);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        retryView.setVisibility(loading ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }
}
