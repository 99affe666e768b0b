/*
 * A bottom-anchored dialog screen that lists the comments on one post and lets the user add one. A
 * static starter packs either a dynamic post (type 2, with its list position, opened for result)
 * or a topic detail into the intent. initData unpacks these, fills the like/comment/collect
 * counters, asks CommentPresenter for the comment list and attaches the list adapter. The
 * presenter answers through showCommentList, showEmpty and showAddCommentSuccess. After a
 * successful add, the result is passed on through CommentsUtils or EventManager and the dialog
 * closes. Soft-keyboard changes grow or shrink the input box.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.kcrason.highperformancefriendscircle.beans.CommentBean;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.rendara.suixing.adapter.CommentAdapter;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.presenter.CommentPresenter;
import com.rendara.suixing.presenter.view.ICommentView;
import com.rendara.suixing.utils.CommentsUtils;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ScreenUtil;
import com.rendara.suixing.utils.SoftKeyBoardListener;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class CommentDialogActivity extends BaseActivity<CommentPresenter> implements ICommentView {


    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;
    @BindView(R.id.iv_spread)
    ImageView mIvSpread;
    @BindView(R.id.et_content)
    EditText mCommentEt;

    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.tv_zhuanfa_count)
    TextView tvZhuanfaCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;

    @BindView(R.id.id_iv_like)
    ImageView idIvLike;
    @BindView(R.id.id_iv_zhuanfa)
    ImageView idIvZhuanfa;
    @BindView(R.id.id_iv_comment)
    ImageView idIvComment;
    @BindView(R.id.id_iv_collect)
    ImageView idIvCollect;
    @BindView(R.id.ll_collect_count)
    LinearLayout llCollectCount;


    @BindView(R.id.id_emptyLayout)
    EmptyLayout idEmptyLayout;

    /**
     * Set only when the screen is opened for a dynamic post; it stays null for a topic.
     */
    private DynamicBean dynamicBean;
    /**
     * Set only when the screen is opened for a topic detail.
     */
    private TopicDetailsBean topicDetailBean;
    /**
     * Id of whichever post was passed in; it is sent with both the list request and the add
     * request.
     */
    private int channelId;
    /**
     * 2 means the post is a dynamic and dynamicBean is read; any other value reads
     * topicDetailBean, so the starter used must match the type.
     */
    private int type;
    /**
     * Index of the post in the caller's list, or -1 when the topic starter is used, because that
     * starter puts no position extra.
     */
    private int position;
    private InputMethodManager mInputManager;


    private CommentAdapter mCommentAdapter;
    /**
     * The same list instance backs the adapter, so filling it and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<CommentListBean> commentBeanList = new ArrayList<>();

    public static final String EXTRAS_POSITION = "position";
    public static final String EXTRAS_CHANNEL = "channelId";
    public static final String EXTRAS_DYNAMICBEAN = "extras_dynamicbean";
    public static final String EXTRAS_TOPCIDETAILBEAN = "extras_topicdetailbean";
    public static final String EXTRAS_TYPE = "type";
    private ImageWatcherHelper ivHelper;
    private String images;


    /**
     * Opens with request code 11111, so the caller can match this screen's return in
     * onActivityResult.
     */
    public static void toCommentDialogActivity(Activity baseActivity, DynamicBean dynamicBean, int position, int type) {
        Intent intent = new Intent(baseActivity, CommentDialogActivity.class);
        intent.putExtra(EXTRAS_DYNAMICBEAN, dynamicBean);
        intent.putExtra(EXTRAS_CHANNEL, dynamicBean.getId());
        intent.putExtra(EXTRAS_TYPE, type);
        intent.putExtra(EXTRAS_POSITION, position);
        baseActivity.startActivityForResult(intent, 11111);
    }

    /**
     * The topic variant starts normally with no position extra, so position falls back to -1.
     */
    public static void toCommentDialogActivity(Activity baseActivity, TopicDetailsBean topicDetailBean, int type) {
        Intent intent = new Intent(baseActivity, CommentDialogActivity.class);
        intent.putExtra(EXTRAS_CHANNEL, topicDetailBean.getId());
        intent.putExtra(EXTRAS_TOPCIDETAILBEAN, topicDetailBean);
        intent.putExtra(EXTRAS_TYPE, type);
        baseActivity.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic_comment_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        initImageWatcher();

    }

    @Override
    protected void initEvent() {
        initSoftKeyBoard();
    }

    private void initImageWatcher() {
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(getApplicationContext())) // 设置透明状态栏高度
                .setErrorImageRes(R.mipmap.error_picture); // 配置error图标，如果不介意使用lib自带的图标，并不一定要调用这个API
    }

    /**
     * getBundle must run first, because the counters and the presenter request read the bean, the
     * type and channelId it sets; the input manager must also exist before any hiddrenSoft call.
     */
    @Override
    protected void initData() {
        getBundle();
        initCountView();
        initPresenter();
        initInputMethodManager();
        initAnim();
        initRecyclerview();
    }


    private void initCountView() {
        // For type 2 the bean is a dynamic, which has no collect option, so the collect counter is
        // hidden.
        if (type == 2) { //设置底部点赞/评论/转发/收藏文字view显示
            // A positive flag means the current user has already liked the post, which shows the
            // filled icon.
            if (dynamicBean.getIsPraise() > 0) {//是否点赞过了  已点赞显示
                idIvLike.setImageResource(R.mipmap.dynamic_liked);
            } else {//未点赞显示
                idIvLike.setImageResource(R.mipmap.dynamic_like);
            }

            if (dynamicBean.getIsComment() > 0) {
                idIvComment.setImageResource(R.mipmap.dynamic_commented);
            } else {
                idIvComment.setImageResource(R.mipmap.dynamic_comment);
            }

            llCollectCount.setVisibility(View.GONE);


            // Appending "" turns the count into text, so setText gets a string rather than a
            // number.
            tvLikeCount.setText(dynamicBean.getPraiseCount() + "");
            tvCollectCount.setText(dynamicBean.getCollectCount() + "");
            tvCommentCount.setText(dynamicBean.getCommentsCount() + "");

        } else {
            if (topicDetailBean.getIsPraise() > 0) {//是否点赞过了  已点赞显示
                idIvLike.setImageResource(R.mipmap.dynamic_liked);
            } else {//未点赞显示
                idIvLike.setImageResource(R.mipmap.dynamic_like);
            }

            if (topicDetailBean.getIsComment() > 0) {
                idIvComment.setImageResource(R.mipmap.dynamic_commented);
            } else {
                idIvComment.setImageResource(R.mipmap.dynamic_comment);
            }

            if (topicDetailBean.getIsCollect() > 0) {
                idIvCollect.setImageResource(R.mipmap.dynamic_collected);
            } else {
                idIvCollect.setImageResource(R.mipmap.dynamic_collect);
            }


            tvLikeCount.setText(topicDetailBean.getPraiseCount() + "");
            tvCollectCount.setText(topicDetailBean.getCollectCount() + "");
            tvCommentCount.setText(topicDetailBean.getCommentsCount() + "");
        }
    }

    private void getBundle() {
        Intent intent = getIntent();
        dynamicBean = intent.getParcelableExtra(EXTRAS_DYNAMICBEAN);
        topicDetailBean = intent.getParcelableExtra(EXTRAS_TOPCIDETAILBEAN);
        // A missing extra reads as -1.
        position = intent.getIntExtra(EXTRAS_POSITION, -1);
        channelId = intent.getIntExtra(EXTRAS_CHANNEL, -1);
        type = intent.getIntExtra(EXTRAS_TYPE, -1);
    }

    private void initPresenter() {
        mPresenter = new CommentPresenter(this);
        // The user id from UserUtil is narrowed to int for the request.
        mPresenter.requestCommentList((int) UserUtil.getUserId(), channelId, type);
    }

    private void initRecyclerview() {
        mCommentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives commentBeanList itself, so later changes made by showCommentList
        // are seen after a notify.
        mCommentAdapter = new CommentAdapter(R.layout.item_comment, commentBeanList);
        mCommentRv.setAdapter(mCommentAdapter);
        // A tapped image opens in the image watcher as a one-item gallery: index 0 maps to the
        // tapped view, so the viewer animates out of that thumbnail.
        mCommentAdapter.setOnClickListener(new CommentAdapter.OnClickListener() {

            @Override
            public void onClickListener(View view, String clickPath) {

                Uri uri = Uri.parse(clickPath);

                List<Uri> uriList = new ArrayList<>(1);
                uriList.add(uri);
                final SparseArray<ImageView> imageMap = new SparseArray<>();
                ImageView inageV = (ImageView) view;

                imageMap.put(0, inageV);
                ivHelper.show((ImageView) view, imageMap, uriList);
            }
        });
    }

    private void initInputMethodManager() {
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * While the keyboard is up, the input grows to 80dp with text at the top and the spread button
     * shows; when it hides, the input goes back to 33dp with text centred and the button is
     * hidden.
     */
    private void initSoftKeyBoard() {
        SoftKeyBoardListener.setListener(CommentDialogActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                params.height = ScreenUtil.instance(CommentDialogActivity.this).dip2px(80);
                mCommentEt.setLayoutParams(params);
                mCommentEt.setGravity(Gravity.TOP);
                mIvSpread.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentEt.getLayoutParams();
                params.height = ScreenUtil.instance(CommentDialogActivity.this).dip2px(33);
                mCommentEt.setLayoutParams(params);
                mCommentEt.setGravity(Gravity.CENTER_VERTICAL);
                mIvSpread.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.iv_spread, R.id.layout_comment, R.id.ll_zhuanfa_count, R.id.btn_send, R.id.id_rl_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // The keyboard is hidden before sending, so it is already down when a successful
                // add finishes the screen.
                hiddrenSoft();
                sendComment();
                break;
            case R.id.id_rl_other:
                finish();
                break;
            // Moves to the full comment screen with whichever bean is present, then closes this
            // dialog with a fade.
            case R.id.iv_spread:
                if (dynamicBean != null) {
                    DynamicCommentActivity.toCommentActivity(this, dynamicBean, position, type);
                } else {
                    DynamicCommentActivity.toCommentActivity(this, topicDetailBean, type);
                }

                overridePendingTransition(com.hyphenate.easeui.R.anim.fade_in, com.hyphenate.easeui.R.anim.fade_out);
                finish();

                break;
        }
    }

    /**
     * The text is trimmed first, so input made only of spaces is rejected like empty input and no
     * request is sent.
     */
    private void sendComment() {
        String commentStr = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            showToast("评论不能为空呀");
            return;
        }
        mPresenter.requestAddComment((int) UserUtil.getUserId(), channelId, commentStr, type, 0);
    }

    /**
     * The window is made full width, sized to its content and pinned to the bottom, and the area
     * behind it is dimmed to 0.8, which gives the bottom-sheet look.
     */
    private void initAnim() {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.8f;
        win.setAttributes(lp);
        overridePendingTransition(com.hyphenate.easeui.R.anim.push_bottom_in, com.hyphenate.easeui.R.anim.push_bottom_out);
    }

    /**
     * A dynamic post reports the new comment with its list position; a topic posts its old count
     * plus one, e.g. 5 becomes 6, for listeners of that event. In both cases the dialog then
     * closes.
     */
    @Override
    public void showAddCommentSuccess(CommentListBean commentBean) {
        if (type == 2) {
            LogUtils.d("话题地点评论成功 commentsCount=" + dynamicBean.getCommentsCount());

            CommentsUtils.postAddCommentsMsg(position, dynamicBean, commentBean);

        } else {
            LogUtils.d("话题地点评论成功222" + commentBean.toString());
            EventManager.post("eventbuscommenttopicdetailssuccess", topicDetailBean.getCommentsCount() + 1);
        }
        finish();
    }

    @Override
    public void showCommentList(List<CommentListBean> listBeans) {
        // A null or empty result shows the empty layout and leaves the list untouched.
        if (listBeans == null || listBeans.isEmpty()) {
           showEmpty();
            return;
        }

        // Each comment's text is wrapped in a single CommentBean of type 0 and built with the
        // application context, so the adapter can render it as a comment entry.
        for (CommentListBean bean : listBeans) {
            CommentBean commentBean = new CommentBean();
            commentBean.setCommentContent(bean.getContext());
            commentBean.setCommentType(0);
            commentBean.build(this.getApplicationContext());
            List<CommentBean> commentBeanList = new ArrayList<>();
            commentBeanList.add(commentBean);
            bean.setCommentBeanList(commentBeanList);
        }

        // Results are appended, not replaced, so repeated calls add to what is already shown.
        this.commentBeanList.addAll(listBeans);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        idEmptyLayout.showEmpty();
    }

    /**
     * Every close goes through here, so the keyboard is hidden first; the transition is set after
     * super.finish so it applies to this exit.
     */
    @Override
    public void finish() {
        hiddrenSoft();
        super.finish();
        overridePendingTransition(com.hyphenate.easeui.R.anim.push_bottom_in, com.hyphenate.easeui.R.anim.push_bottom_out);
    }

    /**
     * Uses mInputManager, which initData sets, and the input box's window token, so it only works
     * once the view is up.
     */
    private void hiddrenSoft() {
        mInputManager.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
    }
}
