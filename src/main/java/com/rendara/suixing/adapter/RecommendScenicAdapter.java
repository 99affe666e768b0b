/*
 * Feeds a ViewPager with recommended scenic-spot cards that loop without end: setData copies the
 * banners into the adapter's own list, getCount reports Integer.MAX_VALUE, and instantiateItem
 * maps each pager position back onto that list with a modulo. Each card shows the banner name and
 * the first of its comma-separated images with all corners rounded. A tap on the image reports the
 * wrapped list index, not the pager position, to the listener. setOnItemClickListener must be
 * called before cards are created, because bindEvent attaches a click handler only when a listener
 * is already present.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.suixing.bean.HomeBanner;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐景点适配器
 */

public class RecommendScenicAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private List<HomeBanner> homeBanners;
    private OnItemClickListener onItemClickListener;

    public RecommendScenicAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        homeBanners = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than the list reference, so later edits to the caller's list do
     * not show here; notifyDataSetChanged then rebuilds the pages because getItemPosition returns
     * POSITION_NONE.
     */
    public void setData(List<HomeBanner> homeBanners) {
        this.homeBanners.clear();
        this.homeBanners.addAll(homeBanners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A huge count lets the pager keep swiping past the last banner, with the real items
        // repeating through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (homeBanners == null || homeBanners.isEmpty()) {
            return null;
        }
        // Wraps the pager position onto the banner list: with 3 banners, position 7 gives 7 % 3 =
        // 1, the second banner.
        final int index = position % homeBanners.size();
        View view = layoutInflater.inflate(R.layout.layout_map_recommend_scenic, container, false);
        ImageView imageView = view.findViewById(R.id.img_bg);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_dec = view.findViewById(R.id.tv_dec);

        if (homeBanners.size() > index) {
            HomeBanner homeBanner = homeBanners.get(index);
            tv_dec.setText(homeBanner.getName());

            if (!TextUtils.isEmpty(homeBanner.getImages())) {
                String url = "";
                // Only the first entry of the comma-separated list is shown; an empty images
                // string skips loading, so the image view stays as inflated.
                String[] images = homeBanner.getImages().split(",");
                if (images.length > 0) {
                    url = images[0];
                }
                GlideUtils.loadRoundCornerImageViewDefault1(url, imageView, 5, RoundedCornersTransformation.CornerType.ALL);
            }
            bindEvent(imageView, index);
        }
        container.addView(view);
        return view;
    }

    /**
     * 绑定事件
     */
    private void bindEvent(ImageView imageView, final int position) {
        if (onItemClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so after setData all visible cards are re-created with the
        // new banners.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
