/*
 * Shows the detail screen for one dynamic post, which may be a forward of another post: its
 * author, text, images, like, comment and forward counts, its comment list and a comment input
 * box. initData reads the post id from the launching intent and asks DynamicPresenter for the
 * details. The presenter answers through the IDynamicView callbacks, and getDynamicDetailsSuccess
 * stores the result in dynamicBean and fills every view from it. Click handling, sending a comment
 * and sharing all read that stored dynamicBean, so onViewClick ignores everything but the back
 * button until it is set. New comments arrive from the presenter's add-comment callback or from an
 * event bus message, and both paths append to the list that backs the adapter through
 * notifyItemChangeAdapter.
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
import com.rendara.suixing.utils.DataUtil;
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

public class DynamicZhunfaDetailActivity extends BaseActivity<DynamicPresenter> implements IDynamicView {

    /**
     * Intent extra key for the int post id; initData reads it with a default of 0 when the extra
     * is missing.
     */
    public static String KEY_DYNAMIC_ID = "key_dynamic_id";
    public static String KEY_POSITIOIN = "key_position";

    /**
     * Full-screen image viewer built in initImageWatcher and used by both the comment image clicks
     * and the nine-grid image clicks.
     */
    private ImageWatcherHelper ivHelper;

    /**
     * Rebuilt on every setDynamicImg call and handed, together with the transition options below,
     * to the NineImageAdapter that loads the grid images.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    @BindView(R.id.iv_nine_grid_layout)
    NineGridView iv_nine_grid_layout;
    private InputMethodManager mInputManager;

    private int dynamicBeanId;
    /**
     * Stays null until getDynamicDetailsSuccess delivers a non-null bean; code that dereferences
     * it depends on that callback having run.
     */
    private DynamicBean dynamicBean;

    @BindView(R.id.layout_dynamic_zhuanfa)
    LinearLayout layout_dynamic_zhuanfa;
    @BindView(R.id.tv_dynamic_zhuanfa_text)
    TextView tv_dynamic_zhuanfa_text;
    @BindView(R.id.tv_dynamic_zhuanfa_userName)
    TextView tv_dynamic_zhuanfa_userName;
    @BindView(R.id.id_iv_zhuanfa)
    ImageView id_iv_zhuanfa;

    @BindView(R.id.iv_dynamic_icon)
    CircleImageView iv_dynamic_icon;
    @BindView(R.id.tv_dynamic_userName)
    TextView tv_dynamic_userName;
    @BindView(R.id.tv_dynamic_create_time)
    TextView tv_dynamic_create_time;
    @BindView(R.id.tv_dynamic_location)
    TextView tv_dynamic_location;
    @BindView(R.id.tv_weibo_text)
    TextView tv_weibo_text;
    @BindView(R.id.id_emptyLayout)
    EmptyLayout idEmptyLayout;
    @BindView(R.id.id_iv_like)
    ImageView id_iv_like;
    @BindView(R.id.id_iv_comment)
    ImageView id_iv_comment;
    @BindView(R.id.id_iv_collect)
    ImageView id_iv_collect;

    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.tv_zhuanfa_count)
    TextView tv_zhuanfa_count;
    @BindView(R.id.et_content)
    EditText mCommentEt;
    @BindView(R.id.iv_spread)
    ImageView mIvSpread;

    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;

    private CommentAdapter mCommentAdapter;
    /**
     * Backing list shared with mCommentAdapter; it is changed in place and then
     * notifyDataSetChanged is called, so it must never be replaced by a new list object.
     */
    private List<CommentListBean> mCommentBeanList = new ArrayList<>();

    /**
     * Starts this screen with only the post id; everything else is fetched by initData.
     */
    public static void goToDynamicDetailActivity(Activity activity, int dynamicBeanId) {
        Intent intent = new Intent(activity, DynamicZhunfaDetailActivity.class);
        intent.putExtra(KEY_DYNAMIC_ID, dynamicBeanId);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        initImageWatcher();
        initSoftKeyBoard();
        initInputMethodManager();
        initRecyclerview();
    }

    //初始化评论列表
    private void initRecyclerview() {
        mCommentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentAdapter = new CommentAdapter(R.layout.item_comment, mCommentBeanList);
        mCommentRv.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnClickListener(new CommentAdapter.OnClickListener() {
            @Override
            public void onClickListener(View iv, String url) {
                // Wraps the single clicked comment image into a one-item uri list and a one-item
                // view array at index 0, so the viewer shows just that picture.
                Uri uri = Uri.parse(url);
                List<Uri> list = new ArrayList<>(1);
                list.add(uri);
                SparseArray<ImageView> sparseArray = new SparseArray<>();
                sparseArray.put(0, (ImageView) iv);
                ivHelper.show((ImageView) iv, sparseArray, list);
            }
        });

        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_weibo_icon:
                        // Compares the comment author's id with the logged-in user's id to open
                        // either the user's own profile or another user's profile, which receives
                        // the author id under intent_otherpeopleId.
                        if (UserUtil.getUserIdInt() == ((CommentListBean) adapter.getItem(position)).getFromUid()) {
                            startActivity(new Intent(DynamicZhunfaDetailActivity.this, PersonMyInfoActivity.class));
                        } else {
                            startActivity(new Intent(DynamicZhunfaDetailActivity.this, PersonOtherInfoActivity.class)
                                    .putExtra("intent_otherpeopleId", ((CommentListBean) adapter.getItem(position)).getFromUid()));
                        }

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
        // The presenter is created here, and the user id is narrowed to int before the details
        // request goes out.
        mPresenter = new DynamicPresenter(this);
        dynamicBeanId = getIntent().getIntExtra(KEY_DYNAMIC_ID, 0);
        mPresenter.requestDynamicDetails((int) UserUtil.getUserId(), dynamicBeanId);
    }

    @Override
    public void getDynamicDetailsSuccess(DynamicBean mDynamicBean) {
        LogUtils.d("获取动态详情");
        this.dynamicBean = mDynamicBean;
        if (dynamicBean != null) {
            setData();
            // A null or empty comment list shows the empty layout instead of rows.
            if (dynamicBean.getComments() == null || dynamicBean.getComments().isEmpty()) {
                showEmpty();
            } else {
                // Each comment's text is wrapped in a one-element CommentBean list of type 0,
                // built against the application context, which is the shape the comment rows
                // consume.
                for (CommentListBean bean : dynamicBean.getComments()) {
                    CommentBean commentBean = new CommentBean();
                    commentBean.setCommentContent(bean.getContext());
                    commentBean.setCommentType(0);
                    commentBean.build(getApplicationContext());
                    List<CommentBean> commentBeanList = new ArrayList<>();
                    commentBeanList.add(commentBean);
                    bean.setCommentBeanList(commentBeanList);
                }
                // The comments are appended to whatever mCommentBeanList already holds rather than
                // replacing it.
                mCommentBeanList.addAll(dynamicBean.getComments());
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDynamicDetailsSuccess(List<CommentListBean> commentBeen) {
    }

    /**
     * 设置数据
     */
    private void setData() {
        setUserInfo();
        setOprationCount();

        // The cast assumes the nine-grid view sits inside a LinearLayout; its margins are changed
        // in both branches below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_nine_grid_layout.getLayoutParams();
        //1表示转发类型
        if (dynamicBean.getType() == 1) {
            layout_dynamic_zhuanfa.setBackgroundResource(R.drawable.dynamic_zhuanfa_item);
            if (TextUtils.isEmpty(dynamicBean.getContext())) {
                tv_dynamic_zhuanfa_text.setVisibility(View.GONE);
            } else {
                tv_dynamic_zhuanfa_text.setVisibility(View.VISIBLE);
                String contentString = "@" + dynamicBean.getZzNickName() + ": " + dynamicBean.getContext();
                SpannableStringBuilder builder = new SpannableStringBuilder(contentString);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                // The blue span covers the "@", the nickname and the colon. With nickname "Ann"
                // and text "hi" the string is "@Ann: hi" and the span runs 0 to 5, coloring
                // "@Ann:" but not the space.
                builder.setSpan(blueSpan, 0, dynamicBean.getZzNickName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_dynamic_zhuanfa_text.setText(builder);
            }

            params.setMargins(ScreenUtil.dp2px(8), ScreenUtil.dp2px(5), 0, ScreenUtil.dp2px(8));
            setContent(dynamicBean.getZfContext());
        } else {
            tv_dynamic_zhuanfa_text.setVisibility(View.GONE);
            layout_dynamic_zhuanfa.setBackgroundResource(0);
            params.setMargins(0, ScreenUtil.dp2px(3), 0, 0);
            setContent(dynamicBean.getContext());
        }
        // Images are applied in both branches, so the grid is refreshed for forwarded and plain
        // posts alike.
        setDynamicImg(dynamicBean.getImages(), iv_nine_grid_layout);
    }

    /**
     * 设置信息
     */
    private void setUserInfo() {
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
        // The numeric creation time is turned into a string before DataUtil formats it.
        tv_dynamic_create_time.setText(DataUtil.getTimeByCurrentMills3(dynamicBean.getCreateTime() + ""));
    }

    /**
     * 设置文字
     *
     * @param content
     */
    private void setContent(String content) {
        // The link movement method is set before the text so that clickable spans produced by
        // StringUtil.getWeiBoText respond to taps.
        tv_weibo_text.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(content)) {
            tv_weibo_text.setVisibility(View.GONE);
        } else {
            tv_weibo_text.setVisibility(View.VISIBLE);
            tv_weibo_text.setText(StringUtil.getWeiBoText(mContext, content));
        }
    }

    /**
     * 设置计数操作
     */
    private void setOprationCount() {
        // Any positive praise or comment flag counts as set, and zero or a negative value counts
        // as not set.
        praiseOrCancelPraiseImageView(dynamicBean.getIsPraise() > 0 ? true : false);
        commentsImageView(dynamicBean.getIsComment() > 0 ? true : false);

        if (dynamicBean.getIsCollect() > 0) {
            id_iv_collect.setImageResource(R.mipmap.dynamic_collected);
        } else {
            id_iv_collect.setImageResource(R.mipmap.dynamic_collect);
        }

        // Counts are shown as plain numbers taken straight from the bean.
        tv_comment_count.setText(String.valueOf(dynamicBean.getCommentsCount()));
        tv_collect_count.setText(String.valueOf(dynamicBean.getCollectCount()));
        tv_zhuanfa_count.setText(String.valueOf(dynamicBean.getForwardCount()));
    }

    /**
     * 设置评论图标
     *
     * @param b true显示已评论图标,false显示未评论图标
     */
    private void commentsImageView(boolean b) {
        if (b) {
            id_iv_comment.setImageResource(R.mipmap.dynamic_commented);
        } else {
            id_iv_comment.setImageResource(R.mipmap.dynamic_comment);
        }
    }

    /**
     * 设置赞图标
     *
     * @param b
     */
    private void praiseOrCancelPraiseImageView(boolean b) {
        if (b) {
            id_iv_like.setImageResource(R.mipmap.dynamic_liked);
        } else {
            id_iv_like.setImageResource(R.mipmap.dynamic_like);
        }
        // The like count shown is always read from the dynamicBean field, not from a parameter.
        tv_like_count.setText(String.valueOf(dynamicBean.getPraiseCount()));
    }

    /**
     * 设置动态图片
     *
     * @param images
     */
    private void setDynamicImg(String images, final NineGridView nineGridlayout) {
        // The grid is hidden first and shown again only once a usable image string is found, so a
        // post without images leaves no empty grid.
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        nineGridlayout.setVisibility(View.GONE);
        // Only the start of the whole string is checked for "http"; the entries after the first
        // comma are not checked.
        if (TextUtils.isEmpty(images) || !images.startsWith("http")) {
            return;
        }
        final List<String> urls = new ArrayList<>();
        String[] imgArr = images.split(",");
        if (imgArr == null) {
            urls.add(images);
        } else {
            urls.addAll(Arrays.asList(imgArr));
        }
        if (urls == null) {
            return;
        }
        nineGridlayout.setVisibility(View.VISIBLE);
        nineGridlayout.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                // On each click the full uri list is rebuilt and passed with the grid's image
                // views, so the viewer can open at the tapped picture and page through all of
                // them.
                List<Uri> uriList = new ArrayList<>();
                for (String url : urls) {
                    uriList.add(Uri.parse(url));
                }
                ivHelper.show((ImageView) view, nineGridlayout.getImageViews(), uriList);
            }
        });
        nineGridlayout.setAdapter(new NineImageAdapter(this, mRequestOptions, mDrawableTransitionOptions, urls));
    }

    //初始化图片查看器
    private void initImageWatcher() {
        // The viewer loads through Glide, accounts for the status bar height when drawn
        // translucent, and shows error_picture when a load fails.
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(this))
                .setErrorImageRes(R.mipmap.error_picture);
    }

    //初始化软键盘
    private void initSoftKeyBoard() {
        // While the keyboard is up the input grows to 80dp with top gravity and the expand icon
        // appears; when it hides, the input shrinks back to 33dp, centered vertically, and the
        // icon is hidden.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams et_lp = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                et_lp.height = ScreenUtil.instance(DynamicZhunfaDetailActivity.this).dip2px(80);
                mCommentEt.setLayoutParams(et_lp);
                mCommentEt.setGravity(Gravity.TOP);
                mIvSpread.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                RelativeLayout.LayoutParams et_lp = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                et_lp.height = ScreenUtil.instance(DynamicZhunfaDetailActivity.this).dip2px(33);
                mCommentEt.setLayoutParams(et_lp);
                mCommentEt.setGravity(Gravity.CENTER_VERTICAL);
                mIvSpread.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.title_iv_back, R.id.ll_like_count, R.id.ll_comment_count, R.id.ll_zhuanfa_count, R.id.id_iv_more, R.id.iv_dynamic_icon, R.id.btn_send, R.id.iv_spread})
    protected void onViewClick(View view) {
        //详情未加载到时只能返回
        if (dynamicBean == null && view.getId() != R.id.title_iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send:
                // The keyboard is hidden before the comment is validated and sent.
                hiddrenSoft();
                sendComment();
                break;
            case R.id.id_iv_more:
                share();
                break;
            case R.id.iv_dynamic_icon:
                if (UserUtil.getUserIdInt() == dynamicBean.getUserId()) {
                    startActivity(new Intent(this, PersonMyInfoActivity.class));
                } else {
                    startActivity(new Intent(this, PersonOtherInfoActivity.class).putExtra("intent_otherpeopleId", dynamicBean.getUserId()));
                }

                break;
            case R.id.iv_spread:
                if (dynamicBean != null) {
                    // Opens the full comment screen for this post and applies the fade animations
                    // to the transition.
                    DynamicCommentActivity.toCommentActivity(this, dynamicBean, 0, 2);
                }
                overridePendingTransition(com.hyphenate.easeui.R.anim.fade_in, com.hyphenate.easeui.R.anim.fade_out);
                break;
            case R.id.ll_like_count:
                int status = dynamicBean.getIsPraise();
                // The current praise status is passed so the presenter can decide whether to
                // praise or cancel; the result comes back through showPraiseSuccess.
                mPresenter.requestPraise((int) UserUtil.getUserId(), dynamicBean.getId(), 2, status, dynamicBean, 0);
                break;

            case R.id.ll_zhuanfa_count:
                DynamicReprintActivity.toDynamicReprintActivity(this, dynamicBean);

                break;
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    /**
     * 评论
     */
    private void sendComment() {
        // The text is trimmed first, so a comment made only of spaces is rejected with a toast and
        // no request is sent.
        String commentStr = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            showToast("评论不能为空呀");
            return;
        }
        // Success is reported through showAddCommentSuccess, which updates the counts and appends
        // the new comment.
        mPresenter.requestAddComment((int) UserUtil.getUserId(), dynamicBean.getId(), commentStr, 2, 0);
    }

    /**
     * 分享
     */
    private void share() {
        // The share link carries the author id and the post id as query parameters.
        String url = "http://share.example:8084/detail/page/dynamic.html?userId=" + dynamicBean.getUserId()
                + "&dynamicId=" + dynamicBean.getId();
        final ShareAppDailog shareAppDailog = ShareAppDailog.getInstance("分享到", 1, url,
                dynamicBean.getNickname(), dynamicBean.getContext(), 2, dynamicBean.getId());
        shareAppDailog.setReportListener(new ShareAppDailog.ReportListener() {
            @Override
            public void onReportListener(int type) {
                // Report type 1 files a complaint against this post and closes the dialog; success
                // is shown by addComplaintSuccess.
                switch (type) {
                    case 1://举报
                        if (dynamicBean == null) {
                            return;
                        }
                        mPresenter.addComplaint(dynamicBean.getUserId(), dynamicBean.getId(), 2, "");
                        shareAppDailog.dismiss();
                        break;
                }
            }
        });
        shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
    }

    /**
     * 点赞成功
     *
     * @param dynamicBean
     * @param position
     */
    @Override
    public void showPraiseSuccess(DynamicBean dynamicBean, int position) {
        //1赞
        praiseOrCancelPraiseImageView(dynamicBean.getIsPraise() > 0 ? true : false);
        new CommentSuccessEventBus(dynamicBean, position);
    }

    /**
     * 评论发表成功
     *
     * @param commentBean
     */
    @Override
    public void showAddCommentSuccess(CommentListBean commentBean) {
        // The local comment count goes up by one and the post is marked as commented before the
        // views are refreshed, so the counter matches without a new details request.
        LogUtils.d("话题地点评论成功 commentsCount=" + dynamicBean.getCommentsCount());
        dynamicBean.setCommentsCount(dynamicBean.getCommentsCount() + 1);
        dynamicBean.setIsComment(1);
        updateCommentView();
        notifyItemChangeAdapter(commentBean);
    }

    private void updateCommentView() {
        // Clearing the input here means the text only goes away after the server has accepted the
        // comment.
        mCommentEt.setText("");
        tv_comment_count.setText(dynamicBean.getCommentsCount() + "");
        // The comment icon follows the count, so any count above zero shows the commented icon.
        commentsImageView(dynamicBean.getCommentsCount() > 0 ? true : false);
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
    public void showCollectSuccess(DynamicBean data, int position) {
    }

    @Override
    public void getDynamicListRefreshSuc(List<DynamicBean> mdata) {
    }

    @Override
    public void getDynamicListRefreshFail() {
    }

    @Override
    public void getDynamicListLoadMoreSuc(List<DynamicBean> mdata) {
    }

    @Override
    public void getDynamicListLoadMoreFail() {
    }

    /**
     * 监听地点动态详情的评论成功之后
     * @param commentSuccessEventBus
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuscommentsuccess")
    public void subCommentSuccess(CommentSuccessEventBus commentSuccessEventBus) {
        DynamicBean mDynamicBean = commentSuccessEventBus.getDynamicBean();
        if (mDynamicBean.getCommentsCount() > dynamicBean.getCommentsCount()) {
            LogUtils.e("评论数是" + dynamicBean.getCommentsCount());
            dynamicBean.setCommentsCount(mDynamicBean.getCommentsCount());
            dynamicBean.setIsComment(mDynamicBean.getCommentsCount());
            dynamicBean.setComments(mDynamicBean.getComments());
            updateCommentView();
            notifyItemChangeAdapter(mDynamicBean.getComments().get(mDynamicBean.getComments().size() - 1));
        }
    }

    private void notifyItemChangeAdapter(CommentListBean bean) {
        // When the list was empty, the empty layout is showing and the list is hidden, so both are
        // switched before the first row is added.
        if (mCommentBeanList.isEmpty()) {
            idEmptyLayout.hide();
            mCommentRv.setVisibility(View.VISIBLE);
        }
        CommentBean commentBean = new CommentBean();
        commentBean.setCommentContent(bean.getContext());
        commentBean.setCommentType(0);
        commentBean.build(getApplicationContext());
        List<CommentBean> commentBeanList = new ArrayList<>();
        commentBeanList.add(commentBean);
        bean.setCommentBeanList(commentBeanList);
        // The appended comment is given the logged-in user's avatar, since both callers add a
        // comment that user has just posted.
        bean.setHeadPortrait(UserUtil.getUser().getHeadPortrait());
        mCommentBeanList.add(bean);
        mCommentAdapter.notifyDataSetChanged();
    }

    private void initInputMethodManager() {
        // Fetched once in initView and used by hiddrenSoft to close the keyboard.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏键盘
     */
    private void hiddrenSoft() {
        // Uses the comment input's window token, so it closes the keyboard opened for that field.
        mInputManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
    }
}
