/*
 * Renders the feed of DynamicBean posts. convert runs a fixed sequence: it registers clickable
 * child ids, fills in user info, sets like/comment/collect icons and counts, and previews up to
 * two comments. It then chooses between the repost and original-post layouts and finally loads the
 * nine-grid pictures. A repost (type 1) shows the reposter's added text with a blue "@nickname:"
 * prefix inside a tinted box, with the reposted text below it. Other types show their own text
 * with no box. Picture taps reach OnImageClickListener with the full URL list and the grid's image
 * views.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kcrason.highperformancefriendscircle.adapters.NineImageAdapter;
import com.kcrason.highperformancefriendscircle.widgets.NineGridView;
import com.rendara.suixing.adapter.viewholder.DiscoverViewHolder;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.ScreenUtil;
import com.rendara.suixing.utils.StringUtil;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述:动态列表适配器
 */


public class DynamicAdapter extends BaseQuickAdapter<DynamicBean, DiscoverViewHolder> {


    /**
     * Needed by StringUtil.getWeiBoText and by each NineImageAdapter created in setDynamicImg.
     */
    private Context mContext;
    private OnImageClickListener onImageClickListener;

    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    public static interface OnImageClickListener {
        void onImageClick(int position, View view, List<String> picUrlList, SparseArray<ImageView> sparseArray);
    }

    /**
     * Built once in the constructor and shared by every NineImageAdapter made in setDynamicImg:
     * centre-crop thumbnails that cross-fade in.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    public DynamicAdapter(int layoutResId, @Nullable List<DynamicBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        //配置一些加载相册时需要的属性
        mRequestOptions = new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    protected void convert(DiscoverViewHolder helper, DynamicBean item) {
        setEvent(helper, item);
        // The collect-count area is hidden on every bind, whatever the item's collect state.
        helper.getView(R.id.ll_collect_count).setVisibility(View.GONE);
        //用户信息
        setUserInfo(helper, item);
        //操作项
        setOprationCount(helper, item);
        //两条评论
        setTwoComments(helper, item);
        LinearLayout layoutDynamicZhuanfa = helper.getView(R.id.layout_dynamic_zhuanfa);
        TextView zhuanfaText = helper.getView(R.id.tv_dynamic_zhuanfa_text);
        NineGridView nineGridView = helper.getView(R.id.iv_nine_grid_layout);
        // These are the grid's live layout params, and setMargins below edits them in place. Both
        // branches set all four margins, so a recycled holder never keeps the other branch's
        // spacing.
        LinearLayout.LayoutParams nineParams = (LinearLayout.LayoutParams) nineGridView.getLayoutParams();

        if(item.getType() == 1){
            //元动态被转发类型为1，也有可能是转发别人的转发
            layoutDynamicZhuanfa.setBackgroundResource(R.drawable.dynamic_zhuanfa_item);
            // Empty context means the user reposted without adding text, so the line above the
            // reposted content is hidden.
            if(TextUtils.isEmpty(item.getContext())){
                //转发自己转发的，用户没有添加其它内容
                zhuanfaText.setVisibility(View.GONE);
            }else{
                //转发自己转发的，用户添加其它内容
                zhuanfaText.setVisibility(View.VISIBLE);
                // For example, nickname "Li" and context "nice" give "@Li: nice".
                String str = "@" + item.getZzNickName() + ": " + item.getContext();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                // The span end of nickname length + 2 covers "@", the nickname and ":". For "Li"
                // the end is 4, so "@Li:" is blue and the space is not. getZzNickName must not be
                // null here, because its length is taken.
                style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, item.getZzNickName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置颜色
                TextView textView = (TextView) helper.getView(R.id.tv_dynamic_zhuanfa_text);
                textView.setText(style);
            }
            nineParams.setMargins(ScreenUtil.dp2px(8),ScreenUtil.dp2px(5),0,ScreenUtil.dp2px(8));
            // For a repost the main text comes from getZfContext, while getContext holds the
            // reposter's added text shown above.
            setContent(helper, item.getZfContext());
        }else{
            zhuanfaText.setVisibility(View.GONE);
            layoutDynamicZhuanfa.setBackgroundResource(0);
            // An original post gets no tinted background and tighter grid margins.
            nineParams.setMargins(0,ScreenUtil.dp2px(3),0,0);
            setContent(helper, item.getContext());
        }
        //图片信息
        setDynamicImg(item.getImages(), nineGridView);
    }

    /**
     * Previews at most the first two comments. A list of three or more still shows only indexes 0
     * and 1.
     */
    private void setTwoComments(DiscoverViewHolder helper, DynamicBean item) {
        LinearLayout id_ll_two_comments = helper.getView(R.id.id_ll_two_comments);
        List<CommentListBean> commentsList =  item.getComments();
        if(commentsList !=null && !commentsList.isEmpty()){

            id_ll_two_comments.setVisibility(View.VISIBLE);
            LinearLayout id_ll_first_comments = helper.getView(R.id.id_ll_first_comments);
            LinearLayout id_ll_second_comments = helper.getView(R.id.id_ll_second_comments);
            // With one comment the second row is hidden so a recycled holder cannot show a stale
            // second comment.
            if (commentsList.size()==1){
                id_ll_first_comments.setVisibility(View.VISIBLE);
                id_ll_second_comments.setVisibility(View.GONE);
            }else if(commentsList.size()>=2){
                id_ll_first_comments.setVisibility(View.VISIBLE);
                id_ll_second_comments.setVisibility(View.VISIBLE);
                helper.setText(R.id.id_tv_second_comments_name,item.getComments().get(1).getNickname()+":");
                helper.setText(R.id.id_tv_second_comments_content,item.getComments().get(1).getContext());
            }
            // The first comment is filled in after the size check, so it is set in both the
            // one-comment and two-or-more cases.
            helper.setText(R.id.id_tv_first_comments_name,item.getComments().get(0).getNickname()+":");
            helper.setText(R.id.id_tv_first_comments_content,item.getComments().get(0).getContext());
        }else{
            id_ll_two_comments.setVisibility(View.GONE);
        }
    }

    private void setContent(DiscoverViewHolder helper, String content) {
        ((TextView) helper.getView(R.id.tv_weibo_text)).setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(content)) {
            helper.getView(R.id.tv_weibo_text).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_weibo_text).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_weibo_text, StringUtil.getWeiBoText(mContext, content));
        }
    }


    private void setOprationCount(DiscoverViewHolder helper, DynamicBean item) {
        ImageView idIvLike = helper.getView(R.id.id_iv_like);
        // These flags are ints: any value above zero shows the active icon, and zero or below
        // shows the normal one. The same rule holds for comment and collect.
        if(item.getIsPraise()>0){
            idIvLike.setImageResource(R.mipmap.dynamic_liked);
        }else{
            idIvLike.setImageResource(R.mipmap.dynamic_like);
        }
        ImageView idIvComment = helper.getView(R.id.id_iv_comment);
        if(item.getIsComment()>0){
            idIvComment.setImageResource(R.mipmap.dynamic_commented);
        }else{
            idIvComment.setImageResource(R.mipmap.dynamic_comment);
        }
        ImageView idIvCollect = helper.getView(R.id.id_iv_collect);
        if(item.getIsCollect()>0){
            idIvCollect.setImageResource(R.mipmap.dynamic_collected);
        }else{
            idIvCollect.setImageResource(R.mipmap.dynamic_collect);
        }
        ImageView idIvZhuanfa = helper.getView(R.id.id_iv_zhuanfa);
        // Counts are prefixed with "" so setText receives a String; an int argument would be taken
        // as a string resource id.
        helper.setText(R.id.tv_like_count, "" + item.getPraiseCount());
        helper.setText(R.id.tv_comment_count, "" + item.getCommentsCount());
        helper.setText(R.id.tv_collect_count, "" + item.getCollectCount());
        helper.setText(R.id.tv_zhuanfa_count, "" + item.getForwardCount());
    }

    private void setUserInfo(DiscoverViewHolder helper, DynamicBean item) {
        ImageView ivHeadView = helper.getView(R.id.iv_dynamic_icon);
        GlideUtils.loadDynamicHeadImage(item.getHeadPortrait(),ivHeadView);
        if (item.getNickname() != null) {
            helper.setText(R.id.tv_dynamic_userName, item.getNickname());
        }

        if(TextUtils.isEmpty(item.getAddress())){
            helper.getView(R.id.tv_dynamic_location).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_dynamic_location).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_dynamic_location, "" + item.getAddress());
        }

        // The create time is passed as text, the form this formatter takes.
        helper.setText(R.id.tv_dynamic_create_time, DataUtil.getTimeByCurrentMills3("" + item.getCreateTime()));
    }

    /**
     * Every id registered here reports taps to the host's child-click listener on the base
     * adapter.
     */
    private void setEvent(DiscoverViewHolder helper, DynamicBean item) {
        helper.addOnClickListener(R.id.ll_like_count);
        helper.addOnClickListener(R.id.ll_comment_count);
        helper.addOnClickListener(R.id.ll_collect_count);
        helper.addOnClickListener(R.id.ll_zhuanfa_count);
        helper.addOnClickListener(R.id.iv_dynamic_icon);
        helper.addOnClickListener(R.id.id_iv_more);
        helper.addOnClickListener(R.id.layout_weibo_content);
        helper.addOnClickListener(R.id.tv_weibo_text);
        helper.addOnClickListener(R.id.item_dynamic_img);
        helper.addOnClickListener(R.id.layout_dynamic_zhuanfa);
        helper.addOnClickListener(R.id.layout_dynamic_zhuanfaTvContent);

        // The delete area is registered only when the post's userId equals the current user's id.
        if(item.getUserId() == UserUtil.getUserIdInt()){
            helper.addOnClickListener(R.id.ll_delete);
        }
    }


    /**
     * 绑定解析图片列表
     *
     * @param images
     * @param nineGridlayout
     */
    private void setDynamicImg(String images, final NineGridView nineGridlayout) {
        // Hiding the grid first means every early return leaves it hidden, even on a recycled row.
        nineGridlayout.setVisibility(View.GONE);
        // Only a value starting with "http" is treated as a picture list. Anything else, including
        // null or empty, means no pictures.
        if (TextUtils.isEmpty(images) || !images.startsWith("http")) {
            return;
        }
        //解析图片
        final List<String> pic_urls = new ArrayList<>();
        String[] strings = images.split(",");
        if (strings == null) {
            pic_urls.add(images);
        } else {
            pic_urls.addAll(Arrays.asList(strings));
        }

        if (pic_urls == null)
            return;
        nineGridlayout.setVisibility(View.VISIBLE);
        // The list and the grid are captured as finals, so a tap reports its position within the
        // grid plus the full URL list and the grid's image views.
        nineGridlayout.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
              if (onImageClickListener!=null){
                  onImageClickListener.onImageClick(position,view, pic_urls, nineGridlayout.getImageViews());
              }
            }
        });
        // A new NineImageAdapter is made on each bind, reusing the shared request and transition
        // options.
        nineGridlayout.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, pic_urls));
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
        this.onImageClickListener = onImageClickListener;
    }
}
