/*
 * Fills a vertical list with ten default TopicConversationBean items, shown through
 * TopicConversationAdapter with the item_topic_conversation row layout. Rows are spaced by a
 * divider decoration of SizeUtils.dp2px(10), and nothing here loads data from a presenter or over
 * the network.
 */
package com.rendara.suixing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.rendara.suixing.adapter.TopicConversationAdapter;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.SizeUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

public class PersonImproveEditFragment extends BaseFragment {
    @BindView(R.id.rv_improve_edit)
    RecyclerView mRvImproveEdit;
    private TopicConversationAdapter topicConversationAdapter;
    private List<TopicConversationBean> topicConversationBeanList = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_person_improve_edit;
    }

    @Override
    protected void initData() {
        topicConversationBeanList = new ArrayList<>();
        // Ten empty items, so each row shows only what the adapter draws for a default bean.
        for (int i = 0; i < 10; i++) {
            topicConversationBeanList.add(new TopicConversationBean());
        }

        mRvImproveEdit.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Vertical divider whose size is SizeUtils.dp2px(10).
        mRvImproveEdit.addItemDecoration(new CustomDividerItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(10)));

        topicConversationAdapter = new TopicConversationAdapter(R.layout.item_topic_conversation, topicConversationBeanList);
        mRvImproveEdit.setAdapter(topicConversationAdapter);
    }
}
