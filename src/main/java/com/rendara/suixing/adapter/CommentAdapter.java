/*
 * Binds CommentListBean entries to rows with nickname, relative time, avatar, an optional single
 * picture and a vertical list of nested replies. Taps on the avatar go through the base adapter's
 * child-click mechanism. Taps on the picture go to this adapter's own OnClickListener, together
 * with the item's images string.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kcrason.highperformancefriendscircle.widgets.VerticalCommentWidget;
import com.rendara.suixing.adapter.viewholder.CommentViewHolder;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.view.ninegridlayout.OneImage;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean, CommentViewHolder> {

    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onClickListener(View view,String url);
    }

    public CommentAdapter(int layoutResId, @Nullable List<CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommentViewHolder helper, final CommentListBean item) {
        // Registering the avatar id makes the base adapter send its taps to whatever child-click
        // listener the host set.
        helper.addOnClickListener(R.id.iv_weibo_icon);
        helper.setText(R.id.tv_dynamic_userName, item.getNickname());
        helper.setText(R.id.tv_dynamic_create_time, "" + DataUtil.getTimeByCurrentMills("" + item.getCreateTime()));
        ImageView ivHeadView = helper.getView(R.id.iv_weibo_icon);
        GlideUtils.loadImage(item.getHeadPortrait(),ivHeadView );
        OneImage oneImage = helper.getView(R.id.iv_one_image);
        // The GONE branch matters because holders are recycled and would otherwise keep the
        // previous comment's picture visible.
        if (!TextUtils.isEmpty(item.getImages())){
            oneImage.setVisibility(View.VISIBLE);
            oneImage.setImageUrl(item.getImages());
            // A new listener is attached on each bind, replacing the old item's, so a tap reports
            // the current item's images. onClickListener is read at tap time, so setting it after
            // binding still works.
            oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (onClickListener!=null){
                      // The raw images string is passed unsplit, the same value given to
                      // setImageUrl.
                      onClickListener.onClickListener(v, item.getImages());
                  }
                }
            });
        }else{
            oneImage.setVisibility(View.GONE);
        }

        //评论List
        VerticalCommentWidget verticalCommentWidget= helper.getView(R.id.vertical_comment_widget);
        verticalCommentWidget.addComments(item.getCommentBeanList(), false);


    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
