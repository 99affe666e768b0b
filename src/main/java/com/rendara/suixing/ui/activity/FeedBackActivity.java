/*
 * Collects feedback text and submits it through FeedBackPresenter. The commit handler rejects
 * empty or whitespace-only input with a toast, hides the keyboard and sends the trimmed text. The
 * presenter's success callback shows a fixed message and closes the page.
 */
package com.rendara.suixing.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.FeedBackPresenter;
import com.rendara.suixing.presenter.view.IFeedBackView;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 个人中心：意见反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements IFeedBackView {

    @BindView(R.id.edit_feedback)
    EditText mEtFeedBack;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.feedback_title));
    }

    @Override
    protected void initData() {
        // onCommitClicked depends on this presenter, so it has to be created before any click.
        mPresenter = new FeedBackPresenter(this);
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_feedback_commit)
    public void onCommitClicked() {
        String content = mEtFeedBack.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.feedback_empty));
            return;
        }
        hiddreInputManager(mEtFeedBack);
        mPresenter.feedBack(content);
    }

    @Override
    public void feedBackSuc(String msg) {
        // The msg passed in by the presenter is not shown; a local string is used instead.
        ToastUtils.show(getString(R.string.feedback_success));
        finish();
    }
}
