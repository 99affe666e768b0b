/*
 * Shows a paged feed of posts in a pull-to-refresh list, with a full-screen image viewer over
 * tapped pictures. Startup runs initView (list, adapter, viewer), then initEvent (item child
 * clicks), then initData (creates the presenter and asks for page 1), and the presenter answers
 * through the view callbacks below. A refresh resets page to 1 and replaces the adapter data; a
 * load-more advances page first and steps it back on failure. Likes, collects and comments redraw
 * single rows in place through notifyItemChangeAdapter, while new posts and reposts bring on a
 * full refresh.
 */
package com.rendara.suixing.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.DynamicAdapter;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.eventbus.CommentSuccessEventBus;
import com.rendara.suixing.manager.eventbus.DynamicReprintEventbus;
import com.rendara.suixing.presenter.DynamicPresenter;
import com.rendara.suixing.presenter.view.IDynamicView;
import com.rendara.suixing.ui.activity.CommentDialogActivity;
import com.rendara.suixing.ui.activity.CreateDynamicActivity;
import com.rendara.suixing.ui.activity.DynamicDetailActivity;
import com.rendara.suixing.ui.activity.DynamicReprintActivity;
import com.rendara.suixing.ui.activity.DynamicZhunfaDetailActivity;
import com.rendara.suixing.ui.activity.PersonDynamicActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.PersonOtherInfoActivity;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 朋友圈
 */

public class DynamicFragment extends BaseFragment<DynamicPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, IDynamicView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These views are filled in by DynamicFragment_ViewBinding from the source view it is given,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.dynamic_recyclerview)
    RecyclerView mDynamicRv;
    @BindView(R.id.id_emptyLayout)
    EmptyLayout idEmptyLayout;
    @BindView(R.id.id_floating_action_btn)
    ImageView idFloatingActionBtn;
    @BindView(R.id.smart_dynamic)
    SmartRefreshLayout mSmartLayout;

    private DynamicAdapter mDynamicAdapter;
    /**
     * The adapter gets this list at construction, but after setNewData it holds the list passed in
     * instead, so rows are read through mDynamicAdapter.getData() rather than this field.
     */
    private ArrayList<DynamicBean> mDynamicList = new ArrayList<>();

    /**
     * The create-post screen uses this request code; onActivityResult refreshes only when this
     * code comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 11111;
    /**
     * This is the 1-based feed page last requested; refresh paths reset it to 1 and load-more
     * moves it by one.
     */
    private int page = 1;
    /**
     * Built in initImageWatcher, this viewer is used by the image click listener and is given the
     * first chance at a back press.
     */
    private ImageWatcherHelper ivHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_c;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerview();
        initImageWatcher();
    }

    private void initRecyclerview() {
        //使用普通布局
        mDynamicRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is bound to the RecyclerView so that its load-more listener, set below, can
        // attach to that same view.
        mDynamicAdapter = new DynamicAdapter(R.layout.item_dynamic, mDynamicList, getActivity());
        mDynamicAdapter.bindToRecyclerView(mDynamicRv);
        mSmartLayout.setOnRefreshListener(this);
        // Load-more comes from the adapter reaching the list end, while pull-to-refresh comes from
        // mSmartLayout; both call back into this fragment.
        mDynamicAdapter.setOnLoadMoreListener(this, mDynamicRv);
        mDynamicRv.setAdapter(mDynamicAdapter);
        //防止Item闪烁,Item闪动其实是Item刷新了改变透明度的缘故,可以用如下方法解决闪动问题
        ((SimpleItemAnimator) mDynamicRv.getItemAnimator()).setSupportsChangeAnimations(false);
        //具体业务需求用到的imagewatcher：对动态的图片进行点击查看多张大图
        mDynamicAdapter.setOnImageClickListener(new DynamicAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view, List<String> imgList, SparseArray<ImageView> viewSparseArray) {
                // Each image string is parsed into a Uri in the same order, so index i of imgUrls
                // matches index i of imgList.
                List<Uri> imgUrls = new ArrayList<>();
                for (String item : imgList) {
                    Uri uri = Uri.parse(item);
                    imgUrls.add(uri);
                }
                //显示图片查看器
                ivHelper.show(((ImageView) view), viewSparseArray, imgUrls);
            }
        });
    }

    private void initImageWatcher() {
        // GlideSimpleLoader loads the large images; the status bar height lets the viewer lay out
        // under a translucent status bar, and error_picture shows when a load fails.
        ivHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(getContext()))
                .setErrorImageRes(R.mipmap.error_picture);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initAdapterListener();
    }

    private void initAdapterListener() {
        //设置Item子控件点击
        mDynamicAdapter.setOnItemChildClickListener(DynamicFragment.this);
    }

    @Override
    protected void initData() {
        // mPresenter is assigned only here, so the click, refresh and load-more handlers that call
        // it depend on initData having run.
        mPresenter = new DynamicPresenter(DynamicFragment.this);
        loadDynamicList();
    }

    private void loadDynamicList() {
        // The user id is narrowed to int and the two-argument request is used, unlike onRefresh
        // and onLoadMoreRequested, which pass an explicit flag.
        mPresenter.requestDynamicList(page, (int) UserUtil.getUserId());
    }

    //点击事件
    @OnClick({R.id.id_floating_action_btn, R.id.id_my_dynamic})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_floating_action_btn:
                //悬浮按钮-去新建朋友圈
                startActivityForResult(new Intent(getActivity(), CreateDynamicActivity.class), REQUEST_CODE);
                break;

            case R.id.id_my_dynamic:
                //-查看自己发的朋友圈
                if (UserUtil.getUserId() <= 0) {
                    showToast("请先登录");
                    return;
                }
                startActivity(new Intent(getActivity(), PersonDynamicActivity.class).putExtra("intent_otherpeopleId", (int) UserUtil.getUserId()));
                break;
        }
    }


    @Override
    public void addComplaintSuccess() {
        showToast("举报成功");
    }

    /**
     * IDynamicView requires these callbacks; the feed list takes no action on them.
     */
    @Override
    public void loadDynamicDetailsSuccess(List<CommentListBean> commentBeanList) {
    }

    @Override
    public void getDynamicDetailsSuccess(DynamicBean data) {
    }

    @Override
    public void showAddCommentSuccess(CommentListBean mCommentBean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or a create screen closed without RESULT_OK, are
        // ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshDynamic();
        }
    }

    //新建朋友圈返回后刷新朋友圈列表
    private void refreshDynamic() {
        // If an earlier empty result hid the list, it is shown again before the reload so that new
        // rows are visible.
        if (mDynamicRv.getVisibility() == View.GONE) {
            idEmptyLayout.hide();
            mDynamicRv.setVisibility(View.VISIBLE);
        }
        page = 1;
        loadDynamicList();
    }

    /**
     * A repost event with this tag calls autoRefresh, which shows the refresh header and runs
     * onRefresh, so the reload takes the normal refresh path.
     */
    @Subscriber(tag = "eventbusdynamicreprintsuccess")
    public void subscribeReprint(DynamicReprintEventbus dynamicReprintEventbus) {
        if (mDynamicRv.getVisibility() == View.GONE) {
            idEmptyLayout.hide();
            mDynamicRv.setVisibility(View.VISIBLE);
        }
        mSmartLayout.autoRefresh();
    }

    //Item中子控件们的点击
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DynamicBean dynamicBean = (DynamicBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_dynamic_icon:      //点击头像-进入主页
                // Tapping your own avatar opens your own profile; anyone else's avatar opens the
                // other-user profile with their id.
                if (UserUtil.getUserIdInt() == ((DynamicBean) adapter.getItem(position)).getUserId()) {
                    startActivity(new Intent(getActivity(), PersonMyInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonOtherInfoActivity.class).putExtra("intent_otherpeopleId", ((DynamicBean) adapter.getItem(position)).getUserId()));
                }
                break;

            // Both repost views open the repost detail with getRelayId() rather than the row's own
            // getId().
            case R.id.layout_dynamic_zhuanfaTvContent:  //点击转发内容-进入转发详情页
            case R.id.layout_dynamic_zhuanfa:
                LogUtils.d("点击转发内容");
                DynamicZhunfaDetailActivity.goToDynamicDetailActivity(getActivity(),
                        dynamicBean.getRelayId());
                break;

            case R.id.item_dynamic_img:    //点击图片-进入详情页
                // Rows of type 1 go to the repost detail by relay id; every other type opens the
                // normal detail with the row's position and bean.
                if (dynamicBean.getType() == 1) {
                    DynamicZhunfaDetailActivity.goToDynamicDetailActivity(getActivity(),
                            dynamicBean.getRelayId());
                } else {
                    DynamicDetailActivity.goToDynamicDetailActivity(getActivity(), position, dynamicBean);
                }
                break;

            case R.id.layout_weibo_content:
            case R.id.tv_weibo_text:        //点击布局(图片说说)-进入详情页
                LogUtils.d("点击布局");
                DynamicDetailActivity.goToDynamicDetailActivity(getActivity(), position, dynamicBean);
                break;

            case R.id.id_iv_more:
                // The share title is the poster's nickname and the text is the post body; the
                // share address carries the poster's user id and the post id.
                String shareTitle = dynamicBean.getNickname();
                String shareText = dynamicBean.getContext();
                String url = "http://share.example:8084/detail/page/dynamic.html?userId=" + dynamicBean.getUserId() + "&dynamicId=" + dynamicBean.getId();
                final ShareAppDailog shareAppDailog = ShareAppDailog.getInstance("分享到", 1, url, shareTitle, shareText, 2, dynamicBean.getId());
                // The dialog is flagged as the user's own post when the logged-in id equals the
                // poster's id.
                if (UserUtil.getUserIdInt() == ((DynamicBean) adapter.getItem(position)).getUserId()) {  //是自己
                    shareAppDailog.setMyDynamic(true);
                }
                shareAppDailog.setReportListener(new ShareAppDailog.ReportListener() {
                    @Override
                    public void onReportListener(int type) {
                        // Only report type 1 is handled: it files a complaint against the poster
                        // and this post, passing 2 and an empty string, then closes the dialog;
                        // other types do nothing.
                        switch (type) {
                            case 1:
                                if (dynamicBean == null) {
                                    return;
                                }
                                mPresenter.addComplaint(dynamicBean.getUserId(), dynamicBean.getId(), 2, "");
                                shareAppDailog.dismiss();
                                break;
                        }
                    }
                });
                shareAppDailog.show(getChildFragmentManager(), "shareAppDailog");
                break;

            case R.id.ll_like_count:        //点攒
                // The current like state is sent along with the row bean and its position;
                // showPraiseSuccess receives a bean and position and redraws that row.
                int praiseStatus = dynamicBean.getIsPraise();
                mPresenter.requestPraise((int) UserUtil.getUserId(),
                        dynamicBean.getId(), 2,
                        praiseStatus, dynamicBean, position);
                break;

            case R.id.ll_comment_count:     //评论
                LogUtils.e("channelId=" + dynamicBean.getId() + "--" + dynamicBean.getUserId());
                // The row position is passed along with the bean to the comment screen.
                CommentDialogActivity.toCommentDialogActivity(getActivity(),
                        dynamicBean, position, 2);
                break;

            case R.id.ll_zhuanfa_count:     //转发
                DynamicReprintActivity.toDynamicReprintActivity(getActivity(), dynamicBean);
                break;

            case R.id.ll_collect_count:     //收藏
                // Collect works the same way as like: the current collect state, the bean and the
                // position go to the presenter, and showCollectSuccess redraws the row.
                int collectStatus = dynamicBean.getIsCollect();
                mPresenter.requestCollect((int) UserUtil.getUserId(),
                        dynamicBean.getId(), 2,
                        collectStatus, dynamicBean, position);
                break;
        }
    }


    @Override
    public void showEmpty() {
        // Only the empty layout is shown here; unlike getDynamicListRefreshSuc, this does not hide
        // the list.
        idEmptyLayout.showEmpty();
    }

    @Override
    public void showData(List<DynamicBean> dataList) {
        // The adapter's current list is cleared and dataList appended to it, so the adapter keeps
        // the same list object rather than taking a new one.
        mDynamicAdapter.getData().clear();
        mDynamicAdapter.addData(dataList);
    }

    @Override
    public void showPraiseSuccess(DynamicBean data, int position) {
        notifyItemChangeAdapter(position, data);
    }

    @Override
    public void showCollectSuccess(DynamicBean data, int position) {
        notifyItemChangeAdapter(position, data);
    }

    //评论成功
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuscommentsuccess")
    public void subCommentSuccess(CommentSuccessEventBus commentSuccessEventBus) {
        // Runs on the main thread, so the adapter can be changed directly; both the updated bean
        // and the row position come from the event.
        DynamicBean bean = commentSuccessEventBus.getDynamicBean();
        LogUtils.e("评论数是" + bean.getCommentsCount());
        notifyItemChangeAdapter(commentSuccessEventBus.getPosition(), bean);
    }

    //点赞成功
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuspraisesuccess")
    public void subPraiseSuccess(CommentSuccessEventBus commentSuccessEventBus) {
        DynamicBean bean = commentSuccessEventBus.getDynamicBean();
        LogUtils.e("点赞数是" + bean.getPraiseCount());
        notifyItemChangeAdapter(commentSuccessEventBus.getPosition(), bean);
    }

    /**
     * Swaps the bean at position in the adapter's own list and redraws only that row; position
     * must lie in 0..size-1, otherwise List.set throws IndexOutOfBoundsException.
     */
    private void notifyItemChangeAdapter(int position, DynamicBean dynamicBean) {
        //setNewData 会替换列表，需更新适配器当前持有的数据
        mDynamicAdapter.getData().set(position, dynamicBean);
        mDynamicAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always starts over at page 1; the true argument marks the request as a
        // refresh.
        page = 1;
        mPresenter.requestDynamicList(page, (int) UserUtil.getUserId(), true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and getDynamicListLoadMoreFail steps it back so
        // a retry asks for the same page. Example: after pages 1 and 2 have loaded, a failed
        // request for page 3 returns page to 2.
        page++;
        mPresenter.requestDynamicList(page, (int) UserUtil.getUserId(), false);
    }

    @Override
    public void getDynamicListRefreshSuc(List<DynamicBean> data) {
        // An empty first page clears the adapter, shows the empty layout and hides the list;
        // refreshDynamic and subscribeReprint undo the hiding.
        if (data.size() == 0) {
            mDynamicAdapter.setNewData(null);
            idEmptyLayout.showEmpty();
            mDynamicRv.setVisibility(View.GONE);
        } else {
            idEmptyLayout.hide();
            mDynamicRv.setVisibility(View.VISIBLE);
            mDynamicAdapter.setNewData(data);
            // Load-more is turned off when the first page does not fill the screen, so a short
            // list does not request page 2 straight away.
            mDynamicAdapter.disableLoadMoreIfNotFullPage();
        }
        // The refresh header is finished in both branches, and on failure as well, so it never
        // stays spinning.
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getDynamicListRefreshFail() {
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getDynamicListLoadMoreSuc(List<DynamicBean> data) {
        // A non-empty page is appended and load-more re-armed; an empty page marks the end, so no
        // more pages are requested.
        if (data.size() > 0) {
            mDynamicAdapter.addData(data);
            mDynamicAdapter.loadMoreComplete();
        } else {
            mDynamicAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getDynamicListLoadMoreFail() {
        page--;
        mDynamicAdapter.loadMoreFail();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back first closes the image viewer if it is open; the fragment's default back handling
        // runs only when the viewer does not use the press.
        if (!ivHelper.handleBackPressed())
            return super.onBackPressedSupport();
        else
            return true;
    }

}
