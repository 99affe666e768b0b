/*
 * Binds topic conversation items for a BaseQuickAdapter list: the title from the name, the author
 * nickname, the creation date formatted by DataUtil, and the first image with all four corners
 * rounded.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.viewholder.TopicConversationViewHolder;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class TopicConversationAdapter extends BaseQuickAdapter<TopicConversationBean, TopicConversationViewHolder> {


    public TopicConversationAdapter(int layoutResId, @Nullable List<TopicConversationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(TopicConversationViewHolder helper, TopicConversationBean item) {
        helper.setText(R.id.id_tv_title, item.getName());
        helper.setText(R.id.id_tv_author, item.getNickname());
        helper.setText(R.id.id_tv_date, DataUtil.formatLongTimeToYYMMDD(item.getCreateTime()));
        ImageView imageView = helper.getView(R.id.id_iv_img);
        // The image field holds comma-separated URLs and only the first is loaded. A null field
        // passes a fixed string instead, while an empty one splits into a single empty URL.
        if (item.getImages() != null)
            GlideUtils.loadRoundCornerImageView(item.getImages().split(",")[0], imageView, 5, RoundedCornersTransformation.CornerType.ALL);
        else
            GlideUtils.loadRoundCornerImageView("error", imageView, 5, RoundedCornersTransformation.CornerType.ALL);
    }

}
