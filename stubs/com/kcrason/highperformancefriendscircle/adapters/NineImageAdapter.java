/*
 * Stand-in for the friends-circle widgets (com.kcrason.highperformancefriendscircle, from a demo app):
 * not served in a form this support-library app can load. The images of a NineGridView,
 * loaded from their urls with Glide and the given options.
 */
package com.kcrason.highperformancefriendscircle.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NineImageAdapter {
    private final Context mContext;
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mTransitionOptions;
    private final List<String> mUrls;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<String> urls) {
        mContext = context;
        mRequestOptions = requestOptions;
        mTransitionOptions = transitionOptions;
        mUrls = urls;
    }

    public int getCount() {
        return mUrls.size();
    }

    /** The image at position, in convertView when there is one. */
    public ImageView getView(int position, ImageView convertView) {
        ImageView image = convertView != null ? convertView : new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(mUrls.get(position)).apply(mRequestOptions).transition(mTransitionOptions).into(image);
        return image;
    }
}
