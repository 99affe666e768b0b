/*
 * Binds related-article items into a BaseQuickAdapter list, showing each item's first image with
 * rounded top corners, its name, and its creation time formatted by DataUtil.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.viewholder.RelativeArticleViewHolder;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class RelativeArticleAdapter extends BaseQuickAdapter<TopicConversationBean, RelativeArticleViewHolder> {

    public RelativeArticleAdapter(int layoutResId, @Nullable List<TopicConversationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RelativeArticleViewHolder helper, TopicConversationBean item) {
        ImageView imageView = helper.getView(R.id.id_iv_plan_image);
        // Only the first comma-separated URL is used; a non-null empty string still splits into
        // one empty element, so index 0 is always present. When images is null, a fixed string is
        // passed in place of a URL.
        if (item.getImages() != null) {
            GlideUtils.loadRoundCornerImageViewDefault1(item.getImages().split(",")[0], imageView, 5, RoundedCornersTransformation.CornerType.TOP);
        } else
            GlideUtils.loadRoundCornerImageViewDefault1("aa", imageView, 5, RoundedCornersTransformation.CornerType.TOP);
        helper.setText(R.id.id_tv_content, item.getName());
        helper.setText(R.id.id_tv_time, DataUtil.formatLongTimeToYYMMDD(item.getCreateTime()));
    }


}
