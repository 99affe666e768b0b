/*
 * Binds SpotsBean rows into item_topic_conversation. Each row shows the first image from a
 * comma-separated list as a thumbnail with radius-5 corners on all sides, then the title, the
 * author's nickname and a creation date formatted by DataUtil.getTimeByCurrentMills.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendara.suixing.bean.SpotsBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class MySpotsAdapter extends BaseQuickAdapter<SpotsBean, BaseViewHolder> {
    public MySpotsAdapter(@Nullable List<SpotsBean> data, Context context) {
        super(R.layout.item_topic_conversation, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotsBean item) {
        //引用图片
        ImageView ivView = helper.getView(R.id.id_iv_img);
        // Only the first entry is shown, so "a.jpg,b.jpg" loads "a.jpg". When images is null, the
        // fixed string "aa" goes to the same loader, so every row still issues a load with the
        // same corner settings.
        if(item.getImages() != null){
            GlideUtils.loadRoundCornerImageViewDefault2(item.getImages().split(",")[0], ivView, 5, RoundedCornersTransformation.CornerType.ALL);
        }else{
            GlideUtils.loadRoundCornerImageViewDefault2("aa", ivView, 5, RoundedCornersTransformation.CornerType.ALL);
        }
        helper.setText(R.id.id_tv_title,item.getName());
        helper.setText(R.id.id_tv_author,item.getNickname());
        // createTime is turned into text by concatenation before it goes to the formatter, which
        // takes a String.
        helper.setText(R.id.id_tv_date,DataUtil.getTimeByCurrentMills(""+item.getCreateTime()));

    }
}
