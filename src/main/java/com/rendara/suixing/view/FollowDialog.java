/*
 * Reuses the CancelFansDialog layout as a follow-back prompt. onCreateView relabels the question
 * and confirm button and installs a FollowCancelPresenter. A confirm click sends a follow request,
 * and the result arrives through cancelFollowsSuc or cancelFollowsFail.
 */
package com.rendara.suixing.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendara.suixing.presenter.FollowCancelPresenter;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 回关粉丝: CancelFansDialog 的同一个对话框, 问题和确认按钮改为关注
 */
public class FollowDialog extends CancelFansDialog {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_ask)).setText(R.string.follow_dialog_ask);
        ((TextView) view.findViewById(R.id.confirm)).setText(R.string.follow_dialog_confirm);
        // Set after super.onCreateView, so this presenter is the one the confirm click uses.
        mPresenter = new FollowCancelPresenter(this);
        return view;
    }

    @Override
    protected void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Arguments must be set; if the key is missing, getInt yields 0.
            int relationId = getArguments().getInt("intent_dialog_relationId");
            // type 0: 关注
            ((FollowCancelPresenter) mPresenter).cancelFollow(UserUtil.getUserIdInt(), 0, relationId);
        } else {
            // Other clicks keep the parent's handling.
            super.onClick(v);
        }
    }

    @Override
    public void cancelFollowsSuc() {
        // The dialog is dismissed before the listener is told, and the toast comes last.
        dismiss();
        mOnCancelFollowSucListener.cancelFollowCancelSuc();
        ToastUtils.show(R.string.follow_dialog_success);
    }

    @Override
    public void cancelFollowsFail() {
        dismiss();
        ToastUtils.show(R.string.follow_dialog_fail);
    }
}
