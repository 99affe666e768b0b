/*
 * Lists the users the signed-in user follows, with pull-to-refresh, paged loading and a search box
 * that filters the loaded rows as the user types. Tapping a row's follow button opens a
 * confirmation dialog that carries that row's relation id. When the dialog reports a successful
 * unfollow, the list refreshes. Presenter results arrive in the refresh and load-more callbacks.
 * After updating the rows, both successful paths pass the adapter's current data to appendList, so
 * the adapter's filter has the loaded rows to search.
 */
package com.rendara.suixing.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.FollowsAdapter;
import com.rendara.suixing.bean.FanFollowBean;
import com.rendara.suixing.presenter.PersonFollowsPresenter;
import com.rendara.suixing.presenter.view.IPersonFollowsView;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.CancelFansDialog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：我的关注，点“已关注”取消关注
 */
public class PersonFollowsActivity extends BaseActivity<PersonFollowsPresenter> implements IPersonFollowsView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_follows)
    RecyclerView mRvFollows;
    @BindView(R.id.smart_follows)
    SmartRefreshLayout mSmartFollows;
    @BindView(R.id.edit_search)
    EditText mEtSearch;

    private FollowsAdapter mAdapter;
    private View emptyView;
    private CancelFansDialog mCancelDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_follows;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.person_follows_title));
    }

    @Override
    protected void initData() {
        mPresenter = new PersonFollowsPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFollows.setLayoutManager(linearLayoutManager);
        mSmartFollows.setOnRefreshListener(this);
        mAdapter = new FollowsAdapter(new ArrayList<>(), mContext);
        // Inflated with the recycler's parent for layout params but not attached. It is handed to
        // the adapter only when a refresh comes back empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRvFollows.getParent(), false);
        mRvFollows.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvFollows);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //取消关注
                if (view.getId() == R.id.btn_follow) {
                    // One dialog instance is reused across taps. The isAdded check keeps a second
                    // tap from showing a fragment that is already showing, which would throw.
                    if (mCancelDialog == null) {
                        mCancelDialog = new CancelFansDialog();
                    }
                    if (!mCancelDialog.isAdded()) {
                        Bundle bundle = new Bundle();
                        // The dialog receives the tapped row's relation id under this key.
                        bundle.putInt("intent_dialog_relationId", ((FanFollowBean) adapter.getItem(position)).getRelationId());
                        mCancelDialog.setArguments(bundle);
                        // The listener is set again on every show. On success it reloads the whole
                        // list so the unfollowed user disappears.
                        mCancelDialog.setmOnCancelFollowSucListener(new CancelFansDialog.OnCancelFollowSucListener() {
                            @Override
                            public void cancelFollowCancelSuc() {
                                onRefresh(mSmartFollows);
                            }
                        });
                        mCancelDialog.show(getSupportFragmentManager(), "CancelFansDialog");
                    }
                }
            }
        });
        // The first page is requested before the search box is wired, so text typed before data
        // arrives filters an empty list.
        onRefresh(mSmartFollows);
        //搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters using the whole current text. The matching itself
                // happens in the adapter's Filter.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true marks a refresh, answered by getPersonFollowsRefreshSuc or
        // getPersonFollowsRefreshFail.
        mPresenter.getFollowsList(UserUtil.getUserIdInt(), true);
    }

    @Override
    public void onLoadMoreRequested() {
        // false asks for the next page, answered by the load-more callbacks.
        mPresenter.getFollowsList(UserUtil.getUserIdInt(), false);
    }

    @Override
    public void getPersonFollowsRefreshSuc(List<FanFollowBean> data) {
        // An empty first page clears the rows and shows emptyView. Either branch then hands the
        // adapter's resulting rows to appendList before the pull animation ends.
        if (data.size() == 0) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(emptyView);
        } else {
            mAdapter.setNewData(data);
            // A first page too short to fill the screen turns load-more off, so the visible footer
            // does not fire on its own.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        //将加载过的数据添加到总的数据源
        mAdapter.appendList(mAdapter.getData());
        mSmartFollows.finishRefresh();
    }

    @Override
    public void getPersonFollowsRefreshFail() {
        // A failed refresh is shown the same way as an empty one. appendList is not called on this
        // path.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(emptyView);
        mSmartFollows.finishRefresh();
    }

    @Override
    public void getPersonFollowsLoadMoreSuc(List<FanFollowBean> data) {
        // A non-empty page is appended and the footer is reset. An empty page ends load-more. In
        // both cases the adapter's current rows then go to appendList.
        if (data.size() > 0) {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        //将加载过的数据添加到总的数据源
        mAdapter.appendList(mAdapter.getData());
    }

    @Override
    public void getPersonFollowsLoadMoreFail() {
        // The footer shows its failed state so the user can ask for the page again.
        mAdapter.loadMoreFail();
    }
}
