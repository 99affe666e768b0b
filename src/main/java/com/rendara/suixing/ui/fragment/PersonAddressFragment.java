/*
 * Lists a person's spots in a swipeable list with pull-to-refresh and load-more paging, backed by
 * PersonAddressPresenter. The fragment arguments give the person's id and a verify status, and
 * every request is made with both. A refresh or load-more calls the presenter's getSpotsList with
 * a first-page flag. The presenter then reports back through the matching success or failure
 * method, which updates the adapter and the refresh state. When the person is the current user,
 * each row gets a swipe delete button, and a successful delete reloads the list from the start.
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
import com.rendara.suixing.adapter.MySpotsAdapter;
import com.rendara.suixing.bean.SpotsBean;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.presenter.PersonAddressPresenter;
import com.rendara.suixing.presenter.view.IPersonAddressView;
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

public class PersonAddressFragment extends BaseFragment<PersonAddressPresenter> implements IPersonAddressView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_address)
    SwipeMenuRecyclerView mRvAddress;
    @BindView(R.id.smart_address)
    SmartRefreshLayout mSmartAddress;
    @BindView(R.id.stateView)
    StateView mStateView;

    private List<TopicConversationBean> topicConversationBeanList = new ArrayList<>();
    private MySpotsAdapter mAdapter;
    private View emptyView;
    /**
     * Defaults to 0 until initData reads the argument.
     */
    private int mVertifyStatus = 0;
    private int mOtherId;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_person_address;
    }

    @Override
    protected void initData() {
        mStateView.showLoading();
        // getArguments() must be non-null here; a missing key reads as 0.
        mVertifyStatus = getArguments().getInt("INTENT_VERIFY");
        mOtherId = getArguments().getInt("intent_otherpeopleId");

        // The presenter must exist before onRefresh below makes the first request.
        mPresenter = new PersonAddressPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAddress.setLayoutManager(linearLayoutManager);
        mSmartAddress.setOnRefreshListener(this);
        // Only the current user's own list gets the swipe delete menu.
        if (mOtherId == UserUtil.getUserIdInt()) {
            mRvAddress.setSwipeMenuCreator(swipeMenuCreator);
            mRvAddress.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        mAdapter = new MySpotsAdapter(new ArrayList<>(), getActivity());
        emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRvAddress.getParent(), false);

        mRvAddress.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvAddress);
        // Triggers the first page load directly; the layout argument is not used by onRefresh.
        onRefresh(mSmartAddress);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpotsBean spotsBean = (SpotsBean) adapter.getData().get(position);
                // Classify 2 opens OutConnectUrlActivity with the spot's link; every other
                // classify opens TopicDetailsActivity. Both parse getIntegral with
                // Integer.parseInt, which throws NumberFormatException on text that is not a
                // number.
                if (spotsBean.getClassify() == 2) {
                    OutConnectUrlActivity.toOutConnectUrlActivity(getActivity(), ((SpotsBean) adapter.getItem(position)).getId(), ((SpotsBean) adapter.getItem(position)).getClassify(), Integer.parseInt(((SpotsBean) adapter.getItem(position)).getIntegral()), ((SpotsBean) adapter.getItem(position)).getIsIntegral(), ((SpotsBean) adapter.getItem(position)).getConnectUrl());
                } else {
                    TopicDetailsActivity.toTopicDetailsActivity(getActivity(), ((SpotsBean) adapter.getItem(position)).getId(), 1, Integer.parseInt(((SpotsBean) adapter.getItem(position)).getIntegral()), ((SpotsBean) adapter.getItem(position)).getIsIntegral());
                }

            }
        });
    }

    /**
     * RecyclerView的Item侧滑菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // One full-height right-side item, as wide as the dimen_70 resource.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除地点")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

        }
    };


    /**
     * RV Item的Menu侧滑菜单点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the menu before the delete request so the row is not left open while the list
            // reloads.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition();
            // Only right-menu clicks act, and the right menu holds only the delete item.
            // adapterPosition picks the spot from the adapter's current data.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                LogUtils.d("点击删除");
                mPresenter.deleteArticle(UserUtil.getUserIdInt(), mAdapter.getData().get(adapterPosition).getId(), 1);
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true asks for the first page; onLoadMoreRequested passes false to get the next one.
        mPresenter.getSpotsList(mOtherId,true, mVertifyStatus);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getSpotsList(mOtherId,false, mVertifyStatus);
    }
    @Override
    public void getSpotsRefreshSuc(List<SpotsBean> spotsList) {
        mStateView.showContent();
        // An empty first page shows the retry state and clears the list.
        if (spotsList.size() == 0) {
            mStateView.showRetry();
            mAdapter.setNewData(null);
        } else {
            mAdapter.setNewData(spotsList);
            // Turns off load-more when the first page does not fill the screen, so it does not
            // fire on its own right away.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        // Stops the pull-to-refresh indicator on both branches.
        mSmartAddress.finishRefresh();

    }

    @Override
    public void getSpotsRefreshFail() {
        mStateView.showRetry();
        mAdapter.setNewData(null);
        mSmartAddress.finishRefresh();

    }

    @Override
    public void getSpotsLoadMoreSuc(List<SpotsBean> spotsList) {
        // A non-empty page is appended and lets the next load-more through; an empty page ends
        // paging.
        if (spotsList.size() > 0) {
            mAdapter.addData(spotsList);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public void getSpotsLoadMoreFail() {
        // Marks the load-more as failed.
        mAdapter.loadMoreFail();
    }

    @Override
    public void deleteArticleSuc() {
        // Reloads from the first page so the deleted spot disappears.
        onRefresh(mSmartAddress);
        LogUtils.d("删除地点成功");
    }
}
