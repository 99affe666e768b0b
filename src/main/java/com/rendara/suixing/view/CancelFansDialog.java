/*
 * Bottom-sheet dialog that confirms cancelling a follow relation. The confirm button sends the
 * signed-in user's id, a fixed type and the relation id from the arguments to
 * FollowCancelPresenter. The presenter answers through the IFollowCancelView callbacks. Both
 * outcomes dismiss the dialog and show a toast, but only success notifies the caller's listener.
 */
package com.rendara.suixing.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rendara.suixing.presenter.FollowCancelPresenter;
import com.rendara.suixing.presenter.view.IFollowCancelView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class CancelFansDialog extends BaseDialogFragment implements IFollowCancelView {
    private Unbinder bind;
    public OnCancelFollowSucListener mOnCancelFollowSucListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_fans, container, false);
        bind = ButterKnife.bind(this, view);
        // A new presenter is built each time the view is created, and it takes this dialog as the
        // target for its result callbacks.
        mFollowCancelPresenter = new FollowCancelPresenter(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        // Zero decor padding lets the full-width layout reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//让dialog在底下，AnimBottom才起作用
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.hyphenate.easeui.R.style.AnimBottom);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding once the view is destroyed. A new binding is made in
        // the next onCreateView.
        bind.unbind();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Arguments must be set. getInt returns 0 when the key is absent, and that 0 is
                // then sent as the relation id.
                int relationId = getArguments().getInt("intent_dialog_relationId");
                // Every request from this dialog sends this same fixed value.
                int type = 1;
                // Uses 0 as the user id when no user is stored, as getUserIdInt does.
                mFollowCancelPresenter.cancelFollow(UserUtil.getUserIdInt(), type, relationId);
                break;
        }
    }

    private FollowCancelPresenter mFollowCancelPresenter;

    public void setmOnCancelFollowSucListener(OnCancelFollowSucListener mOnCancelFollowSucListener) {
        this.mOnCancelFollowSucListener = mOnCancelFollowSucListener;
    }

    public interface OnCancelFollowSucListener {
        void cancelFollowCancelSuc();
    }

    @Override
    public void cancelFollowsSuc() {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closing.
        CancelFansDialog.this.dismiss();
        // Called without a null check, so setmOnCancelFollowSucListener must be called before a
        // request can succeed.
        mOnCancelFollowSucListener.cancelFollowCancelSuc();
        ToastUtils.show("取消关注成功");
        LogUtils.d("取消关注成功");
    }

    @Override
    public void cancelFollowsFail() {
        // The listener is not called on failure, so the caller's state stays as it was.
        CancelFansDialog.this.dismiss();
        ToastUtils.show("取消关注失败");
        LogUtils.d("取消关注失败");
    }
}
