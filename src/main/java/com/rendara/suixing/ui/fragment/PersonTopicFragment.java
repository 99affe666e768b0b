/*
 * Shows a user's published topics in a pull-to-refresh list with paging, backed by
 * PersonTopicPresenter. initData reads the user id and mVertifyStatus from the fragment arguments,
 * builds the adapter and loads the first page. The presenter reports back through the getTopic*Suc
 * and getTopic*Fail callbacks, which fill or extend the adapter and end the refresh or load-more
 * indicator. Only when the shown user id equals the signed-in user's id does each row get a
 * right-side swipe menu. Its delete item asks the presenter to delete the topic, and
 * deleteArticleSuc then reloads the list from the first page.
 */
package com.rendara.suixing.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.MyTopicAdapter;
import com.rendara.suixing.bean.TopicBean;
import com.rendara.suixing.presenter.PersonTopicPresenter;
import com.rendara.suixing.presenter.view.IPersonTopicView;
import com.rendara.suixing.ui.activity.OutConnectUrlActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.LogUtils;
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
 * 个人中心我的发布话题列表
 */
public class PersonTopicFragment extends BaseFragment<PersonTopicPresenter> implements IPersonTopicView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_topic)
    SwipeMenuRecyclerView mRvTopic;
    @BindView(R.id.smart_topic)
    SmartRefreshLayout mSmartTopic;
    @BindView(R.id.stateView)
    StateView mStateView;

    private MyTopicAdapter mAdapter;
    private View emptyView;
    private int mOtherId;//用户id

    /**
     * Passed unchanged to every getTopicList call; it stays 0 until initData reads it from the
     * arguments.
     */
    private int mVertifyStatus = 0;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_person_topic;
    }

    @Override
    protected void initData() {
        mStateView.showLoading();
        // getArguments() must be non-null here, so the fragment has to be created with an argument
        // bundle; a missing key reads as 0.
        mOtherId = getArguments().getInt("intent_otherpeopleId");
        mVertifyStatus = getArguments().getInt("INTENT_VERIFY");
        mPresenter = new PersonTopicPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopic.setLayoutManager(linearLayoutManager);
        mSmartTopic.setOnRefreshListener(this);
        mAdapter = new MyTopicAdapter(new ArrayList<>(), getActivity());
        // Swipe-to-delete is attached only when the list belongs to the signed-in user, so other
        // users' lists have no swipe menu at all.
        if (mOtherId == UserUtil.getUserIdInt()) {//用户自己看自己
            mRvTopic.setSwipeMenuCreator(swipeMenuCreator);
            mRvTopic.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRvTopic.getParent(), false);
        mRvTopic.setAdapter(mAdapter);
        // Passing mRvTopic lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRvTopic);
        // Loads the first page by calling the listener method directly; the loading view stays
        // until getTopicRefreshSuc or getTopicRefreshFail replaces it.
        onRefresh(mSmartTopic);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                // A classify of 2 opens the external link page with the topic's connect URL; any
                // other value opens the regular detail page with 0 as its second argument. The
                // integral text is parsed to an int on both paths.
                if (topicBean.getClassify() == 2) {
                    OutConnectUrlActivity.toOutConnectUrlActivity(getActivity(), topicBean.getId(),
                            topicBean.getClassify(), Integer.parseInt(topicBean.getIntegral()), topicBean.getIsIntegral(), topicBean.getConnectUrl());
                } else {
                    TopicDetailsActivity.toTopicDetailsActivity(getActivity(), ((TopicBean) adapter.getItem(position)).getId(), 0,
                            (Integer.parseInt(((TopicBean) adapter.getItem(position)).getIntegral())),
                            ((TopicBean) adapter.getItem(position)).getIsIntegral());
                }

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // false asks the presenter for the next page rather than the first.
        mPresenter.getTopicList(mOtherId, false, mVertifyStatus);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true makes the presenter start again from the first page; initData and deleteArticleSuc
        // also come through here.
        mPresenter.getTopicList(mOtherId, true, mVertifyStatus);
    }

    @Override
    public void getTopicRefreshSuc(List<TopicBean> topicList) {
        mStateView.showContent();
        // An empty first page clears the list and leaves the state view in its retry state, the
        // same look as a failed refresh.
        if (topicList.size() == 0) {//空的界面
            mAdapter.setNewData(null);
            mStateView.showRetry();
        } else {
            mAdapter.setNewData(topicList);
            // Turns load more off when the first page does not fill the screen, so a short list
            // does not at once request a second page.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        // Ends the pull-to-refresh animation on both branches.
        mSmartTopic.finishRefresh();
    }

    @Override
    public void getTopicLoadMoreSuc(List<TopicBean> topicList) {
        LogUtils.d("界面里加载更多成功");
        // A non-empty page is appended and the footer reset for the next request; an empty page
        // marks the end, so the adapter stops asking for more.
        if (topicList.size() > 0) {
            mAdapter.addData(topicList);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getTopicRefreshFail() {
        mAdapter.setNewData(null);
        mStateView.showRetry();
        mSmartTopic.finishRefresh();
    }

    @Override
    public void getTopicLoadMoreFail() {
        // Existing items stay in place; the footer shows its failed state instead.
        mAdapter.loadMoreFail();

    }

    @Override
    public void deleteArticleSuc() {
        // Reloads from the first page rather than removing the row locally, so the list matches
        // what the presenter returns after the delete.
        onRefresh(mSmartTopic);
        LogUtils.d("删除话题成功");
    }

    /**
     * 删除按钮点击
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * Item的Menu被点击的时候调用。
         *
         * @param menuBridge       这个对象封装了一些信息，你可以获取一些东西，也可以立即关闭菜单或者创建一个新的菜单。
         * SwipeMenuBridge.getAdapterPosition(); // RecyclerView的Item的position。
         * SwipeMenuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
         * SwipeMenuBridge.getDirection(); // 值为左侧菜单还是右侧菜单，一般值请参考: SwipeMenuRecyclerView.LEFT_DIRECTION、SwipeMenuRecyclerView.RIGHT_DIRECTION。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            // Only the right menu holds an item, so this check matches the delete button.
            // adapterPosition indexes the adapter's data to get the topic id. The signed-in user's
            // id equals mOtherId here, because this listener is attached only for the user's own
            // list.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                LogUtils.d("点击删除");
                mPresenter.deleteArticle(UserUtil.getUserIdInt(), mAdapter.getData().get(adapterPosition).getId(), 0);
            }
        }
    };

    /**
     * 删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 注意：哪边不想要菜单，那么不要添加即可。
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除话题")
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };


}
