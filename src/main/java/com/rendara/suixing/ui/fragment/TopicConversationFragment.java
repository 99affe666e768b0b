/*
 * Lists topic conversations that match a search string for the signed-in user. initView sets up
 * the list, divider and adapter, and initData creates the presenter. A caller then passes text to
 * search, which asks the presenter for results, and loadListSuccess replaces the adapter's data.
 * Tapping a row opens that topic's detail page. search relies on initData having run first, since
 * mPresenter is created there.
 */
package com.rendara.suixing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.TopicConversationAdapter;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.presenter.TopicConversationPresenter;
import com.rendara.suixing.presenter.view.ITopicConversationView;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

public class TopicConversationFragment extends BaseFragment<TopicConversationPresenter>
        implements ITopicConversationView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;

    /**
     * Starts as the adapter's empty data; later results arrive through setNewData rather than by
     * editing this list.
     */
    private List<TopicConversationBean> topicConversationBeanList = new ArrayList<>();
    private TopicConversationAdapter topicConversationAdapter;

    public TopicConversationFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_topic_conversation;
    }

    @Override
    protected void initView() {
        super.initView();
        idRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts a 10dp gap, converted to pixels, between rows.
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10)));
        topicConversationAdapter = new TopicConversationAdapter(R.layout.item_topic_conversation, topicConversationBeanList);
        idRecyclerview.setAdapter(topicConversationAdapter);
        topicConversationAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new TopicConversationPresenter(this);

    }

    public void search(String searchContent) {
        // The user id is cast to int, and the 0 and 15 arguments are fixed, so successive searches
        // differ only in their text.
        mPresenter.loadList((int) UserUtil.getUserId(), 0, 15, searchContent);
    }

    @Override
    public void loadListSuccess(List<TopicConversationBean> returnList) {
        // Null and empty results both clear the list and show a short notice, so an earlier
        // search's rows never linger.
        if (returnList == null || returnList.isEmpty()) {
            topicConversationAdapter.setNewData(null);
            showToast("暂无数据");
        } else {
            topicConversationAdapter.setNewData(returnList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicConversationBean topicConversationBean = topicConversationAdapter.getData().get(position);
        // Unlike the person topic list, this passes the bean's classify and integral straight
        // through, with no parsing.
        TopicDetailsActivity.toTopicDetailsActivity(getActivity(), topicConversationBean.getId(), topicConversationBean.getClassify(), topicConversationBean.getIntegral(), topicConversationBean.getIsIntegral());
    }
}
