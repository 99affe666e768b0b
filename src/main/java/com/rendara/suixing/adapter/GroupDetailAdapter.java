/*
 * Binds group members into em_grid_owner cells. Each cell shows the member's nickname and loads
 * the member's image into a circular avatar view through GlideUtils.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.rendara.suixing.bean.GroupMemberBean;
import com.rendara.suixing.utils.GlideUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class GroupDetailAdapter extends BaseQuickAdapter<GroupMemberBean,BaseViewHolder> {

    private Context mContext;

    /**
     * The context comes first here, while the sibling adapters take the list first, so argument
     * order matters when switching between them.
     */
    public GroupDetailAdapter(Context context,@Nullable List<GroupMemberBean> data) {
        super(R.layout.em_grid_owner,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        helper.setText(R.id.tv_name,item.getNickname());
        GlideUtils.loadHeadImage(mContext,item.getImage(),((CircleImageView)helper.getView(R.id.iv_avatar)));
    }
}
