/*
 * Shows the signed-in user's collected items in a pull-to-refresh list with paged loading, and
 * lets the user remove one by swiping it left to reveal a red cancel button. The presenter fetches
 * pages for the current user id. A refresh request (true) ends in the refresh callbacks, which
 * replace the adapter data, and a load-more request (false) ends in the load-more callbacks, which
 * append. A successful cancel starts a fresh refresh so the removed item drops out. initData must
 * build the presenter and adapter before its closing onRefresh call, because that call goes
 * straight to the presenter.
 */
package com.rendara.suixing.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.CollectAdapter;
import com.rendara.suixing.bean.CollectBean;
import com.rendara.suixing.presenter.PersonCollectPresenter;
import com.rendara.suixing.presenter.view.IPersonCollectView;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.statusview.StateView;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：我的收藏，左滑取消收藏
 */
public class PersonCollectActivity extends BaseActivity<PersonCollectPresenter> implements IPersonCollectView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_collect)
    SwipeMenuRecyclerView mRvCollect;
    @BindView(R.id.smart_collect)
    SmartRefreshLayout mSmartCollect;
    @BindView(R.id.stateView)
    StateView mStateView;

    private CollectAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_collect;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.person_collect_title));
    }

    @Override
    protected void initData() {
        // The loading state is shown first and stays until the first refresh callback switches it
        // to content or retry.
        mStateView.showLoading();
        mPresenter = new PersonCollectPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCollect.setLayoutManager(linearLayoutManager);
        mSmartCollect.setOnRefreshListener(this);
        // The adapter starts with an empty list, and the first refresh fills it.
        mAdapter = new CollectAdapter(new ArrayList<>(), mContext);
        mRvCollect.setSwipeMenuCreator(swipeMenuCreator);
        // The swipe menu and its click handler are attached in initData before the adapter is set.
        mRvCollect.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRvCollect.setAdapter(mAdapter);
        // Load-more is tied to this recycler, so the adapter calls onLoadMoreRequested when the
        // user scrolls to the footer.
        mAdapter.setOnLoadMoreListener(this, mRvCollect);
        // Requests the first page directly rather than waiting for a pull gesture; the refresh
        // callbacks still call finishRefresh.
        onRefresh(mSmartCollect);
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true marks this as a refresh, whose result arrives in getCollectRefreshSuc or
        // getCollectRefreshFail.
        mPresenter.getCollectList(UserUtil.getUserIdInt(), true);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCollectList(UserUtil.getUserIdInt(), false);
    }

    @Override
    public void getCollectRefreshSuc(List<CollectBean> data) {
        mStateView.showContent();
        // An empty first page clears the list and switches to the retry state, which replaces the
        // showContent call just above.
        if (data.size() == 0) {
            mAdapter.setNewData(null);
            mStateView.showRetry();
        } else {
            mAdapter.setNewData(data);
            // When the first page is too short to fill the screen, load-more is turned off, so a
            // visible footer does not fire a request on its own.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        // The pull animation is ended on both the empty and the non-empty path.
        mSmartCollect.finishRefresh();
    }

    @Override
    public void getCollectRefreshFail() {
        // A failed refresh looks the same to the user as an empty one: a cleared list and the
        // retry state.
        mAdapter.setNewData(null);
        mStateView.showRetry();
        mSmartCollect.finishRefresh();
    }

    @Override
    public void getCollectLoadMoreSuc(List<CollectBean> data) {
        // A non-empty page is appended and the footer is reset for the next request. An empty page
        // marks the end, so no further load-more fires.
        if (data.size() > 0) {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getCollectLoadMoreFail() {
        // The footer shows its failed state, from which the user can ask for the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void cancelSuc() {
        ToastUtils.show(getString(R.string.person_collect_cancel_success));
        // The whole list is reloaded from a refresh rather than the row being removed locally, so
        // the list matches what the server returns.
        onRefresh(mSmartCollect);
    }

    /**
     * 取消收藏按钮点击
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before the item is looked up, so the row slides back even when no
            // request is sent.
            menuBridge.closeMenu();
            CollectBean item = mAdapter.getItem(menuBridge.getAdapterPosition());
            // Only the right-side menu holds the cancel button. getItem returns null for a
            // position outside the current data, and such taps are skipped.
            if (menuBridge.getDirection() == SwipeMenuRecyclerView.RIGHT_DIRECTION && item != null) {
                mPresenter.cancelCollect(UserUtil.getUserIdInt(), item.getChannelId());
            }
        }
    };

    /**
     * 取消收藏
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button is dimen_70 wide and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem cancelItem = new SwipeMenuItem(mContext)
                    .setBackground(R.drawable.selector_red)
                    .setText(getString(R.string.person_collect_cancel))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Menu items on the right side appear when the row is swiped left.
            swipeRightMenu.addMenuItem(cancelItem);
        }
    };
}
