/*
 * Binds DiscoverBean.ThemesBean themes to cards showing the name, comment and praise counts and a
 * cover image rounded only at the top, taken from the first comma-separated URL.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.viewholder.DiscoverViewHolder;
import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<DiscoverBean.ThemesBean, DiscoverViewHolder> {

    public DiscoverAdapter(int layoutResId, @Nullable List<DiscoverBean.ThemesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DiscoverViewHolder helper, DiscoverBean.ThemesBean item) {
        helper.setText(R.id.id_tv_plan, item.getName());
        // The content text also comes from getName, so the plan and content fields show the same
        // string.
        helper.setText(R.id.id_tv_content, item.getName());
        helper.setText(R.id.id_tv_comment,"" + item.getCommentsCount());
        helper.setText(R.id.id_tv_praise,"" + item.getPraiseCount());
        ImageView imageView = helper.getView(R.id.id_iv_plan_image);
        if (item.getImages()!=null){
            // Only the first URL is loaded, e.g. "c1.png,c2.png" gives c1.png.
            GlideUtils.loadRoundCornerImageViewDefault1(item.getImages().split(",")[0],
                    imageView, 5, RoundedCornersTransformation.CornerType.TOP);
        }
    }
}
