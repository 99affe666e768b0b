/*
 * Draws one banner page from a DiscoverBean.TopBean by loading the first image of its
 * comma-separated images string into the banner ImageView.
 */
package com.rendara.suixing.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.utils.GlideUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 发现页轮播图的一页: 显示第一张图片
 */
public class LocalImageHolderView extends Holder<DiscoverBean.TopBean> {
    // 在父类构造方法里 (initView) 赋值, 不能有初始值
    private ImageView imageView;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.id_iv_banner);
    }

    @Override
    public void updateUI(DiscoverBean.TopBean data) {
        String images = data.getImages();
        // For "a.jpg,b.jpg" this loads "a.jpg", and a string with no comma loads whole. A null
        // images value is passed on to GlideUtils as null instead of being split.
        GlideUtils.loadImage(images == null ? null : images.split(",")[0], imageView);
    }
}
