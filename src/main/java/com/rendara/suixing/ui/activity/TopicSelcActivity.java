/*
 * Lets the user pick a topic from a list the presenter loads. initView builds the adapter before
 * initData requests the topics, so initTheme always has an adapter to fill. Tapping a row returns
 * its id and name to the caller with RESULT_OK and closes. Back closes without setResult, so the
 * caller receives RESULT_CANCELED.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendara.suixing.bean.Theme;
import com.rendara.suixing.presenter.TopicSelcPresenter;
import com.rendara.suixing.presenter.view.ITopicSelcView;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题：热门话题列表，选中后返回 id 和 name
 */
public class TopicSelcActivity extends BaseActivity<TopicSelcPresenter> implements ITopicSelcView {

    @BindView(R.id.rv_topic_selc)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<Theme, BaseViewHolder> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_topic_selc;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.topic_selc_title));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the topic name. The list starts empty until initTheme.
        mAdapter = new BaseQuickAdapter<Theme, BaseViewHolder>(R.layout.item_topic_selc, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Theme item) {
                helper.setText(R.id.tv_topic_selc_name, item.getName());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position from the click indexes the adapter's current data.
            Theme theme = mAdapter.getItem(position);
            Intent intent = new Intent();
            // The caller reads the result through the id and name keys.
            intent.putExtra("id", theme.getId());
            intent.putExtra("name", theme.getName());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        mPresenter = new TopicSelcPresenter(this);
        // This request passes the user id from getUserId, not from getUserIdInt.
        mPresenter.requestLables(UserUtil.getUserId());
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void initTheme(List<Theme> theme) {
        // Replaces the whole list with the topics received.
        mAdapter.setNewData(theme);
    }
}
