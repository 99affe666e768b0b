/*
 * Binds each LocationBean in a BaseQuickAdapter list to one row and shows its title and name; the
 * caller passes in the row layout.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendara.suixing.bean.LocationBean;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

/**
 * 搜索到的位置
 */
public class LocationAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {
    public LocationAdapter(int layoutResId, @Nullable List<LocationBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row being shown; latitude and longitude are never put on screen.
     */
    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        helper.setText(R.id.id_tv_title, item.getTitle());
        helper.setText(R.id.id_tv_name, item.getName());
    }
}
