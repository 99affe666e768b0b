/*
 * Shows an external article in a WebView with like, comment, collect, share and report actions
 * through OutConnectUrlPresenter. initData reads ids and point settings from the intent. It either
 * asks the presenter to deduct points first or requests the topic details directly; a successful
 * deduction then requests the details. The first details response loads connectUrl, and every
 * response replaces mTopicDetailBean and redraws the counters. Like and collect results trigger a
 * fresh details request, while comment counts arrive through an event subscriber.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.presenter.OutConnectUrlPresenter;
import com.rendara.suixing.presenter.view.IOutConnectUrlView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.ToastCustomUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 外链文章（classify 2）：网页内容，积分解锁，点赞、评论、收藏、分享到动态、举报
 */
public class OutConnectUrlActivity extends BaseActivity<OutConnectUrlPresenter> implements IOutConnectUrlView {
    private static final String KEY_THEME_ID = "themeId";
    private static final String KEY_CLASSIFY = "classify";
    private static final String KEY_INTEGRAL = "integral";
    private static final String KEY_ISINTEGRAL = "isintegral";
    private static final String KEY_CONNECT_URL = "connectUrl";

    @BindView(R.id.id_webview)
    WebView mWebView;
    @BindView(R.id.id_iv_like)
    ImageView ivLike;
    @BindView(R.id.id_iv_comment)
    ImageView ivComment;
    @BindView(R.id.id_iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;

    private int themeId;
    private int classify;
    private int integral;
    /**
     * Together with integral, decides in initData whether points must be deducted before anything
     * is shown.
     */
    private int isIntegral;
    private String connectUrl;
    /**
     * Null until the first details response. It gates the action buttons and tells
     * loadTopicDetailsSuccess whether the page has been loaded yet.
     */
    private TopicDetailsBean mTopicDetailBean;
    /**
     * Kept so the report and share callbacks can dismiss it, and so a second tap does not open
     * another copy.
     */
    private ShareAppDailog shareAppDailog;

    public static void toOutConnectUrlActivity(Activity activity, int id, int classify, int integral, int isIntegral, String connectUrl) {
        Intent intent = new Intent(activity, OutConnectUrlActivity.class);
        intent.putExtra(KEY_THEME_ID, id);
        intent.putExtra(KEY_CLASSIFY, classify);
        intent.putExtra(KEY_INTEGRAL, integral);
        intent.putExtra(KEY_ISINTEGRAL, isIntegral);
        intent.putExtra(KEY_CONNECT_URL, connectUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_out_connect_url;
    }

    @Override
    protected void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Every missing int extra defaults to 0.
        themeId = intent.getIntExtra(KEY_THEME_ID, 0);
        classify = intent.getIntExtra(KEY_CLASSIFY, 0);
        integral = intent.getIntExtra(KEY_INTEGRAL, 0);
        isIntegral = intent.getIntExtra(KEY_ISINTEGRAL, 0);
        connectUrl = intent.getStringExtra(KEY_CONNECT_URL);
        mPresenter = new OutConnectUrlPresenter(this);
        // For example, integral 5 with isIntegral 0 deducts points first. isIntegral 2, or
        // integral 0, requests the details directly.
        if (isIntegral <= 1 && integral > 0) {
            //需要积分查看，先扣除积分
            mPresenter.requestIntergalManage(UserUtil.getUserIdInt(), themeId, classify, integral);
        } else {
            mPresenter.requestThemeInfo(UserUtil.getUserIdInt(), themeId, classify);
        }
    }

    @OnClick({R.id.tv_screen_back, R.id.ll_like_count, R.id.ll_comment_count, R.id.ll_collect_count, R.id.ll_zhuanfa_count})
    public void click(View view) {
        // Back is handled before the null check so it still works while details are loading.
        if (view.getId() == R.id.tv_screen_back) {
            finish();
            return;
        }
        // The other buttons do nothing until the details have loaded.
        if (mTopicDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_like_count:
                // The type argument is 0 for classify 0 and 1 otherwise. The current isPraise flag
                // is passed along with the bean.
                mPresenter.requestPraise(UserUtil.getUserIdInt(), mTopicDetailBean.getId(), classify == 0 ? 0 : 1, mTopicDetailBean.getIsPraise(), mTopicDetailBean);
                break;
            case R.id.ll_collect_count:
                mPresenter.requestCollect(UserUtil.getUserIdInt(), mTopicDetailBean.getId(), classify == 0 ? 0 : 1, mTopicDetailBean.getIsCollect(), mTopicDetailBean);
                break;
            case R.id.ll_comment_count:
                // The count written back by the comment screen arrives through subCommentSuccess.
                CommentDialogActivity.toCommentDialogActivity(this, mTopicDetailBean, classify == 0 ? 0 : 1);
                break;
            case R.id.ll_zhuanfa_count:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // While a dialog is attached, further taps are ignored.
        if (shareAppDailog != null && shareAppDailog.isAdded()) {
            return;
        }
        // The dialog is rebuilt each time from the current details and connectUrl.
        shareAppDailog = ShareAppDailog.getInstance(getString(R.string.out_connect_share_to), 2, connectUrl,
                mTopicDetailBean.getName(), mTopicDetailBean.getDescribes(), 0, mTopicDetailBean.getId());
        shareAppDailog.setReportListener(type -> {
            switch (type) {
                case 1:
                    //举报
                    mPresenter.addComplaint(mTopicDetailBean.getUserId(), mTopicDetailBean.getId(), 0, "");
                    break;
                case 2:
                    //分享到动态
                    String latitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_latitude", "");
                    String longitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_longitude", "");
                    // This uses the bean's own classify, not the field read from the intent: 0
                    // sends 2, anything else sends 3. The coordinates are empty strings if none
                    // are stored.
                    mPresenter.shareToDynamic(mTopicDetailBean.getId(), mTopicDetailBean.getClassify() == 0 ? 2 : 3, latitude, longitude);
                    break;
                default:
                    break;
            }
        });
        shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
    }

    @Override
    public void loadIntergalManageSuccess() {
        //积分扣除成功
        mPresenter.requestThemeInfo(UserUtil.getUserIdInt(), themeId, classify);
    }

    @Override
    public void loadIntergalManageFail() {
        // Because no details request follows, mTopicDetailBean stays null and every action button
        // stays inactive.
        ToastCustomUtils.show(getApplicationContext());
    }

    @Override
    public void loadTopicDetailsSuccess(TopicDetailsBean data) {
        // A null response leaves the current state untouched.
        if (data == null) {
            return;
        }
        // Later refreshes, such as after a like or collect, update only the counters and do not
        // reload the page.
        if (mTopicDetailBean == null) {
            //第一次加载详情后显示外链网页
            mWebView.loadUrl(connectUrl);
        }
        mTopicDetailBean = data;
        setCenterTitleBarName(data.getName());
        showOpration(data);
    }

    private void showOpration(TopicDetailsBean topicDetailsBean) {
        // Appending "" makes the count a String, so setText does not treat the int as a resource
        // id.
        tvCommentCount.setText(topicDetailsBean.getCommentsCount() + "");
        tvLikeCount.setText(topicDetailsBean.getPraiseCount() + "");
        tvCollectCount.setText(topicDetailsBean.getCollectCount() + "");
        // Any flag above 0 selects the filled icon.
        ivLike.setImageResource(topicDetailsBean.getIsPraise() > 0 ? R.mipmap.dynamic_liked : R.mipmap.dynamic_like);
        ivComment.setImageResource(topicDetailsBean.getIsComment() > 0 ? R.mipmap.dynamic_commented : R.mipmap.dynamic_comment);
        ivCollect.setImageResource(topicDetailsBean.getIsCollect() > 0 ? R.mipmap.dynamic_collected : R.mipmap.dynamic_collect);
    }

    @Override
    public void showPraiseSuccess(TopicDetailsBean dynamicBean) {
        // The bean passed in is ignored; the counts are fetched again from the server.
        mPresenter.requestThemeInfo(UserUtil.getUserIdInt(), themeId, classify);
    }

    @Override
    public void showCollectSuccess(TopicDetailsBean dynamicBean) {
        mPresenter.requestThemeInfo(UserUtil.getUserIdInt(), themeId, classify);
    }

    @Override
    public void addComplaintSuccess() {
        showToast(getString(R.string.out_connect_report_success));
        // Reports start only from the dialog's listener, so the dialog being dismissed is the one
        // that started the report.
        shareAppDailog.dismiss();
    }

    @Override
    public void shareToDynamicSuc() {
        LogUtils.d("分享到动态成功");
        showToast(getString(R.string.out_connect_share_dynamic_success));
        shareAppDailog.dismiss();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuscommenttopicdetailssuccess")
    public void subCommentSuccess(int count) {
        if (mTopicDetailBean == null) {
            return;
        }
        // The same count is written to isComment, so a count of 3 makes isComment 3 and any count
        // above 0 shows the commented icon.
        mTopicDetailBean.setCommentsCount(count);
        mTopicDetailBean.setIsComment(count);
        tvCommentCount.setText(count + "");
        ivComment.setImageResource(count > 0 ? R.mipmap.dynamic_commented : R.mipmap.dynamic_comment);
    }
}
