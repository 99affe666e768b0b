/*
 * Binds honour entries in a multi-type list. View type 1 uses layout_honour_area, and types 2 to 4
 * share layout_honour_other. Type 1 rows show one to three stars chosen by getGoldType, the first
 * two characters of the name, the En value and the full name. The other rows show the name and
 * load an icon. Every type shows either a formatted award time followed by "获得" or the text "未获得".
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.HanziToPinyin;
import com.rendara.suixing.bean.MyHonourBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.Arrays;
import java.util.List;

public class HonourAdapter extends BaseMultiItemQuickAdapter<MyHonourBean.Honour, BaseViewHolder> {

    public HonourAdapter(Context context, @Nullable List<MyHonourBean.Honour> data) {
        super(data);
        // Each item's item type selects the layout registered here. Types 2, 3 and 4 reuse one
        // layout and are bound identically below.
        addItemType(1, R.layout.layout_honour_area);
        addItemType(2, R.layout.layout_honour_other);
        addItemType(3, R.layout.layout_honour_other);
        addItemType(4, R.layout.layout_honour_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHonourBean.Honour item) {
        LogUtils.d("要显示的文章类型是:"+helper.getItemViewType());
        switch (helper.getItemViewType()) {
            case 1:
                // The gold type sets the star count: 0 shows one star, 1 shows two, and 2 shows
                // all three.
                if (item.getGoldType() == 0) {
                    helper.getView(R.id.img_start1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_start2).setVisibility(View.GONE);
                    helper.getView(R.id.img_start3).setVisibility(View.GONE);
                } else if (item.getGoldType() == 1) {
                    helper.getView(R.id.img_start1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_start2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_start3).setVisibility(View.GONE);
                } else if (item.getGoldType() == 2) {
                    helper.getView(R.id.img_start1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_start2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_start3).setVisibility(View.VISIBLE);
                }

                LogUtils.d("汉字转拼音的值"+Arrays.asList(HanziToPinyin.getInstance().get(item.getName().substring(0,2))));
                // substring(0, 2) needs a name of at least two characters; a shorter name makes it
                // throw StringIndexOutOfBoundsException during binding.
                helper.setText(R.id.tv_desc0,item.getName().substring(0,2));
                helper.setText(R.id.tv_desc1,""+item.getEn());
                helper.setText(R.id.tv_desc2,item.getName());

                LogUtils.d("creatime的值"+item.getCreateTime());
                // Concatenating with "" never yields an empty string, so the zero check decides. A
                // value of 0 shows "未获得"; any other value is passed as text to
                // DataUtil.getTimeByCurrentMills2 and followed by "获得".
                if(TextUtils.isEmpty(""+item.getCreateTime()) == false && item.getCreateTime() != 0L ){
                    helper.setText(R.id.tv_time, DataUtil.getTimeByCurrentMills2(""+item.getCreateTime()) + "获得");
                }else{
                    helper.setText(R.id.tv_time, "未获得");
                }
                break;
            case 2:
                helper.setText(R.id.tv_desc,item.getName());
                // Applies the same award-time rule as type 1: zero means not yet awarded.
                if(TextUtils.isEmpty(""+item.getCreateTime()) == false && item.getCreateTime() != 0L ){
                    helper.setText(R.id.tv_time, DataUtil.getTimeByCurrentMills2(""+item.getCreateTime()) + "获得");
                }else{
                    helper.setText(R.id.tv_time, "未获得");
                }
                //加载图片
                GlideUtils.loadImage(item.getIcon(),(ImageView)helper.getView(R.id.img));

                break;
            case 3:
                // Types 3 and 4 repeat the type 2 binding exactly, so a change to one branch must
                // be copied to the others to keep the rows alike.
                helper.setText(R.id.tv_desc,item.getName());
                if(TextUtils.isEmpty(""+item.getCreateTime())== false && item.getCreateTime() != 0L ){
                    helper.setText(R.id.tv_time, DataUtil.getTimeByCurrentMills2(""+item.getCreateTime()) + "获得");
                }else{
                    helper.setText(R.id.tv_time, "未获得");
                }                //加载图片
                GlideUtils.loadImage(item.getIcon(),(ImageView)helper.getView(R.id.img));
                break;
            case 4:
                helper.setText(R.id.tv_desc,item.getName());
                if(TextUtils.isEmpty(""+item.getCreateTime())== false && item.getCreateTime() != 0L ){
                    helper.setText(R.id.tv_time, DataUtil.getTimeByCurrentMills2(""+item.getCreateTime()) + "获得");
                }else{
                    helper.setText(R.id.tv_time, "未获得");
                }
                //加载图片
                GlideUtils.loadImage(item.getIcon(),(ImageView)helper.getView(R.id.img));
                break;
        }

    }
}
