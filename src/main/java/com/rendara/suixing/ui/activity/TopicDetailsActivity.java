/*
 * Shows one topic's details. It reads the theme id, classify, integral and isIntegral from the
 * launching intent, may ask the presenter to deduct points, then requests the theme info and fills
 * five header views stacked above a related-article list in a RecyclerView. Presenter callbacks
 * for praise, collect and audit each re-request the theme info, so the screen always redraws from
 * a fresh bean. mTopicDetailBean holds the last loaded bean and is null until the first load, so
 * most click handlers return early before then. Event-bus subscribers update the comment count and
 * the group avatars when other screens post to their tags.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.rendara.suixing.adapter.RelativeArticleAdapter;
import com.rendara.suixing.bean.BaseBean;
import com.rendara.suixing.bean.GroupMemberBean;
import com.rendara.suixing.bean.Lablebean;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.http.ApiManager;
import com.rendara.suixing.manager.http.BaseObserver;
import com.rendara.suixing.presenter.TopicDetailsPresenter;
import com.rendara.suixing.presenter.view.ITopicDetailsView;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.RxUtil;
import com.rendara.suixing.utils.ScreenUtil;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.ToastCustomUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.SDAvatarListLayout;
import com.rendara.suixing.view.SDCircleImageView;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TopicDetailsActivity extends BaseActivity<TopicDetailsPresenter> implements ITopicDetailsView, View.OnClickListener {
    /**
     * Intent extra keys written by toTopicDetailsActivity and read back by getBundles; a change to
     * one side must be made on both.
     */
    private static final String KEY_THEME_ID = "themeId";
    private static final String KEY_CLASSIFY = "classify";
    private static final String KEY_INTEGRAL = "integral";
    private static final String KEY_ISINTEGRAL = "isintegral";
    private int themeId;
    /**
     * Value 0 selects the definite-location map type and type 0 for praise, collect and comment;
     * any other value maps to type 1 or the topic map type.
     */
    private int classify;
    private ImageWatcherHelper ivHelper;
    /**
     * Backing list handed to the adapter at construction; showRelativeArticles later replaces the
     * adapter's data with the bean's article briefs through setNewData.
     */
    private List<TopicConversationBean> relativeArticleBeanList = new ArrayList<>();
    private RelativeArticleAdapter relativeArticleAdapter;
    private WebView idWebViewContent;
    private View bottom_line;
    private TopicDetailsBean mTopicDetailBean;
    private TextView idTvName;
    private TextView idTvFollow;
    private TextView id_tv_location;
    private TextView id_tv_follow_people;
    private LinearLayout id_ll_tag_layout;
    private TextView id_tv_edit_date;
    private TextView idTvRelativeArticleCount;
    private TextView idTvPeople;
    private SDAvatarListLayout idGroupHeadImg;
    /**
     * Filled by showImage in the same order as imageUriList. Each image's position in imageUriList
     * is the key the click handler puts in the SparseArray for the viewer.
     */
    private List<String> imageList = new ArrayList<String>();
    private LinearLayout id_ll_relative_location;
    private LinearLayout id_ll_relative_articles;
    private HorizontalScrollView sl_tag;

    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    @BindView(R.id.id_iv_collect)
    ImageView ivCollect;
    @BindView(R.id.id_iv_comment)
    ImageView ivComment;
    @BindView(R.id.id_iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.rl_allow)
    RelativeLayout mRlAllow;
    private ImageView id_iv_left_img;
    private ImageView id_iv_right_top_img;
    private ImageView id_iv_right_bottom_img;
    private TextView id_tv_pic_count;
    private List<Uri> imageUriList = new ArrayList<>();
    /**
     * Copied from every loaded bean and passed unchanged to the map screen; null until the first
     * load completes.
     */
    private String latitude;
    private String longitude;
    /**
     * Point cost of the topic; together with isIntergal it decides in initPresenter whether a
     * deduction request runs before the detail request.
     */
    private int integral;
    private int isIntergal;
    private ShareAppDailog shareAppDailog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_topic_details;
    }

    /**
     * Static launcher, also reused by this class for related-article and tag taps, so each tap
     * pushes a new instance on top of this one.
     */
    public static void toTopicDetailsActivity(Activity activity, int themeId, int classify, int integral, int isIntegral) {
        Intent intent = new Intent(activity, TopicDetailsActivity.class);
        intent.putExtra(KEY_THEME_ID, themeId);
        intent.putExtra(KEY_CLASSIFY, classify);
        intent.putExtra(KEY_INTEGRAL, integral);
        intent.putExtra(KEY_ISINTEGRAL, isIntegral);
        activity.startActivity(intent);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The adapter shows headers in the order they are added: pictures, name/location/tags, group,
     * HTML content, then the related-articles block, followed by the article items. This must run
     * after the adapter is created and before setAdapter, because loadTopicDetailsSuccess writes
     * into the view fields assigned here.
     */
    private void initRecyclerHeadView() {
        View headFirstView = initFirstHead();
        View secondView = initSecondHead();
        View thirdHead = initThirdHead();
        View fourHead = initFourHead();
        relativeArticleAdapter.addHeaderView(headFirstView);
        relativeArticleAdapter.addHeaderView(secondView);
        relativeArticleAdapter.addHeaderView(thirdHead);
        relativeArticleAdapter.addHeaderView(fourHead);
        View fiveHead = initFiveHead();
        relativeArticleAdapter.addHeaderView(fiveHead);
    }

    /**
     * The related-articles block starts hidden here; showRelativeArticles can make it visible
     * again once a load returns a non-empty list of briefs.
     */
    private View initFiveHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_details_relative_article, null);
        id_ll_relative_articles = (LinearLayout) view.findViewById(R.id.id_ll_relative_articles);
        idTvRelativeArticleCount = view.findViewById(R.id.id_tv_relative_article_count);
        id_ll_relative_location = (LinearLayout) view.findViewById(R.id.id_ll_relative_location);
        id_ll_relative_location.setOnClickListener(this);
        //暂时不显示相关的文章
        id_ll_relative_articles.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds the WebView for the HTML description and a separator line that showHtml hides when the
     * description is empty.
     */
    private View initFourHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_details_article_content, null);
        idWebViewContent = (WebView) view.findViewById(R.id.web_webview);
        bottom_line = view.findViewById(R.id.bottom_line);
        return view;
    }

    private View initThirdHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_details_enter_group_im, null);
        idTvPeople = view.findViewById(R.id.id_tv_people);
        idGroupHeadImg = view.findViewById(R.id.id_group_head_img);
        view.findViewById(R.id.ll_enter_group).setOnClickListener(this);
        return view;
    }

    private View initSecondHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_details_plan_location_follow, null);
        idTvName = view.findViewById(R.id.id_tv_name);
        idTvFollow = view.findViewById(R.id.id_tv_follow);
        id_tv_location = view.findViewById(R.id.id_tv_location);
        id_tv_follow_people = view.findViewById(R.id.id_tv_follow_people);
        id_ll_tag_layout = view.findViewById(R.id.id_ll_tag_layout);
        id_tv_edit_date = view.findViewById(R.id.id_tv_edit_date);
        sl_tag = view.findViewById(R.id.sl_tag);

        id_tv_location.setOnClickListener(TopicDetailsActivity.this);
        return view;
    }


    /**
     * Only this header is inflated against the RecyclerView with attachToRoot false, so its root
     * keeps the layout params from its XML; the other headers pass a null parent.
     */
    private View initFirstHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_details_pic, idRecyclerview, false);
        id_iv_left_img = (ImageView) view.findViewById(R.id.id_iv_left_img);
        id_iv_right_top_img = (ImageView) view.findViewById(R.id.id_iv_right_top_img);
        id_iv_right_bottom_img = (ImageView) view.findViewById(R.id.id_iv_right_bottom_img);
        id_tv_pic_count = (TextView) view.findViewById(R.id.id_tv_pic_count);
        id_iv_left_img.setOnClickListener(this);
        id_iv_right_top_img.setOnClickListener(this);
        id_iv_right_bottom_img.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_left_img:
                // A thumbnail opens the viewer only if an image exists at its index. For example,
                // with 2 images a tap on the bottom-right view (index 2) does nothing. The
                // SparseArray maps the index in imageUriList to the tapped view, so the viewer
                // starts on that image.
                if (imageUriList.size() >= 1) {
                    SparseArray<ImageView> sparseArray = new SparseArray<>();
                    sparseArray.put(0, (ImageView) v);
                    ivHelper.show((ImageView) v, sparseArray, imageUriList);
                }
                break;
            case R.id.id_iv_right_top_img:
                if (imageUriList.size() >= 2) {
                    SparseArray<ImageView> sparseArray = new SparseArray<>();
                    sparseArray.put(1, (ImageView) v);
                    ivHelper.show((ImageView) v, sparseArray, imageUriList);
                }
                break;
            case R.id.id_iv_right_bottom_img:
                if (imageUriList.size() >= 3) {
                    SparseArray<ImageView> sparseArray = new SparseArray<>();
                    sparseArray.put(2, (ImageView) v);
                    ivHelper.show((ImageView) v, sparseArray, imageUriList);
                }
                break;
            case R.id.id_ll_relative_location:
                //相关的位置跳转到topic的位置
                NearbyMapActivity.goToNearbyMapActivity(this, latitude, longitude, 1, "relatedLactionMap");
                break;
            case R.id.id_tv_location:
                // Classify 0 picks one map mode and any other value the other; both pass the
                // topic's coordinates with 1 as the fourth argument.
                String type = "";
                if (classify == 0) {
                    type = "definiteLactionMap";
                } else {
                    type = "topicLoactionMap";
                }
                NearbyMapActivity.goToNearbyMapActivity(this, latitude, longitude, 1, type);
                break;
            case R.id.ll_enter_group:
                enterGroup();
                break;
        }
    }

    /**
     * The viewer must exist before any thumbnail click or back press reaches it. The status bar
     * height is passed so the viewer lays out correctly under a translucent status bar.
     */
    private void initImageWatcher() {
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(mContext))
                .setErrorImageRes(R.mipmap.error_picture);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * The order matters. getBundles must fill themeId, classify and integral before initPresenter
     * reads them. initRecyclerView must build the header views before the first load callback
     * writes into them.
     */
    @Override
    protected void initData() {
        super.initData();
        initImageWatcher();
        getBundles();
        initRecyclerView();
        initPresenter();
        shareAppDailog = new ShareAppDailog();
        // Dialog codes: 0 reprint, 1 complaint, 2 share to the feed. Only codes 1 and 2 check for
        // a loaded bean; code 0 passes mTopicDetailBean as it stands.
        shareAppDailog.setReportListener(type -> {
            switch (type) {
                case 0:
                    // 转载
                    DynamicReprintActivity.toDynamicReprintActivity((Activity) mContext, mTopicDetailBean);
                    shareAppDailog.dismiss();
                    break;
                case 1:
                    //举报
                    if (mTopicDetailBean == null) return;
                    mPresenter.addComplaint(mTopicDetailBean.getUserId(), mTopicDetailBean.getId(), 0, "");
                    break;
                case 2:
                    //分享到动态
                    if (mTopicDetailBean == null) return;
                    // Sharing uses the device's last stored coordinates from preferences, not the
                    // topic's; these locals shadow the latitude and longitude fields. The share
                    // type is 2 for classify 0 and 3 otherwise.
                    String latitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_latitude", "");
                    String longitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_longitude", "");
                    if (mTopicDetailBean.getClassify() == 0) {
                        mPresenter.shareToDynamic(mTopicDetailBean.getId(), 2, latitude, longitude);
                    } else {
                        mPresenter.shareToDynamic(mTopicDetailBean.getId(), 3, latitude, longitude);
                    }
                    break;
            }
        });
    }

    /**
     * Runs on every successful load, so the dialog's arguments always reflect the latest bean.
     * Before the first load it returns early and the dialog has no arguments set. The share link
     * is built from the bean's user id, article id and classify.
     */
    private void setShareAppDialogBundle() {
        if (mTopicDetailBean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享到");
        bundle.putInt("type", 2);
        bundle.putString("key_share_url", "http://share.example:8084/detail/page/article.html?userId=" + mTopicDetailBean.getUserId() + "&articleId=" + mTopicDetailBean.getId() + "&classify=" + mTopicDetailBean.getClassify());
        bundle.putString("key_share_title", mTopicDetailBean.getName());
        bundle.putString("key_share_content", mTopicDetailBean.getDescribes());
        bundle.putInt("share_type", 0);
        bundle.putInt("share_channelId", mTopicDetailBean.getId());
        shareAppDailog.setArguments(bundle);
    }

    /**
     * A deduction runs first only when integral > 0 and isIntergal <= 1. For example, integral 5
     * with isIntergal 0 sends the deduction request, and loadIntergalManageSuccess then requests
     * the theme info. Integral 0, or isIntergal 2, requests the theme info directly. The failure
     * callback only shows a toast and requests nothing.
     */
    private void initPresenter() {
        mPresenter = new TopicDetailsPresenter(this);
        if (isIntergal <= 1 && integral > 0) {
            mPresenter.requestIntergalManage(UserUtil.getUserIdInt(), themeId, classify, integral);
        } else {
            //请求主题信息
            mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
        }
    }

    @Override
    public void loadIntergalManageSuccess() {
        //积分扣除成功
        mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
    }

    @Override
    public void loadIntergalManageFail() {
        ToastCustomUtils.show(getApplicationContext());
    }

    @Override
    public void shareToDynamicSuc() {
        LogUtils.d("分享到动态成功");
        shareAppDailog.dismiss();
        showToast("分享到动态成功");
    }

    /**
     * Items are separated by a 5dp vertical gap. Tapping a brief opens a new detail screen with
     * that brief's own classify and point fields, so the deduction rule in initPresenter applies
     * to it too.
     */
    private void initRecyclerView() {
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(5)));
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        relativeArticleAdapter = new RelativeArticleAdapter(R.layout.item_relative_article, relativeArticleBeanList);
        initRecyclerHeadView();
        idRecyclerview.setAdapter(relativeArticleAdapter);
        relativeArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicConversationBean bean = (TopicConversationBean) adapter.getData().get(position);
                toTopicDetailsActivity(TopicDetailsActivity.this, bean.getId(), bean.getClassify(), bean.getIntegral(), bean.getIsIntegral());
            }
        });
    }

    /**
     * Any missing extra reads as 0: theme id 0, classify 0, and no deduction because integral is
     * 0.
     */
    private void getBundles() {
        Intent intent = getIntent();
        themeId = intent.getIntExtra(KEY_THEME_ID, 0);
        classify = intent.getIntExtra(KEY_CLASSIFY, 0);
        integral = intent.getIntExtra(KEY_INTEGRAL, 0);
        isIntergal = intent.getIntExtra(KEY_ISINTEGRAL, 0);
    }

    /**
     * Handles views bound from the activity layout. Both the more icon and the forward count open
     * the same share dialog, and the isAdded check stops it from being shown twice.
     */
    @OnClick({R.id.id_tv_edit, R.id.ll_zhuanfa_count, R.id.ll_collect_count, R.id.id_iv_back, R.id.id_iv_more,
            R.id.ll_comment_count, R.id.ll_like_count, R.id.btn_noallow, R.id.btn_allow})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back:
                finish();
                break;
            case R.id.id_iv_more:
                if (shareAppDailog != null && !shareAppDailog.isAdded()) {
                    shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
                }
                break;
            case R.id.id_tv_edit:
                if (mTopicDetailBean == null) {
                    ToastUtils.show("信息异常");
                    return;
                }
                Intent mIntent = new Intent(this, MyH5EditActivity.class);
                LogUtils.d("传过去的id：" + mTopicDetailBean.getId() + "传过去的classify" + mTopicDetailBean.getClassify());
                // When xtStatus > 0 and the current user owns the topic, the editor gets the arId
                // record; otherwise it gets the topic's own id.
                if (mTopicDetailBean.getXtStatus() > 0 && mTopicDetailBean.getUserId() == UserUtil.getUserIdInt()) {
                    mIntent.putExtra("themeId", mTopicDetailBean.getArId());
                    mIntent.putExtra("classify", mTopicDetailBean.getClassify());
                } else {
                    mIntent.putExtra("themeId", mTopicDetailBean.getId());
                    mIntent.putExtra("classify", mTopicDetailBean.getClassify());
                }
                startActivity(mIntent);
                break;
            case R.id.ll_like_count:
                if (mTopicDetailBean == null) return;
                // Sends the current isPraise state along with the bean. showPraiseSuccess then
                // reloads the whole bean instead of patching the count and icon locally; collect
                // works the same way through showCollectSuccess.
                mPresenter.requestPraise((int) UserUtil.getUserId(), mTopicDetailBean.getId(), classify == 0 ? 0 : 1, mTopicDetailBean.getIsPraise(), mTopicDetailBean);
                break;
            case R.id.ll_collect_count:
                //收藏接口
                if (mTopicDetailBean == null) return;
                mPresenter.requestCollect((int) UserUtil.getUserId(), mTopicDetailBean.getId(), classify == 0 ? 0 : 1, mTopicDetailBean.getIsCollect(), mTopicDetailBean);
                break;
            case R.id.ll_zhuanfa_count:
                if (shareAppDailog != null && !shareAppDailog.isAdded()) {
                    shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
                }
                break;
            case R.id.ll_comment_count:
                if (mTopicDetailBean == null) return;
                CommentDialogActivity.toCommentDialogActivity((Activity) mContext, mTopicDetailBean, classify == 0 ? 0 : 1);
                break;
            case R.id.btn_allow:
                if (mTopicDetailBean == null) return;
                // Audit result 1 allows and 2 rejects, both against arId. auditingSuc hides the
                // allow bar and reloads the details.
                mPresenter.auditing((int) UserUtil.getUserId(), mTopicDetailBean.getArId(), 1);
                break;
            case R.id.btn_noallow:
                if (mTopicDetailBean == null) return;
                mPresenter.auditing((int) UserUtil.getUserId(), mTopicDetailBean.getArId(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the first load and on every refresh. A null bean is ignored and the current display
     * stays. isTeam 0 shows the edit bar, and xtStatus > 0 shows the allow/reject bar. The bean is
     * stored before setShareAppDialogBundle because that method reads the field.
     */
    @Override
    public void loadTopicDetailsSuccess(TopicDetailsBean topicDetailsBean) {
        if (topicDetailsBean == null) return;
        latitude = topicDetailsBean.getLatitude();
        longitude = topicDetailsBean.getLongitude();

        if (topicDetailsBean.getIsTeam() == 0) {
            mLlEdit.setVisibility(View.VISIBLE);
        } else {
            mLlEdit.setVisibility(View.GONE);
        }
        //用户最近的是否允许显示
        if (topicDetailsBean.getXtStatus() > 0) {
            mRlAllow.setVisibility(View.VISIBLE);
        } else {
            mRlAllow.setVisibility(View.GONE);
        }
        mTopicDetailBean = topicDetailsBean;
        setShareAppDialogBundle();
        idTvName.setText(topicDetailsBean.getName());
        showImage(topicDetailsBean.getImages());
        addLabelView(topicDetailsBean.getLableList());
        showHtml(topicDetailsBean);
        //显示修改的时间
        if (topicDetailsBean.getCreateTime() != 0) {
            String date = DataUtil.formatLongTimeToYYMMDD(topicDetailsBean.getCreateTime());
            id_tv_edit_date.setText(date);
        }

        showGroup(topicDetailsBean);
        showOpration(topicDetailsBean);
        showRelativeArticles(topicDetailsBean);
    }

    /**
     * A null or empty brief list hides the block. Otherwise it shows the count, for example 3
     * briefs give "3篇", and replaces the adapter's data with the list.
     */
    private void showRelativeArticles(TopicDetailsBean topicDetailsBean) {
        if (topicDetailsBean.getArticleBriefs() == null) {
            id_ll_relative_articles.setVisibility(View.GONE);
            return;
        }
        int size = topicDetailsBean.getArticleBriefs().size();
        if (size == 0) {
            id_ll_relative_articles.setVisibility(View.GONE);
        } else {
            id_ll_relative_articles.setVisibility(View.VISIBLE);
            idTvRelativeArticleCount.setText(size + "篇");
            relativeArticleAdapter.setNewData(topicDetailsBean.getArticleBriefs());
        }
    }

    /**
     * Counts are shown as plain numbers. Each icon switches to its filled variant when its flag is
     * any positive value.
     */
    private void showOpration(TopicDetailsBean topicDetailsBean) {
        id_tv_location.setText(topicDetailsBean.getAddress());
        tvCommentCount.setText(topicDetailsBean.getCommentsCount() + "");
        tvLikeCount.setText(topicDetailsBean.getPraiseCount() + "");
        tvCollectCount.setText(topicDetailsBean.getCollectCount() + "");

        if (topicDetailsBean.getIsPraise() > 0) {
            ivLike.setImageResource(R.mipmap.dynamic_liked);
        } else {
            ivLike.setImageResource(R.mipmap.dynamic_like);
        }

        if (topicDetailsBean.getIsComment() > 0) {
            ivComment.setImageResource(R.mipmap.dynamic_commented);
        } else {
            ivComment.setImageResource(R.mipmap.dynamic_comment);
        }

        if (topicDetailsBean.getIsCollect() > 0) {
            ivCollect.setImageResource(R.mipmap.dynamic_collected);
        } else {
            ivCollect.setImageResource(R.mipmap.dynamic_collect);
        }
    }

    /**
     * The description is loaded as HTML with a null base URL. An empty description still loads and
     * only hides the separator line.
     */
    private void showHtml(TopicDetailsBean topicDetailsBean) {
        if (TextUtils.isEmpty(topicDetailsBean.getDescribes())) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }

        idWebViewContent.loadDataWithBaseURL(null, topicDetailsBean.getDescribes(), "text/html", "utf-8", null);
    }

    /**
     * The member count comes from picSize, not from the size of headPics. The listener fills the
     * avatar views from the right and reverses the list. For example, with 5 views and 3 pictures,
     * mul is 2: views 0 and 1 are hidden, and views 2, 3 and 4 get picture indexes 2, 1 and 0.
     */
    private void showGroup(TopicDetailsBean topicDetailsBean) {
        idTvPeople.setText("(" + topicDetailsBean.getPicSize() + "人)");
        idGroupHeadImg.setAvatarListListener(new SDAvatarListLayout.ShowAvatarListener() {
            @Override
            public void showImageView(List<SDCircleImageView> imageViewList) {
                int imageSize = imageViewList.size();
                int realDataSize = topicDetailsBean.getHeadPics().size();
                int mul = imageSize - realDataSize;
                for (int i = 0; i < imageSize; i++) {
                    if (i >= mul) {
                        GlideUtils.loadImageDefaultHead(topicDetailsBean.getHeadPics().get(realDataSize - (i - mul) - 1), imageViewList.get(i));
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void showPraiseSuccess(TopicDetailsBean dynamicBean) {
        //请求主题信息
        mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
    }

    @Override
    public void showCollectSuccess(TopicDetailsBean dynamicBean) {
        mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
    }

    @Override
    public void addComplaintSuccess() {
        showToast("举报成功");
        shareAppDailog.dismiss();
    }

    @Override
    public void auditingSuc() {
        showToast("审核操作成功");
        mRlAllow.setVisibility(View.GONE);
        //请求主题信息
        mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
    }

    /**
     * Both lists are cleared first, so a reload does not append duplicates and the thumbnail
     * indexes stay valid.
     */
    private void showImage(String images) {
        // 重新加载详情时先清空旧图片，避免重复
        imageList.clear();
        imageUriList.clear();
        if (TextUtils.isEmpty(images)) {
            return;
        }
        // For example, "a,b,c,d" gives four URIs for the viewer. Only the first three go into the
        // thumbnails, and the count text reads "4张".
        String[] imagesSplit = images.split(",");
        if (imagesSplit == null) {
            return;
        }
        for (int i = 0; i < imagesSplit.length; i++) {
            imageList.add(imagesSplit[i]);
            imageUriList.add(Uri.parse(imagesSplit[i]));
        }

        GlideUtils.loadImage(imagesSplit[0], id_iv_left_img);
        // With a single image only the left thumbnail is loaded; two images fill the top-right as
        // well, and three or more fill all three.
        if (imagesSplit.length == 2) {
            GlideUtils.loadImage(imagesSplit[1], id_iv_right_top_img);
        } else if (imagesSplit.length >= 3) {
            GlideUtils.loadImage(imagesSplit[1], id_iv_right_top_img);
            GlideUtils.loadImage(imagesSplit[2], id_iv_right_bottom_img);
        }
        id_tv_pic_count.setText(imagesSplit.length + "张");
    }

    /**
     * A null or empty label list hides the whole scroll row. Existing tags are removed before new
     * ones are added, so repeated loads do not stack duplicates.
     */
    private void addLabelView(List<Lablebean> lableList) {
        if (lableList == null || lableList.isEmpty()) {
            sl_tag.setVisibility(View.GONE);
            return;
        }
        sl_tag.setVisibility(View.VISIBLE);
        id_ll_tag_layout.removeAllViews();
        for (int i = 0; i < lableList.size(); i++) {
            TextView view = createTagView(lableList.get(i).getName(), lableList.get(i).getThemeId());
            id_ll_tag_layout.addView(view);
        }
    }

    /**
     * The themeId parameter shadows the field. A tap opens that label's theme with classify 0 and
     * no point fields, so no deduction is requested.
     */
    private TextView createTagView(String name, final int themeId) {
        TextView textView = new TextView(this);
        textView.setText(name);
        textView.setBackgroundResource(R.drawable.shape_flexbox_text_bg);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_93a4ad));
        textView.setTextSize(15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ScreenUtil.dp2px(5), 0);
        textView.setLayoutParams(params);
        textView.setPadding(ScreenUtil.dp2px(12), ScreenUtil.dp2px(3), ScreenUtil.dp2px(12), ScreenUtil.dp2px(3));
        //设置点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTopicDetailsActivity(TopicDetailsActivity.this, themeId, 0, 0, 0);
            }
        });
        return textView;
    }

    /**
     * Requires a loaded bean with a group name. The group calls are made inside an Observable and
     * run on the io scheduler. The Observable emits no items and only completes or errors. The
     * current user joins only when the fetched group is not in their joined-group list.
     */
    private void enterGroup() {
        if (mTopicDetailBean == null || mTopicDetailBean.getGroupName() == null) {
            ToastUtils.show("群聊信息异常");
            return;
        }
        LogUtils.d("进入群聊" + mTopicDetailBean.getGroupName());
        showLoading();
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    //1.判断群吊基本信息，若未加入群聊，先执行加入群聊操作
                    EMGroup mGroup = EMClient.getInstance().groupManager().getGroupFromServer(mTopicDetailBean.getGroupName());
                    List<EMGroup> mGroupList = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    if (!mGroupList.contains(mGroup)) {
                        LogUtils.d("加入群聊成功");
                        EMClient.getInstance().groupManager().joinGroup(mTopicDetailBean.getGroupName());
                    }
                    LogUtils.d("已经加入群聊 ");
                    // Completion is what triggers opening the chat screen in the observer's
                    // onComplete.
                    e.onComplete();
                } catch (HyphenateException exception) {
                    LogUtils.d("获取群聊信息异常");
                    exception.printStackTrace();
                    hideLoading();
                    e.onError(exception);
                }
            }
        });
        DisposableObserver<Integer> disposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("群聊信息异常");
            }

            @Override
            public void onComplete() {
                // The group name is passed as both the chat user id and the group id. After the
                // chat opens, the member list is fetched and each member's image is posted under
                // the tag that returnGroupDetail on this screen also subscribes to.
                hideLoading();
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", mTopicDetailBean.getGroupName());
                intent.putExtra("intent_groupid", mTopicDetailBean.getGroupName());
                startActivity(intent);
                //当群聊被跳转的时候，主动去抓去群聊的头像，用来传递到详情界面显示最新的群聊头像
                ApiManager.getInstence().getApiService().groupMembers(mTopicDetailBean.getGroupName(), UserUtil.getUserIdInt()).compose(RxUtil.rxSchedulerHelper()).subscribe(new BaseObserver<ArrayList<GroupMemberBean>>() {
                    @Override
                    protected void onSuccees(BaseBean<ArrayList<GroupMemberBean>> t) {
                        LogUtils.d("获取群聊成员成功:" + String.valueOf(t.getData()));
                        //更新显示的头像
                        List<String> mHeadListString = new ArrayList<>();
                        // One avatar URL per member, in the order the server returned them.
                        for (int i = 0; i < t.getData().size(); i++) {
                            mHeadListString.add(t.getData().get(i).getImage());
                        }
                        EventManager.post("eventbusfromgroupdetail", mHeadListString);
                    }

                    @Override
                    protected void onFailure(String errorInfo, boolean isNetWorkError) {

                    }
                });
            }
        };
        // Runs on io so the group server calls stay off the main thread. Results are observed on
        // the main thread so onComplete can hide the loading view and start the chat activity.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }

    /**
     * The tag must match the one the comment screen posts to. Both the comment count and isComment
     * are set to the count, so isComment is positive whenever comments exist. Only the count text
     * is updated here; the comment icon is not.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuscommenttopicdetailssuccess")
    public void subCommentSuccess(int count) {
        LogUtils.e("返回的评论数是" + count);
        mTopicDetailBean.setCommentsCount(count);
        mTopicDetailBean.setIsComment(count);
        tvCommentCount.setText(count + "");
    }

    /**
     * 动态的弹弹传递back事件
     */
    @Override
    public void onBackPressedSupport() {
        // The full-screen image viewer gets the first chance to consume the back press; only if it
        // declines does the normal back handling run.
        if (!ivHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    /**
     * Receives the avatar list posted after enterGroup or from the group screen. The member count
     * now comes from the list size, and the avatars use the same reverse right-aligned fill as
     * showGroup: 4 views and 2 URLs hide views 0 and 1 and load URLs 1 and 0 into views 2 and 3.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusfromgroupdetail")
    public void returnGroupDetail(List<String> headCotentList) {
        LogUtils.d("从群聊界面返回的最新的群聊人数" + String.valueOf(Arrays.asList(headCotentList)));
        idTvPeople.setText("(" + headCotentList.size() + "人)");
        idGroupHeadImg.setAvatarListListener(new SDAvatarListLayout.ShowAvatarListener() {
            @Override
            public void showImageView(List<SDCircleImageView> imageViewList) {
                LogUtils.d("设置头像");
                int imageSize = imageViewList.size();
                int realDataSize = headCotentList.size();
                int mul = imageSize - realDataSize;
                for (int i = 0; i < imageSize; i++) {
                    if (i >= mul) {
                        GlideUtils.loadImageDefaultHead(headCotentList.get(realDataSize - (i - mul) - 1), imageViewList.get(i));
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
