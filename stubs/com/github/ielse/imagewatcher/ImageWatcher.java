/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher, the app's copy with a delete button): not served in
 * a form this support-library app can load. A full-screen viewer over the activity: a ViewPager of the images
 * (each loaded through the Loader, the error image when that fails); a tap on an image closes it; the delete
 * button, shown once an OnDeleteClickListener is set, reports the index of the image on screen.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    private final Loader mLoader;
    private final ViewPager mPager;
    private final ImageView mDelete;
    private List<Uri> mUrls = new ArrayList<>();
    private OnDeleteClickListener mDeleteListener;
    int mErrorImageRes;

    ImageWatcher(Context context, Loader loader) {
        super(context);
        mLoader = loader;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The library's images can be pinch-zoomed and dragged down to close; here each
                // page is a plain ImageView with no gestures, and a tap hides the whole viewer at
                // once.
                final ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> setVisibility(GONE));
                mLoader.load(container.getContext(), mUrls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (mErrorImageRes != 0) {
                            image.setImageResource(mErrorImageRes);
                        } else {
                            image.setImageDrawable(errorDrawable);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDelete = new ImageView(context);
        mDelete.setImageResource(android.R.drawable.ic_menu_delete);
        mDelete.setVisibility(GONE);
        mDelete.setOnClickListener(v -> mDeleteListener.onDeleteClickListener(mPager.getCurrentItem()));
        addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * The library animates the opening from the clicked thumbnail and the closing back to it; here
     * the viewer only switches between VISIBLE and GONE.
     */
    void show(List<Uri> urls, int position) {
        setUrls(urls, position);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** The images after one was deleted; with none left the viewer closes. */
    void setUrls(List<Uri> urls, int position) {
        mUrls = new ArrayList<>(urls);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(Math.min(position, mUrls.size() - 1), false);
        if (mUrls.isEmpty()) {
            setVisibility(GONE);
        }
    }

    void setDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteListener = listener;
        mDelete.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnDeleteClickListener {
        void onDeleteClickListener(int index);
    }
}
