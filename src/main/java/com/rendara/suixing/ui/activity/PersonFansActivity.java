/*
 * Lists the fans of the user whose id comes in the "intent_otherpeopleId" extra, with
 * pull-to-refresh, paged load-more and a search box that filters the adapter as text changes.
 * PersonFansPresenter fetches pages and reports through the IPersonFansView callbacks, which
 * replace or extend the adapter's data and then pass that data to appendList. Tapping a row's
 * button opens a cancel dialog when the row's relation flag is 1 and a follow dialog otherwise,
 * and either dialog's success listener reloads the list from the first page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.FansAdapter;
import com.rendara.suixing.bean.FanFollowBean;
import com.rendara.suixing.presenter.PersonFansPresenter;
import com.rendara.suixing.presenter.view.IPersonFansView;
import com.rendara.suixing.view.CancelFansDialog;
import com.rendara.suixing.view.FollowDialog;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

//fans toFollow
public class PersonFansActivity extends BaseActivity<PersonFansPresenter> implements IPersonFansView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_fans)
    RecyclerView mRvFans;
    @BindView(R.id.smart_fans)
    SmartRefreshLayout mSmartFans;
    @BindView(R.id.edit_search)
    EditText mEtSearch;

    private FansAdapter mAdapter;
    private View emptyView;
    /**
     * Id of the user whose fans are listed, 0 if the extra is missing.
     */
    private int userId;
    /**
     * Both dialogs are created on first use and reused for later taps.
     */
    private CancelFansDialog mCancelDialog;
    private FollowDialog mFollowDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initData() {
        super.initData();
        userId = getIntent().getIntExtra("intent_otherpeopleId", 0);
        mPresenter = new PersonFansPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFans.setLayoutManager(linearLayoutManager);
        mSmartFans.setOnRefreshListener(this);
        // The adapter starts empty; rows only arrive through the refresh and load-more callbacks.
        mAdapter = new FansAdapter(new ArrayList<>(), mContext);
        emptyView = getLayoutInflater().inflate(R.layout.empty_no_data, (ViewGroup) mRvFans.getParent(), false);
        mRvFans.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRvFans);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //加关注
                    case R.id.btn_fans:
                        // A relation flag of 1 opens the cancel dialog, any other value the follow
                        // dialog; both get the row's relation id in their arguments.
                        if (1 == ((FanFollowBean) adapter.getItem(position)).getIsRelation()) {
                            if (mCancelDialog == null) {
                                mCancelDialog = new CancelFansDialog();
                            }
                            // Showing a dialog fragment that is already added would throw, so a
                            // second quick tap while it is open does nothing.
                            if (!mCancelDialog.isAdded()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("intent_dialog_relationId", ((FanFollowBean) adapter.getItem(position)).getRelationId());
                                mCancelDialog.setArguments(bundle);
                                mCancelDialog.setmOnCancelFollowSucListener(new CancelFansDialog.OnCancelFollowSucListener() {
                                    @Override
                                    public void cancelFollowCancelSuc() {
                                        onRefresh(mSmartFans);
                                    }
                                });
                                mCancelDialog.show(getSupportFragmentManager(), "CancelFansDialog");
                            }
                        } else {
                            if (mFollowDialog == null) {
                                mFollowDialog = new FollowDialog();
                            }
                            if (!mFollowDialog.isAdded()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("intent_dialog_relationId", ((FanFollowBean) adapter.getItem(position)).getRelationId());
                                mFollowDialog.setArguments(bundle);
                                mFollowDialog.setmOnCancelFollowSucListener(new CancelFansDialog.OnCancelFollowSucListener() {
                                    @Override
                                    public void cancelFollowCancelSuc() {
                                        onRefresh(mSmartFans);
                                    }
                                });
                                mFollowDialog.show(getSupportFragmentManager(), "FollowDialog");
                            }
                        }
                        break;
                }
            }
        });
        // Starts the first load through the same path as a pull-to-refresh.
        onRefresh(mSmartFans);
        //搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change filters the adapter with the full current text, including an
                // empty one.
                if ("".equals(mEtSearch.getText().toString().trim())) {
                    mAdapter.getFilter().filter(s.toString());
                } else {
                    mAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true asks for the first page, false in onLoadMoreRequested for the next one.
        mPresenter.getFansList(userId, true);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getFansList(userId, false);
    }

    @Override
    public void getPersonFansRefreshSuc(List<FanFollowBean> mFanFollow) {
        // An empty first page clears the rows and shows emptyView instead of a blank list.
        if (mFanFollow.size() == 0) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(emptyView);
        } else {
            mAdapter.setNewData(mFanFollow);
            //当数据充满一个页面的时候打开上拉加载更多
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        //将加载过的数据添加到总的数据源
        mAdapter.appendList(mAdapter.getData());
        // Stops the spinner after either branch.
        mSmartFans.finishRefresh();
    }

    @Override
    public void getPersonFansRefreshFail() {
        // A failed refresh is shown like an empty one.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(emptyView);
        mSmartFans.finishRefresh();
    }

    @Override
    public void getPersonFansLoadMoreSuc(List<FanFollowBean> mFanFollow) {
        // A non-empty page is appended and paging continues; an empty page calls loadMoreEnd,
        // which stops further requests.
        if (mFanFollow.size() > 0) {
            mAdapter.addData(mFanFollow);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        //将加载过的数据添加到总的数据源
        mAdapter.appendList(mAdapter.getData());
    }

    @Override
    public void getPersonFansLoadMoreFail() {
        mAdapter.loadMoreFail();
    }
}
