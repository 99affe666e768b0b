/*
 * Shows one post passed in through the launching Intent: the author header, the post text (or, for
 * a repost, the reposted text with a colored @nickname prefix), an image grid and the like,
 * comment, collect and forward counts. It then asks DynamicPresenter for the post's comments and
 * shows them in a RecyclerView. User actions such as like, send comment, report, open a profile or
 * open the full comment editor are passed to the presenter. Its callbacks on IDynamicView update
 * the icons and counts and append to mCommentBeanList, the list that CommentAdapter renders.
 * Results are re-broadcast through EventManager and CommentsUtils together with the post's list
 * position. A subscriber also accepts comment updates for the post. Most handlers read dynamicBean
 * without a null check, so the screen expects the KEY_DYNAMIC extra to be present.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.kcrason.highperformancefriendscircle.adapters.NineImageAdapter;
import com.kcrason.highperformancefriendscircle.beans.CommentBean;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.kcrason.highperformancefriendscircle.widgets.NineGridView;
import com.rendara.suixing.adapter.CommentAdapter;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.eventbus.CommentSuccessEventBus;
import com.rendara.suixing.presenter.DynamicPresenter;
import com.rendara.suixing.presenter.view.IDynamicView;
import com.rendara.suixing.utils.CommentsUtils;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ScreenUtil;
import com.rendara.suixing.utils.SoftKeyBoardListener;
import com.rendara.suixing.utils.StringUtil;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * des：微博详情
 */
public class DynamicDetailActivity extends BaseActivity<DynamicPresenter> implements IDynamicView {
    /**
     * Glide options created in setDynamicImg and handed to NineImageAdapter, giving center-crop
     * images that cross-fade in.
     */
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    /**
     * The post shown here, read from the KEY_DYNAMIC extra in initData; its comment count and
     * comments are changed in place by the event subscriber.
     */
    private DynamicBean dynamicBean;
    /**
     * Full-screen image viewer shared by comment images and the post's image grid; it is built in
     * initImageWatcher and only used when an image is tapped.
     */
    private ImageWatcherHelper ivHelper;
    /**
     * Extra keys written by goToDynamicDetailActivity and read back in initData.
     */
    public static String KEY_DYNAMIC = "key_dynamic";
    public static String KEY_POSITIOIN = "key_position";
    /**
     * Fetched in initInputMethodManager; used only to close the keyboard before a comment is sent.
     */
    private InputMethodManager mInputManager;
    /**
     * Index of the post in the caller's list, 0 when the extra is absent; sent back with the
     * praise and comment broadcasts so the caller can match its row.
     */
    private int position;

    /**
     * 包含微博评论的RecyclerView
     */
    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;
    /**
     * Comment input; the keyboard listener switches its height between 80dp and 33dp.
     */
    @BindView(R.id.et_content)
    EditText mCommentEt;
    /**
     * Opens the full comment editor; visible only while the soft keyboard is showing.
     */
    @BindView(R.id.iv_spread)
    ImageView mIvSpread;
    @BindView(R.id.iv_dynamic_icon)//头像
    CircleImageView iv_dynamic_icon;
    @BindView(R.id.tv_dynamic_userName)//昵称
            TextView tv_dynamic_userName;
    @BindView(R.id.tv_dynamic_location)//位置
            TextView tv_dynamic_location;
    @BindView(R.id.tv_dynamic_create_time)//时间
            TextView tv_dynamic_create_time;
    @BindView(R.id.tv_weibo_text)//文字
            TextView tv_weibo_text;
    @BindView(R.id.id_iv_like)
    ImageView id_iv_like;
    @BindView(R.id.id_iv_comment)
    ImageView id_iv_comment;
    @BindView(R.id.id_iv_zhuanfa)
    ImageView id_iv_zhuanfa;
    @BindView(R.id.id_iv_collect)
    ImageView id_iv_collect;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_zhuanfa_count)
    TextView tv_zhuanfa_count;
    @BindView(R.id.iv_nine_grid_layout)//图片
            NineGridView iv_nine_grid_layout;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.id_emptyLayout)
    EmptyLayout idEmptyLayout;
    /**
     * Wraps the reposted content; it gets a background only for type 1 posts and is cleared
     * otherwise.
     */
    @BindView(R.id.layout_dynamic_zhuanfa)//转发内容父控件
            LinearLayout layout_dynamic_zhuanfa;
    @BindView(R.id.tv_dynamic_zhuanfa_userName)//转发人昵称
            TextView tv_dynamic_zhuanfa_userName;
    @BindView(R.id.tv_dynamic_zhuanfa_text)//转发文字
            TextView tv_dynamic_zhuanfa_text;
    /**
     * 评论列表适配器
     */
    private CommentAdapter mCommentAdapter;

    /**
     * Backing list of CommentAdapter, passed in at construction; comments are added to this same
     * instance and followed by notifyDataSetChanged rather than replacing the list.
     */
    private List<CommentListBean> mCommentBeanList = new ArrayList<>();

    /**
     * DynamicBean is written with putExtra and read back with getParcelableExtra, so it must be
     * Parcelable. mPosition travels to the praise and comment broadcasts.
     */
    public static void goToDynamicDetailActivity(Activity activity, int mPosition, DynamicBean data) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC, data);
        intent.putExtra(KEY_POSITIOIN, mPosition);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // ivHelper is created here; the listeners set up in initRecyclerview and setDynamicImg
        // read it only when an image is tapped.
        initImageWatcher();
        initSoftKeyBoard();
        initInputMethodManager();
        initRecyclerview();
    }

    private void initRecyclerview() {
        //初始化RecyclerView
        mCommentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to mCommentBeanList, so later additions appear after a
        // notify without setting a new adapter.
        mCommentAdapter = new CommentAdapter(R.layout.item_comment, mCommentBeanList);
        mCommentRv.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnClickListener(new CommentAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, String url) {
                // The single tapped image becomes a one-item list; putting the view at key 0 pairs
                // it with Uri 0 so the viewer can animate open from that view.
                Uri uri = Uri.parse(url);
                List<Uri> imageList = new ArrayList<>(1);
                imageList.add(uri);
                SparseArray<ImageView> imageViews = new SparseArray<>();
                ImageView imageView = (ImageView) view;
                imageViews.put(0, imageView);
                ivHelper.show(imageView, imageViews, imageList);
            }
        });
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_weibo_icon://评论人头像
                        // Own comments, where the logged-in id equals fromUid, open the user's own
                        // profile; any other commenter opens PersonOtherInfoActivity with their id
                        // under intent_otherpeopleId.
                        if (UserUtil.getUserIdInt() == ((CommentListBean) adapter.getItem(position)).getFromUid()) {
                            startActivity(new Intent(DynamicDetailActivity.this, PersonMyInfoActivity.class));
                        } else {
                            startActivity(new Intent(DynamicDetailActivity.this, PersonOtherInfoActivity.class).putExtra("intent_otherpeopleId", ((CommentListBean) adapter.getItem(position)).getFromUid()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        // Every later presenter call in this screen uses this instance.
        mPresenter = new DynamicPresenter(this);
        // If the extra is missing, dynamicBean stays null and neither the header nor the comment
        // request runs.
        dynamicBean = getIntent().getParcelableExtra(KEY_DYNAMIC);
        position = getIntent().getIntExtra(KEY_POSITIOIN, 0);
        if (dynamicBean != null) {
            setData();
            // The trailing 2 is the same type code sent with the praise, add-comment and complaint
            // requests and to DynamicCommentActivity.
            mPresenter.requestCommentList((int) UserUtil.getUserId(), dynamicBean.getId(), 2);
        }
    }

    /**
     * Each returned comment gets a one-element CommentBean list built from its text with type 0,
     * and build(context) is run before the adapter sees it; null or empty results show the empty
     * layout instead.
     */
    @Override
    public void loadDynamicDetailsSuccess(List<CommentListBean> mData) {
        if (mData != null && !mData.isEmpty()) {
            //处理成CommentBean
            for (CommentListBean commentBean : mData) {
                CommentBean mBean = new CommentBean();
                mBean.setCommentContent(commentBean.getContext());
                mBean.setCommentType(0);
                mBean.build(getApplicationContext());
                List<CommentBean> list = new ArrayList<>();
                list.add(mBean);
                commentBean.setCommentBeanList(list);
            }
            // Appends after any entries already present rather than replacing them.
            mCommentBeanList.addAll(mData);
            mCommentAdapter.notifyDataSetChanged();
        } else {
            // notifyItemChangeAdapter hides this empty state again when the first comment is
            // added.
            showEmpty();
        }
    }

    @Override
    public void getDynamicDetailsSuccess(DynamicBean mDynamicBean) {

    }

    private void setData() {
        setUserInfo();
        setOprationCount();
        LinearLayout.LayoutParams nineLayoutParams = (LinearLayout.LayoutParams) iv_nine_grid_layout.getLayoutParams();
        if (dynamicBean.getType() == 1) {//转发
            layout_dynamic_zhuanfa.setBackgroundResource(R.drawable.dynamic_zhuanfa_item);
            if (TextUtils.isEmpty(dynamicBean.getContext())) {
                tv_dynamic_zhuanfa_text.setVisibility(View.GONE);
            } else {
                tv_dynamic_zhuanfa_text.setVisibility(View.VISIBLE);
                // With nickname "Ann" and text "hi" this gives "@Ann: hi"; the span end is 3 + 2 =
                // 5, which colors "@Ann:" and leaves the space and text uncolored.
                String aitStr = "@" + dynamicBean.getZzNickName() + ": " + dynamicBean.getContext();
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(aitStr);
                ssb1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, dynamicBean.getZzNickName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_dynamic_zhuanfa_text.setText(ssb1);
            }
            // dp values are converted to pixels; inside the repost panel the grid is indented 8dp
            // and gets a bottom margin, while plain posts only get 3dp on top.
            nineLayoutParams.setMargins(ScreenUtil.dp2px(8.0F), ScreenUtil.dp2px(5.0F), 0, ScreenUtil.dp2px(8.0F));
            setContent(dynamicBean.getZfContext());
        } else {
            tv_dynamic_zhuanfa_text.setVisibility(View.GONE);
            // Resource id 0 removes any background left from an earlier repost layout.
            layout_dynamic_zhuanfa.setBackgroundResource(0);
            nineLayoutParams.setMargins(0, ScreenUtil.dp2px(3.0F), 0, 0);
            setContent(dynamicBean.getContext());
        }
        setDynamicImg(dynamicBean.getImages(), iv_nine_grid_layout);
    }

    private void setUserInfo() {
        // A null nickname leaves the view's existing text; an empty address hides the location
        // row.
        GlideUtils.loadDynamicHeadImage(dynamicBean.getHeadPortrait(), iv_dynamic_icon);
        if (dynamicBean.getNickname() != null) {

            tv_dynamic_userName.setText(dynamicBean.getNickname());
        }
        if (TextUtils.isEmpty(dynamicBean.getAddress())) {
            tv_dynamic_location.setVisibility(View.GONE);
        } else {
            tv_dynamic_location.setVisibility(View.VISIBLE);
            tv_dynamic_location.setText(dynamicBean.getAddress());
        }

        // Concatenating with "" turns the numeric create time into the String that DataUtil
        // expects.
        tv_dynamic_create_time.setText(DataUtil.getTimeByCurrentMills3("" + dynamicBean.getCreateTime()));
    }

    private void setContent(String content) {
        // LinkMovementMethod is set before the text so clickable spans from
        // StringUtil.getWeiBoText respond to taps; it is set even when the view is hidden.
        tv_weibo_text.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(content)) {
            tv_weibo_text.setVisibility(View.GONE);
        } else {
            tv_weibo_text.setVisibility(View.VISIBLE);
            tv_weibo_text.setText(StringUtil.getWeiBoText(mContext, content));
        }
    }

    private void setOprationCount() {
        // Each flag counts as on when it is above 0. The like count is written inside
        // praiseOrCancelPraiseImageView, so only the comment, collect and forward counts are set
        // here.
        praiseOrCancelPraiseImageView(dynamicBean.getIsPraise() > 0 ? true : false);
        commentsImageView(dynamicBean.getIsComment() > 0 ? true : false);
        if (dynamicBean.getIsCollect() > 0) {
            id_iv_collect.setImageResource(R.mipmap.dynamic_collected);
        } else {
            id_iv_collect.setImageResource(R.mipmap.dynamic_collect);
        }
        tv_comment_count.setText(String.valueOf(dynamicBean.getCommentsCount()));
        tv_collect_count.setText(String.valueOf(dynamicBean.getCollectCount()));
        tv_zhuanfa_count.setText(String.valueOf(dynamicBean.getForwardCount()));
    }

    /**
     * 评论
     *
     * @param showCommentView
     */
    private void commentsImageView(boolean showCommentView) {
        // The filled icon is shown when the current user has commented; updateCommentView passes
        // commentsCount > 0 instead.
        if (showCommentView) {
            id_iv_comment.setImageResource(R.mipmap.dynamic_commented);
        } else {
            id_iv_comment.setImageResource(R.mipmap.dynamic_comment);
        }
    }

    /**
     * 点赞标记状态
     *
     * @param praise
     */
    private void praiseOrCancelPraiseImageView(boolean praise) {
        if (praise) {
            id_iv_like.setImageResource(R.mipmap.dynamic_liked);
        } else {
            id_iv_like.setImageResource(R.mipmap.dynamic_like);
        }
        // The count always comes from dynamicBean, not from the bean given to showPraiseSuccess.
        tv_like_count.setText(String.valueOf(dynamicBean.getPraiseCount()));
    }

    /**
     * The grid is hidden first and shown only when images is non-empty and starts with "http". The
     * string is split on commas, so two comma-separated URLs give a two-item list and a string
     * with no comma gives one item.
     */
    private void setDynamicImg(String images, final NineGridView nineGridlayout) {
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        nineGridlayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(images) && images.startsWith("http")) {
            final List<String> pic_urls = new ArrayList<>(); //动态分解图片地址
            String imagesArrays[] = images.split(",");
            if (imagesArrays == null) {
                pic_urls.add(images);
            } else {
                pic_urls.addAll(Arrays.asList(imagesArrays));
            }
            if (pic_urls == null) {
                return;
            }
            nineGridlayout.setVisibility(View.VISIBLE);
            // Each tap rebuilds the Uri list from all URLs and passes the grid's own image views,
            // so the viewer opens from the tapped cell and can page through the other images.
            nineGridlayout.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    List<Uri> imageList = new ArrayList<>();
                    for (String url : pic_urls) {
                        imageList.add(Uri.parse(url));
                    }
                    ivHelper.show((ImageView) view, nineGridlayout.getImageViews(), imageList);
                }
            });
            nineGridlayout.setAdapter(new NineImageAdapter(this, mRequestOptions, mDrawableTransitionOptions, pic_urls));
        } else {
            return;
        }
    }

    private void initImageWatcher() {
        // The status bar height is passed as an offset so the opening animation starts at the
        // correct Y position; error_picture is shown for images that fail to load.
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(Utils.calcStatusBarHeight(this)) // 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
        ;
    }

    /**
     * 初始化软键盘监听
     */
    private void initSoftKeyBoard(){
        // When the keyboard shows, the input grows to 80dp with top-aligned text and iv_spread
        // appears; when it hides, the input returns to 33dp with centered text and iv_spread
        // disappears.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                layoutParams.height = ScreenUtil.instance(DynamicDetailActivity.this).dip2px(80);
                mCommentEt.setLayoutParams(layoutParams);
                mCommentEt.setGravity(Gravity.TOP);
                mIvSpread.setVisibility(View.VISIBLE);
            }
            @Override
            public void keyBoardHide(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                layoutParams.height = ScreenUtil.instance(DynamicDetailActivity.this).dip2px(33);
                mCommentEt.setLayoutParams(layoutParams);
                mCommentEt.setGravity(Gravity.CENTER_VERTICAL);
                mIvSpread.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.title_iv_back, R.id.ll_like_count, R.id.ll_comment_count, R.id.ll_zhuanfa_count, R.id.id_iv_more, R.id.iv_dynamic_icon, R.id.btn_send, R.id.iv_spread})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.btn_send:
                // The keyboard is closed even when sendComment rejects empty input.
                hiddrenSoft();
                sendComment();
                break;
            case R.id.id_iv_more:
                share();
                break;
            case R.id.iv_dynamic_icon:
                // Same own-or-other profile rule as the comment avatars, applied to the post's
                // author.
                if (UserUtil.getUserIdInt() == dynamicBean.getUserId()) {
                    startActivity(new Intent(this, PersonMyInfoActivity.class));
                } else {
                    startActivity(new Intent(this, PersonOtherInfoActivity.class).putExtra("intent_otherpeopleId", dynamicBean.getUserId()));
                }
                break;
            case R.id.iv_spread:
                if (dynamicBean != null) {
                    // Opens the full comment editor; the fade transition is applied even when
                    // dynamicBean is null.
                    DynamicCommentActivity.toCommentActivity(this, dynamicBean, position, 2);
                }
                overridePendingTransition(com.hyphenate.easeui.R.anim.fade_in, com.hyphenate.easeui.R.anim.fade_out);
                break;
            case R.id.ll_like_count:
                // Sends the current praise flag together with the post and its list position.
                int status = dynamicBean.getIsPraise();
                mPresenter.requestPraise((int) UserUtil.getUserId(), dynamicBean.getId(), 2, status, dynamicBean, position);
                break;
            case R.id.ll_zhuanfa_count:
                DynamicReprintActivity.toDynamicReprintActivity(this, dynamicBean);
                break;
        }
    }

    /**
     * 评论
     */
    private void sendComment() {
        // Input is trimmed, so text made only of whitespace shows a toast and sends no request.
        String commentStr = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            showToast("评论不能为空呀");
            return;
        }
        mPresenter.requestAddComment((int) UserUtil.getUserId(), dynamicBean.getId(), commentStr, 2, 0);
    }

    /**
     * 分享,举报
     */
    private void share() {
        // The share link carries the author id and the post id as query parameters.
        String dynamic_url = "http://share.example:8084/detail/page/dynamic.html?userId=" + dynamicBean.getUserId() + "&dynamicId=" + dynamicBean.getId();
        final ShareAppDailog shareAppDailog = ShareAppDailog.getInstance("分享到", 1, dynamic_url,
                dynamicBean.getNickname(), dynamicBean.getContext(), 2, dynamicBean.getId());
        // Only report id 1 is handled: it files a complaint against the post's author and post
        // with an empty reason, then closes the dialog.
        shareAppDailog.setReportListener(new ShareAppDailog.ReportListener() {
            @Override
            public void onReportListener(int id) {
                switch (id) {
                    case 1:
                        if (dynamicBean == null) return;
                        mPresenter.addComplaint(dynamicBean.getUserId(), dynamicBean.getId(), 2, "");
                        shareAppDailog.dismiss();
                        break;
                }
            }
        });
        shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
    }

    @Override
    public void showPraiseSuccess(DynamicBean data, int mPosition) {
        // The icon follows the returned bean's flag; the returned bean and position are then
        // posted under eventbuspraisesuccess so other subscribers can update the same item.
        praiseOrCancelPraiseImageView(data.getIsPraise() > 0 ? true : false);
        CommentSuccessEventBus commentSuccessEventBus = new CommentSuccessEventBus(data, mPosition);
        EventManager.post("eventbuspraisesuccess", commentSuccessEventBus);
    }

    @Override
    public void showAddCommentSuccess(CommentListBean commentBean) {
        // Broadcasts the new comment with the list position, clears the input, refreshes the count
        // from dynamicBean, then appends the comment to the list.
        LogUtils.d("话题地点评论成功 commentsCount=" + dynamicBean.getCommentsCount());
        CommentsUtils.postAddCommentsMsg(position,dynamicBean,commentBean);
        updateCommentView();
        notifyItemChangeAdapter(commentBean);
    }

    @Override
    public void showCollectSuccess(DynamicBean data, int mPosition) {

    }

    @Override
    public void addComplaintSuccess() {
        showToast("举报成功");
    }

    @Override
    public void showEmpty() {
        idEmptyLayout.showEmpty();
    }

    @Override
    public void showData(List<DynamicBean> data) {

    }

    @Override
    public void getDynamicListRefreshSuc(List<DynamicBean> data) {

    }

    @Override
    public void getDynamicListRefreshFail() {

    }

    @Override
    public void getDynamicListLoadMoreSuc(List<DynamicBean> data) {

    }

    @Override
    public void getDynamicListLoadMoreFail() {

    }

    /**
     * Runs on the main thread for events tagged eventbuscommentsuccess. It acts only when the
     * incoming count is higher than the local one. For example, a local count of 3 and an incoming
     * 4 copy the count and comments and append the last incoming comment, while an incoming 3
     * changes nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuscommentsuccess")
    public void subCommentSuccess(CommentSuccessEventBus eventBus) {
        DynamicBean data = eventBus.getDynamicBean();
        if (data.getCommentsCount() > dynamicBean.getCommentsCount()) {
            LogUtils.e("评论数是" + dynamicBean.getCommentsCount());
            dynamicBean.setCommentsCount(data.getCommentsCount());
            dynamicBean.setIsComment(data.getCommentsCount());
            dynamicBean.setComments(data.getComments());
            updateCommentView();
            // Reads the last element, so the incoming comments list must be non-empty whenever the
            // count has grown.
            notifyItemChangeAdapter(data.getComments().get(data.getComments().size() - 1));
        }
    }

    private void updateCommentView() {
        // Clearing the input here means the text stays in place if the send fails.
        mCommentEt.setText("");
        tv_comment_count.setText("" + dynamicBean.getCommentsCount());
        // The comment icon is filled whenever the post has at least one comment.
        commentsImageView(dynamicBean.getCommentsCount() > 0 ? true : false);
    }

    /**
     * 加入展示的评论列表
     *
     * @param mData
     */
    private void notifyItemChangeAdapter(CommentListBean mData) {
        // Before the first comment is added, the empty layout is hidden and the list shown again,
        // undoing showEmpty.
        if (mCommentBeanList.isEmpty()) {
            idEmptyLayout.hide();
            mCommentRv.setVisibility(View.VISIBLE);
        }
        //处理成CommentBean
        CommentBean commentBean = new CommentBean();
        commentBean.setCommentContent(mData.getContext());
        commentBean.setCommentType(0);
        commentBean.build(getApplicationContext());
        List<CommentBean> list = new ArrayList<>();
        list.add(commentBean);
        mData.setCommentBeanList(list);
        // Every appended comment gets the logged-in user's head portrait.
        mData.setHeadPortrait(UserUtil.getUser().getHeadPortrait());
        mCommentBeanList.add(mData);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化软键盘的管理
     */
    private void initInputMethodManager() {
        // The screen keeps one manager for its whole lifetime; it is used only by hiddrenSoft.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏软件盘
     */
    private void hiddrenSoft() {
        // Uses the input's window token and flags 0 to close the keyboard that this field opened.
        mInputManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
    }
}
