/*
 * Shows a paged, pull-to-refresh list of one user's dynamic posts, for the user id passed in the
 * "intent_otherpeopleId" extra. initData wires the adapter, the refresh and load-more listeners,
 * and the image viewer, then asks MyDynamicPresenter for the first page. The presenter answers
 * through the IMyDynamicView callbacks, which replace the adapter's data, append to it, or end
 * paging. When the id is the signed-in user's, each row also gets a right swipe menu whose delete
 * goes through the presenter and, on success, reloads from the first page. Row child clicks open
 * profiles, detail, comment and repost screens or a share dialog, or send like and collect
 * requests whose results replace that row in place.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.DynamicAdapter;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.presenter.MyDynamicPresenter;
import com.rendara.suixing.presenter.view.IMyDynamicView;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonDynamicActivity extends BaseActivity<MyDynamicPresenter> implements IMyDynamicView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_dynamic)
    SwipeMenuRecyclerView mDynamicRv;
    @BindView(R.id.smart_dynamic)
    SmartRefreshLayout mSmartLayout;
    @BindView(com.hyphenate.easeui.R.id.tv_title)
    TextView mTvTitle;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list handed to the adapter when it is built; the delete handler reads rows through
     * mDynamicAdapter.getData() instead of this field.
     */
    private ArrayList<DynamicBean> mDynamicList = new ArrayList<>();
    private ImageWatcherHelper ivHelper;
    private View emptyView;
    /**
     * Id of the user whose posts are listed, 0 if the extra is missing; comparing it with
     * UserUtil.getUserIdInt() decides the title, the delete swipe menu and the share dialog's
     * own-post flag.
     */
    private int mUserId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mUserId = intent.getIntExtra("intent_otherpeopleId", 0);
        // Only the owner viewing their own list gets the swipe menu creator and its click
        // listener; both branches build the same adapter.
        if (mUserId == UserUtil.getUserIdInt()) {
            mDynamicAdapter = new DynamicAdapter(R.layout.item_dynamic, mDynamicList, this);
            mDynamicRv.setSwipeMenuCreator(swipeMenuCreator);
            mDynamicRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
            mTvTitle.setText(getString(R.string.my_dynamic));
        } else {
            mDynamicAdapter = new DynamicAdapter(R.layout.item_dynamic, mDynamicList, this);
            mTvTitle.setText(getString(R.string.he_dynamic));
        }
        mDynamicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binding gives the adapter its RecyclerView reference, which the no-argument
        // disableLoadMoreIfNotFullPage in the refresh callback relies on.
        mDynamicAdapter.bindToRecyclerView(mDynamicRv);
        // Inflated against the list's parent with attach false so it gets matching layout params;
        // it is only shown by the refresh callbacks when a refresh returns nothing or fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mDynamicRv.getParent(), false);
        mDynamicRv.setAdapter(mDynamicAdapter);
        mSmartLayout.setOnRefreshListener(this);
        mDynamicAdapter.setOnLoadMoreListener(this, mDynamicRv);

        // Converts the row's image strings to Uris and opens them in ivHelper; ivHelper is only
        // created by initImageWatcher at the end of initData, which is fine because this runs on a
        // later user tap.
        mDynamicAdapter.setOnImageClickListener(new DynamicAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view, List<String> imgList, SparseArray<ImageView> vh) {
                List<Uri> urlList = new ArrayList<>();
                for (String bean : imgList) {
                    Uri imgUrl = Uri.parse(bean);
                    urlList.add(imgUrl);
                }
                ivHelper.show((ImageView) view, vh, urlList);
            }
        });

        mDynamicAdapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) mDynamicRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mPresenter = new MyDynamicPresenter(this);
        // true asks for the first page; the same call with false in onLoadMoreRequested fetches
        // the next page.
        mPresenter.requestDynamicList(mUserId, true);
        initImageWatcher();
    }

    /*
     * 删除菜单的创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Menu width comes from the dimen resource and MATCH_PARENT height makes the button
            // fill the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(PersonDynamicActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除动态")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

            // Only a right-side menu is added, so the click listener below acts only on
            // RIGHT_DIRECTION.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /*
     * MenuItem点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped row before the delete request so it does not stay open while the
            // list reloads.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); //菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                LogUtils.d("点击删除按钮:");
                // adapterPosition indexes the adapter's current data, so the post id is read from
                // getData(); deleteDynamicSuc then reloads the list.
                mPresenter.deleteDynamic(UserUtil.getUserIdInt(), mDynamicAdapter.getData().get(adapterPosition).getId());
            }
        }
    };

    @Override
    public void getDynamicListRefreshSuc(List<DynamicBean> bean) {
        // An empty first page clears the rows and shows emptyView; otherwise the page replaces the
        // data and paging is switched off when, say, 3 posts do not fill the screen, so load-more
        // does not fire at once.
        if (bean.size() == 0) {
            mDynamicAdapter.setNewData(null);
            mDynamicAdapter.setEmptyView(emptyView);
        } else {
            mDynamicAdapter.setNewData(bean);
            mDynamicAdapter.disableLoadMoreIfNotFullPage();
        }
        // Called on both branches so the pull-to-refresh spinner always stops.
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getDynamicListRefreshFail() {
        // A failed refresh is shown the same way as an empty one.
        mDynamicAdapter.setNewData(null);
        mDynamicAdapter.setEmptyView(emptyView);
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getDynamicListLoadMoreSuc(List<DynamicBean> bean) {
        // A non-empty page is appended and paging continues; an empty page calls loadMoreEnd,
        // which stops further load-more requests.
        if (bean.size() > 0) {
            mDynamicAdapter.addData(bean);
            mDynamicAdapter.loadMoreComplete();
        } else {
            mDynamicAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getDynamicListLoadMoreFail() {
        mDynamicAdapter.loadMoreFail();
    }

    @Override
    public void showPraiseSuccess(DynamicBean likesBean, int position) {
        notifyItemChangeAdapter(position, likesBean);
    }

    @Override
    public void showCollectSuccess(DynamicBean collectionsBean, int position) {
        notifyItemChangeAdapter(position, collectionsBean);
    }

    /**
     * Swaps in the bean returned by the presenter at the row's position and redraws that row, so
     * like and collect counts change without reloading.
     */
    private void notifyItemChangeAdapter(int position, final DynamicBean dynamicBean) {
        mDynamicAdapter.setData(position, dynamicBean);
        mDynamicAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.requestDynamicList(mUserId, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.requestDynamicList(mUserId, true);
    }

    @Override
    public void addComplaintSuccess() {
        showToast("举报成功");
    }

    /**
     * Passing the status bar height lets the viewer lay out under a translucent status bar; the
     * error image shows when a picture fails to load.
     */
    private void initImageWatcher() {
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(Utils.calcStatusBarHeight(this)) // 如果是沉浸式，这里要设置状态栏高度
                .setErrorImageRes(R.mipmap.error_picture); // 配置error图标
    }

    // 动态内容点击
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every case below works on the post at the tapped position.
        DynamicBean dynamicBean = (DynamicBean) adapter.getItem(position);
        switch (view.getId()) {
            //头像点击
            case R.id.iv_dynamic_icon:
                startActivity(new Intent(mContext, PersonOtherInfoActivity.class)
                        .putExtra("intent_otherpeopleId", ((DynamicBean) adapter.getItem(position)).getUserId()));
                break;
            //图片
            case R.id.item_dynamic_img:
                // Type 1 is a repost, so its detail is opened by relayId; other posts open their
                // own detail with position and bean.
                if (dynamicBean.getType() == 1) {//转发
                    DynamicZhunfaDetailActivity.goToDynamicDetailActivity(this, dynamicBean.getRelayId());
                } else {//文字或者图片
                    DynamicDetailActivity.goToDynamicDetailActivity(this, position, dynamicBean);
                }
                break;
            //更多
            case R.id.id_iv_more:
                ShareAppDailog shareAppDailog = new ShareAppDailog();
                // Marks the share dialog as belonging to the user's own post only on their own
                // list.
                if (mUserId == UserUtil.getUserIdInt()) {
                    shareAppDailog.setMyDynamic(true);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "分享到");
                bundle.putInt("type", 1);
                // The share link carries this post's user id and post id, with the nickname as
                // title and the post text as content.
                bundle.putString("key_share_url", "http://share.example:8084/detail/page/dynamic.html?userId=" + dynamicBean.getUserId() + "&dynamicId=" + dynamicBean.getId());
                bundle.putString("key_share_title", dynamicBean.getNickname());
                bundle.putString("key_share_content", dynamicBean.getContext());
                shareAppDailog.setArguments(bundle);
                shareAppDailog.setReportListener(new ShareAppDailog.ReportListener() {
                    @Override
                    public void onReportListener(int type) {
                        // Report type 1 sends a complaint about this post with the fixed arguments
                        // shown and closes the dialog; success comes back through
                        // addComplaintSuccess.
                        switch (type) {
                            case 1:
                                if (dynamicBean == null)
                                    return;
                                mPresenter.addComplaint(dynamicBean.getUserId(), dynamicBean.getId(), 2, "");
                                shareAppDailog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                shareAppDailog.show(getSupportFragmentManager(), "shareAppDailog");
                break;
            //点赞
            case R.id.ll_like_count:
                // The current praise status is passed so the presenter can act on it; the result
                // returns via showPraiseSuccess with the same position.
                int status = dynamicBean.getIsPraise();//是否点赞
                mPresenter.requestPraise((int) UserUtil.getUserId(), dynamicBean.getId(), 2, status, dynamicBean, position);
                break;
            //评论
            case R.id.ll_comment_count:
                LogUtils.e("channelId=" + dynamicBean.getId() + "--" + dynamicBean.getUserId());
                CommentDialogActivity.toCommentDialogActivity((Activity) mContext, dynamicBean, position, 2);
                break;
            //收藏
            case R.id.ll_collect_count:
                int status2 = dynamicBean.getIsCollect();//0收藏1未收藏
                // Collect works like praise, returning through showCollectSuccess with the same
                // position.
                mPresenter.requestCollect((int) UserUtil.getUserId(), dynamicBean.getId(), 2, status2, dynamicBean, position);
                break;
            //转发
            case R.id.ll_zhuanfa_count:
                DynamicReprintActivity.toDynamicReprintActivity((Activity) mContext, dynamicBean);
                break;
            //转发内容
            case R.id.layout_dynamic_zhuanfa:
            // Both the repost frame and its text open the reposted post by relayId.
            case R.id.layout_dynamic_zhuanfaTvContent:
                LogUtils.d("点击转发内容");
                DynamicZhunfaDetailActivity.goToDynamicDetailActivity(this, dynamicBean.getRelayId());
                break;
            //内容
            case R.id.layout_weibo_content:
            case R.id.tv_weibo_text:
                DynamicDetailActivity.goToDynamicDetailActivity(this, position, dynamicBean);
                break;
        }
    }

    @Override
    public void deleteDynamicSuc() {
        LogUtils.d("删除按钮成功:");
        // Reloads the first page so the deleted post leaves the list.
        onRefresh(mSmartLayout);
    }

    @Override
    public void onBackPressedSupport() {
        // 如果 ImageWatcher 在显示状态中，优先让其消化掉back事件。
        if (!ivHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }
}
