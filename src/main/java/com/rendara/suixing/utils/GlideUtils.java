/*
 * Static helpers that start Glide image loads into views. Each one builds a RequestOptions with
 * placeholder and error drawables, then runs with(context).load(url).apply(options).into(view).
 * The avatar loaders fall back to the default head image. The rounded-corner loaders also add a
 * RoundedCornersTransformation whose radius first goes through ScreenUtil.dp2px. Some methods
 * return early on a null or empty URL and leave the view as it was, while others hand the URL to
 * Glide unchanged. No state is kept between calls.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smasednk.suidsdg.dfeads.dasf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlideUtils {
    /**
     * 加载网络图片
     *
     * @param imgUrl    图片网址
     * @param imageView 显示图片的iemiew
     */
    public static void loadHeadImage(Context mContext, String imgUrl, CircleImageView imageView) {
        // The same head_default drawable is used for both the loading and the failure states, so a
        // slow URL and a failing URL both leave the default avatar showing. There is no empty-URL
        // check here, unlike loadImage.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_default) //图片加载出来前，显示的图片
                .error(R.mipmap.head_default)        //图片加载失败后，显示的图片
                ;
        Glide.with(mContext)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * The body is identical to the overload above. Java picks between the two overloads by the
     * static type of the view argument, because the chat UI's CircleImageView is a different class
     * from the hdodenhof one.
     */
    public static void loadHeadImage(Context mContext, String imgUrl, com.hyphenate.easeui.widget.imageview.CircleImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_default) //图片加载出来前，显示的图片
                .error(R.mipmap.head_default)        //图片加载失败后，显示的图片
                ;
        Glide.with(mContext)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }
    /**
     * 加载网络图片
     *
     * @param imgUrl    图片网址
     * @param imageView 显示图片的iemiew
     */
    public static void loadImage(String imgUrl, ImageView imageView) {
        // A null or empty URL starts no request, so the view keeps whatever drawable it already
        // had.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The context comes from the view itself, so callers need not pass one.
        Glide.with(imageView.getContext()).
                load(imgUrl).
                into(imageView);
    }

    /**
     * 加载动态头像网络图片
     *
     * @param imgUrl    图片网址
     * @param imageView 显示图片的iemiew
     */
    public static void loadDynamicHeadImage(String imgUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_default) //图片加载出来前，显示的图片
                .error(R.mipmap.head_default)        //图片加载失败后，显示的图片
                ;
        // An empty URL is replaced by the literal "error" string instead of returning early.
        // Unlike loadImage, a request is still issued and the view's previous image is replaced.
        // If that load fails, the head_default error drawable is what remains.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(imageView.getContext()).
                    load("error").
                    apply(options)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).
                    load(imgUrl).
                    apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载网络图片
     *
     * @param imgUrl    图片网址
     * @param imageView 显示图片的iemiew
     */
    public static void loadImageDefaultHead(String imgUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The group icon serves as both the placeholder and the error drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ease_group_icon) //图片加载出来前，显示的图片
                .error(R.drawable.ease_group_icon)        //图片加载失败后，显示的图片
                ;
        Glide.with(imageView.getContext()).
                load(imgUrl).
                apply(options)
                .into(imageView);
    }

    /**
     * 加载个人中心网络图片
     *
     * @param imgUrl    图片网址
     * @param imageView 显示图片的iemiew
     */
    public static void loadPeronCenterImage(String imgUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // No RequestOptions are applied, so no placeholder or error drawable is set for this view.
        Glide.with(imageView.getContext()).
                load(imgUrl).
                into(imageView);
    }


    /**
     * 加载网络图片
     * 手动添加展位，展位图片
     *
     * @param imageView     显示图片的iemiew
     * @param imgUrl        图片网址
     * @param errorPicId    加载失败的图片
     * @param placeholderId 加载中的图片
     */
    public static void loadImage(final Context mContext, final ImageView imageView, String imgUrl, int errorPicId, int placeholderId) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The later placeholder(placeholderId) replaces the earlier placeholder(head_default),
        // because the last setting of an option in the chain wins. As a result, the caller's
        // placeholderId and errorPicId are what is shown.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_default) //图片加载出来前，显示的图片
                .error(errorPicId)        //图片加载失败后，显示的图片
                .placeholder(placeholderId);
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载网络圆角处理
     *
     * @param imgUrl 图片网址
     * @param img    显示图片的iemiew
     */
    public static void loadRoundCornerImageView(String imgUrl, ImageView img, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // icon_default_type2 shows while loading and icon_default_type1 shows on failure. The
        // second placeholder call sets the same value again.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_type2) //图片加载出来前，显示的图片
                .error(R.mipmap.icon_default_type1)        //图片加载失败后，显示的图片
                .placeholder(R.mipmap.icon_default_type2);
        // Two apply calls are merged: first the corner transformation, then the placeholder and
        // error options. The radius passes through ScreenUtil.dp2px before
        // RoundedCornersTransformation receives it.
        Glide.with(img.getContext())
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation
                        (ScreenUtil.dp2px(radius), 0, cornerType)))
                .apply(options)
                .into(img);
    }

    /**
     * 加载网络圆角处理默认图片1
     *
     * @param imgUrl 图片网址
     * @param img    显示图片的iemiew
     */
    public static void loadRoundCornerImageViewDefault1(String imgUrl, ImageView img, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // icon_default_type1 is used for both the loading and the failure states.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_type1) //图片加载出来前，显示的图片
                .error(R.mipmap.icon_default_type1)        //图片加载失败后，显示的图片
                .placeholder(R.mipmap.icon_default_type1);
        Glide.with(img.getContext())
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation
                        (ScreenUtil.dp2px(radius), 0, cornerType)))
                .apply(options)
                .into(img);
    }

    /**
     * 加载网络圆角处理默认图片2
     *
     * @param imgUrl 图片网址
     * @param img    显示图片的iemiew
     */
    public static void loadRoundCornerImageViewDefault2(String imgUrl, ImageView img, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // The options and the load chain match loadRoundCornerImageView exactly, drawable for
        // drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_type2) //图片加载出来前，显示的图片
                .error(R.mipmap.icon_default_type1)        //图片加载失败后，显示的图片
                .placeholder(R.mipmap.icon_default_type2);
        Glide.with(img.getContext())
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation
                        (ScreenUtil.dp2px(radius), 0, cornerType)))
                .apply(options)
                .into(img);
    }


}
