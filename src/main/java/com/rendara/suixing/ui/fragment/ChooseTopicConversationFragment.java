/*
 * Lets the user search articles, tick some of them, and return the ticked ones to the calling
 * Activity. initView builds the list and its adapter around an empty list, and initData creates
 * the presenter. search depends on that presenter, so it must run after initData; the results come
 * back in loadListSuccess, which replaces the adapter data. confirm reads only the adapter's
 * current data, so ticks made before a new search are lost once the results are replaced.
 */
package com.rendara.suixing.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.adapter.ChooseTopicConversationAdapter;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.presenter.TopicConversationPresenter;
import com.rendara.suixing.presenter.view.ITopicConversationView;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索文章并勾选 (添加相关文章): 确定后把勾选的文章作为 "confirm_data" 返回
 */
public class ChooseTopicConversationFragment extends BaseFragment<TopicConversationPresenter> implements ITopicConversationView {

    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;

    /**
     * Backing list handed to the adapter when it is created; later results replace the adapter
     * data through setNewData rather than filling this list.
     */
    private List<TopicConversationBean> topicConversationBeanList = new ArrayList<>();
    private ChooseTopicConversationAdapter chooseTopicConversationAdapter;

    public ChooseTopicConversationFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.choose_topic_conversation_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        idRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 10dp gap below each row, because the vertical orientation selects bottom spacing
        // in CustomDividerItemDecoration.
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10)));
        chooseTopicConversationAdapter = new ChooseTopicConversationAdapter(R.layout.item_choose_topic_conversation, topicConversationBeanList);
        idRecyclerview.setAdapter(chooseTopicConversationAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new TopicConversationPresenter(this);
    }

    public void search(String searchContent) {
        // The user id is narrowed from long to int, and the 0 and 15 arguments are fixed, so every
        // search sends the same request shape and each result replaces the previous list.
        mPresenter.loadList((int) UserUtil.getUserId(), 0, 15, searchContent);
    }

    @Override
    public void loadListSuccess(List<TopicConversationBean> returnList) {
        // Null and empty results both clear the list and show a toast, so rows from an earlier
        // search do not stay visible.
        if (returnList == null || returnList.isEmpty()) {
            chooseTopicConversationAdapter.setNewData(null);
            showToast(getString(R.string.choose_topic_conversation_empty));
        } else {
            chooseTopicConversationAdapter.setNewData(returnList);
        }
    }

    @OnClick(R.id.id_tv_confirm)
    public void confirm() {
        ArrayList<TopicConversationBean> checkedList = new ArrayList<>();
        for (TopicConversationBean bean : chooseTopicConversationAdapter.getData()) {
            if (bean.isChecked()) {
                checkedList.add(bean);
            }
        }
        // If nothing is ticked, a toast is shown and the screen stays open without setting a
        // result.
        if (checkedList.isEmpty()) {
            showToast(getString(R.string.choose_topic_conversation_none));
            return;
        }
        // The bean must be Parcelable to go into the extra, and the caller reads it under the key
        // confirm_data; finish follows so the result is delivered right away.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("confirm_data", checkedList));
        getActivity().finish();
    }
}
