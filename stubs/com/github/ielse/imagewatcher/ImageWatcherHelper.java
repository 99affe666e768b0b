/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher, the app's copy with a delete button): not served in
 * a form this support-library app can load. Puts the ImageWatcher over the activity's content when it shows,
 * starting at the clicked image (or at initPos); a back press closes a showing viewer first.
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity mActivity;
    private final ImageWatcher mWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mWatcher = new ImageWatcher(activity, loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Keeps the viewer's buttons below a translucent status bar of this height. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        mWatcher.setPadding(0, statusBarHeight, 0, 0);
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        mWatcher.mErrorImageRes = resId;
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> group, List<Uri> urls) {
        int index = group.indexOfValue(clicked);
        show(urls, index < 0 ? 0 : group.keyAt(index));
    }

    public void show(List<Uri> urls, int initPos) {
        if (mWatcher.getParent() == null) {
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mWatcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWatcher.show(urls, initPos);
    }

    public boolean handleBackPressed() {
        if (mWatcher.getVisibility() == ImageWatcher.VISIBLE) {
            mWatcher.setVisibility(ImageWatcher.GONE);
            return true;
        }
        return false;
    }

    public void setDeleteClickListener(ImageWatcher.OnDeleteClickListener listener) {
        mWatcher.setDeleteClickListener(listener);
    }

    public void notifyViewPager(List<Uri> urls, int position) {
        mWatcher.setUrls(urls, position);
    }
}
