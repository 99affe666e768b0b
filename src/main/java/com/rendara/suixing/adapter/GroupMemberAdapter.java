/*
 * Binds group members as rows of item_rv_groupmember. Each row shows the nickname and a circular
 * avatar loaded through GlideUtils, and the top divider appears above the first row only.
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

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean,BaseViewHolder> {

    private Context mContext;

    public GroupMemberAdapter(@Nullable List<GroupMemberBean> data,Context ctx) {
        super(R.layout.item_rv_groupmember,data);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        // The visibility is set in both branches because a recycled view from position 0 would
        // otherwise keep its divider at a later position.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.lineTop, true);
        }else{
            helper.setVisible(R.id.lineTop, false);
        }
        helper.setText(R.id.tv_name,item.getNickname());
        GlideUtils.loadHeadImage(mContext,item.getImage(),(CircleImageView)helper.getView(R.id.iv_head));
    }
}
