/*
 * Adapter over HomourMutilBean items that inflates whatever layout the caller passes in; convert
 * binds no data, so each row shows its layout exactly as inflated.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendara.suixing.bean.HomourMutilBean;

import java.util.List;

/**
 * 荣誉的多布局适配器
 */
public class HomourMutilAdapter extends BaseQuickAdapter<HomourMutilBean,BaseViewHolder> {

    public HomourMutilAdapter(int layout, @Nullable List<HomourMutilBean> data) {
        super(layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomourMutilBean item) {
    }
}
