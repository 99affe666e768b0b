/*
 * Shows another user's profile: header counts, follow state and a non-scrolling list of their
 * dynamics with praise, collect, comment, repost, share and report actions. initData asks
 * PersonOtherInfoPresenter for the profile either by numeric user id or, when a chat id extra is
 * present, by that chat id. The presenter answers through the IPersonOtherInfoView callbacks, and
 * getOtherInfoSuc fills the screen and stores mOtherInfo and the resolved mOtherUserId. Later
 * clicks, pull-to-refresh and follow requests reuse these values. Item actions go back through the
 * presenter, whose success callbacks replace only the affected row.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.DynamicAdapter;
import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.OtherInfoBean;
import com.rendara.suixing.bean.StrangerBean;
import com.rendara.suixing.presenter.PersonOtherInfoPresenter;
import com.rendara.suixing.presenter.view.IPersonOtherInfoView;
import com.rendara.suixing.utils.ContactUtil;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.HxStrangerUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：他人资料
 */
public class PersonOtherInfoActivity extends BaseActivity<PersonOtherInfoPresenter> implements IPersonOtherInfoView, OnRefreshListener,
BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.iv_head)
    CircleImageView mCircleHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_fans)
    TextView mTvFan;
    @BindView(R.id.tv_follows)
    TextView mTvFollow;
    @BindView(R.id.tv_scores)
    TextView mTvScores;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.rv_people_smart)
    SmartRefreshLayout mSmartTopic;
    @BindView(R.id.rv_people_topic)
    RecyclerView mRvOtherTopic;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.send_msg)
    Button mSendMsg;
    /**
     * Starts as the intent extra (0 if absent) and is overwritten by each loaded profile's id, so
     * it is right even when the screen was opened by chat id.
     */
    private int mOtherUserId;
    private DynamicAdapter mAdapter;
    private ArrayList<DynamicBean> mDynamicList = new ArrayList<>();
    private ImageWatcherHelper ivHelper;
    /**
     * Null until the first profile load succeeds; the send-message button does nothing while it is
     * null.
     */
    private OtherInfoBean mOtherInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_other_infomation;
    }

    @Override
    protected void initData() {
        mPresenter = new PersonOtherInfoPresenter(this);
        mOtherUserId = getIntent().getIntExtra("intent_otherpeopleId",0);
        String  mOtherUserHxId = getIntent().getStringExtra("intent_otherpeopleHxId");
        // A non-empty chat id extra takes precedence over the numeric id.
        if (TextUtils.isEmpty(mOtherUserHxId)){
            mPresenter.getOtherInfo(UserUtil.getUserIdInt(),mOtherUserId);
        }else {
            mPresenter.getOtherInfoByHx(UserUtil.getUserIdInt(),mOtherUserHxId);
        }
        // getOtherInfoSuc writes into mAdapter, so the adapter has to exist by the time that
        // callback arrives.
        initAdapter();
    }

    @OnClick({R.id.btn_follow, R.id.ll_fans, R.id.ll_follows, R.id.send_msg, R.id.look_more, R.id.rl_address, R.id.rl_topic, R.id.ll_honour})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:   //关注
                // Selected means the profile is currently followed, as set from getIsRelation, so
                // a selected button sends 1 and an unselected one sends 0 to followOrCancel.
                if (mBtnFollow.isSelected()){
                    mPresenter.followOrCancel(UserUtil.getUserIdInt(),1,mOtherUserId);
                }else {
                    mPresenter.followOrCancel(UserUtil.getUserIdInt(),0,mOtherUserId);
                }

                break;
            case R.id.ll_honour:    //他的荣耀
                startActivity(new Intent(this, MyHonour2Activity.class).putExtra("intent_otherpeopleId",mOtherUserId));
                break;
            case R.id.look_more: //查看动态更多
                startActivity(new Intent(this, PersonDynamicActivity.class).putExtra("intent_otherpeopleId",mOtherUserId));
                break;
            case R.id.rl_address://他的地点
                startActivity(new Intent(this, PersonOtherAddressActivity.class).putExtra("intent_otherpeopleId",mOtherUserId));
                break;
            case R.id.rl_topic: //他的话题
                startActivity(new Intent(this, PersonOtherTopicActivity.class).putExtra("intent_otherpeopleId",mOtherUserId));
                break;
            case R.id.send_msg: //发送消息
                // Guards against a tap before the profile has loaded, since the chat id comes from
                // mOtherInfo.
                if (mOtherInfo == null) {
                    break;
                }
                // If the chat id matches no saved contact, the nickname and avatar are saved as a
                // stranger record before the chat opens; known contacts are left unchanged.
                ContactBean mContatc = ContactUtil.queryChatMsgByHuanXinId(mOtherInfo.getHxUser());
                if (mContatc == null) {
                    StrangerBean stranger = new StrangerBean();
                    stranger.setHxUser(mOtherInfo.getHxUser());
                    stranger.setNickname(mOtherInfo.getNickname());
                    stranger.setHeadPortrait(mOtherInfo.getHeadPortrait());
                    HxStrangerUtil.saveHxUser(stranger);
                }
                startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", mOtherInfo.getHxUser()));

                break;
            default:
                break;
        }
    }
    /**
     * 创建布局管理器、adapter和条目点击事件
     */
    private void initAdapter() {
        // Vertical scrolling is turned off so this list does not scroll on its own inside the
        // refresh layout that wraps it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return  false;
            }
        };
        // Kept unfocusable so the list does not take focus when rows are filled in.
        mRvOtherTopic.setFocusable(false);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvOtherTopic.setLayoutManager(linearLayoutManager);
        mSmartTopic.setOnRefreshListener(this);
        mAdapter = new DynamicAdapter(R.layout.item_dynamic, mDynamicList, mContext);
        // Ties the adapter to this RecyclerView before the listeners and the empty view are set on
        // it.
        mAdapter.bindToRecyclerView(mRvOtherTopic);//绑定adapter
        mAdapter.setOnItemChildClickListener(this);
        mRvOtherTopic.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRvOtherTopic.getItemAnimator()).setSupportsChangeAnimations(false);

        initImageWatcher();
        // On an image tap, each URL string is parsed to a Uri and handed to ivHelper together with
        // the tapped view and the row's image views.
        mAdapter.setOnImageClickListener(new DynamicAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view, List<String> mImageUrl, SparseArray<ImageView> imageViews) {
                List<Uri> uriList = new ArrayList<>();
                for (String url : mImageUrl) {
                    uriList.add(Uri.parse(url));
                }
                ivHelper.show((ImageView) view, imageViews, uriList);
            }
        });


        //空数据界面
        View emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRvOtherTopic.getParent(), false);
        // The adapter shows this view while mDynamicList has no rows, for example before the first
        // load finishes.
        mAdapter.setEmptyView(emptyView);
        mRvOtherTopic.setAdapter(mAdapter);
    }

    /**
     * Must run before any image can be tapped, since the image click listener uses ivHelper; the
     * status bar height is passed for the translucent status bar.
     */
    private void initImageWatcher() {
        //初始化imageWatcherHelper，但是要注意大小尺寸可以参见ImageWatcherHelp#with方法
        ivHelper = ImageWatcherHelper.with((Activity) mContext, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(mContext))
                .setErrorImageRes(R.mipmap.error_picture);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Always reloads by numeric id; after a successful load that id comes from the profile, so
        // a screen opened by chat id refreshes the same user.
        mPresenter.getOtherInfo(UserUtil.getUserIdInt(),mOtherUserId);
    }

    @Override
    public void getOtherInfoSuc(OtherInfoBean otherInfo) {
        mOtherInfo = otherInfo;
        // The profile id is narrowed to int and reused by later follow, navigation and refresh
        // calls.
        mOtherUserId = (int) otherInfo.getId();
        // Ends the pull-to-refresh spinner whether the load came from initData or from onRefresh.
        mSmartTopic.finishRefresh();
        GlideUtils.loadHeadImage(mContext,otherInfo.getHeadPortrait(),mCircleHead);
        mTvName.setText(otherInfo.getNickname());
        mTvSignature.setText(otherInfo.getSignature());
        // Concatenating with an empty string turns each count into text; passing an int straight
        // to setText would be read as a string resource id.
        mTvFan.setText(""+otherInfo.getPassiveSum());
        mTvFollow.setText(""+otherInfo.getRelationSum());
        mTvScores.setText(""+otherInfo.getScore());
        mTvAddress.setText("Ta的地点  "+otherInfo.getSpotSum());
        mTvTopic.setText("Ta的话题  "+otherInfo.getThemeSum());
        // Only 0 means not followed; any other relation value shows the unfollow label and the
        // selected state.
        if (otherInfo.getIsRelation() == 0){
            mBtnFollow.setText("+关注");
            mBtnFollow.setSelected(false);
        }else {
            mBtnFollow.setText("取消关注");
            mBtnFollow.setSelected(true);
        }
        // A null dynamics list leaves the rows already shown in place instead of clearing them.
        if (otherInfo.getDynamics() != null){
            mAdapter.setNewData(otherInfo.getDynamics());
        }
    }

    @Override
    public void getOtherInfoFial() {
        // Only the spinner is stopped, and earlier data stays on screen.
        mSmartTopic.finishRefresh();
    }

    @Override
    public void cancelFollowsSuc() {
        LogUtils.d("取消关注成功");
        ToastUtils.show("取消关注成功");
        // The button is flipped locally on success without reloading the profile, so the fan count
        // shown is not updated.
        mBtnFollow.setText("+关注");
        mBtnFollow.setSelected(false);
    }

    @Override
    public void cancelFollowsFail() {
        LogUtils.d("取消关注失败");
    }

    @Override
    public void followsSuc() {
        LogUtils.d("关注成功");
        ToastUtils.show("关注成功");
        // Selecting the button makes the next tap send 1 to followOrCancel.
        mBtnFollow.setText("取消关注");
        mBtnFollow.setSelected(true);
    }

    @Override
    public void followsFail() {
        LogUtils.d("关注失败");
        ToastUtils.show("关注失败");
    }

    @Override
    public void addComplaintSuccess() {
        showToast("举报成功");
    }

    @Override
    public void showPraiseSuccess(DynamicBean dynamicBean,int position) {
        notifyItemChangeAdapter(position, dynamicBean);
    }
    /**
     * 刷新指定位置的条目数据
     * @param position
     * @param dynamicBean
     */
    private void notifyItemChangeAdapter(int position, DynamicBean dynamicBean) {
        // Replaces the row's bean and redraws only that row; change animations were turned off in
        // initAdapter, so the row updates without the change animation.
        mAdapter.setData(position, dynamicBean);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCollectSuccess(DynamicBean dynamicBean,int position) {
        notifyItemChangeAdapter(position, dynamicBean);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

        // The row's bean is read once here, and the report listener below captures it.
        final DynamicBean dynamicBean = (DynamicBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_zhuanfa_count:
                DynamicReprintActivity.toDynamicReprintActivity((Activity) mContext, dynamicBean);
                break;
            case R.id.ll_like_count:
                int status = dynamicBean.getIsPraise();
                // The current praise status is sent along with the bean and position so the
                // success callback can redraw the same row; the same constant 2 is used by the
                // praise, collect, comment and report calls here.
                mPresenter.requestPraise((int)UserUtil.getUserId(),dynamicBean.getId(),2,status,dynamicBean,position);
                break;
            case R.id.ll_collect_count:
                status = dynamicBean.getIsCollect();
                mPresenter.requestCollect((int)UserUtil.getUserId(),dynamicBean.getId(),2,status,dynamicBean,position);
                break;
            case R.id.ll_comment_count:
                LogUtils.e("channelId="+dynamicBean.getId()+"--"+dynamicBean.getUserId());
                CommentDialogActivity.toCommentDialogActivity((Activity) mContext, dynamicBean, position,2);
                break;
            case R.id.id_iv_more:
                // The dialog gets its heading, type and share text through arguments. Its report
                // callback with type 1 files a complaint against this dynamic and closes the
                // dialog.
                final ShareAppDailog shareAppDailog = new ShareAppDailog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "分享到");
                bundle.putInt("type", 1);
                // The share address carries the author's id and the dynamic's id as query
                // parameters.
                bundle.putString("key_share_url", "http://share.example:8084/detail/page/dynamic.html?"+"userId="+dynamicBean.getUserId()+"&dynamicId="+dynamicBean.getId());
                bundle.putString("key_share_title", dynamicBean.getNickname());
                bundle.putString("key_share_content", dynamicBean.getContext());
                shareAppDailog.setArguments(bundle);
                shareAppDailog.setReportListener(new ShareAppDailog.ReportListener() {
                    @Override
                    public void onReportListener(int type) {
                        switch (type) {
                            case 1:
                                if (dynamicBean == null) return;
                                mPresenter.addComplaint(dynamicBean.getUserId(), dynamicBean.getId(), 2, "");
                                shareAppDailog.dismiss();
                                break;
                        }
                    }
                });
                shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
                break;
            // Tapping an author's avatar opens the own-profile screen when the author is the
            // logged-in user, otherwise another copy of this screen for that author.
            case R.id.iv_dynamic_icon:
                //在这里点击查看别人的信息
                if (UserUtil.getUserIdInt() ==  (((DynamicBean) adapter.getItem(position)).getUserId()) ) {
                    //自己
                    startActivity(new Intent(mContext, PersonMyInfoActivity.class));
                } else {
                    startActivity(new Intent(mContext, PersonOtherInfoActivity.class).putExtra("intent_otherpeopleId", ((DynamicBean) adapter.getItem(position)).getUserId()));
                }
                break;
            default:
                break;
        }
    }
}
