/*
 * Base dialog for presenter-driven screens. It registers with EventBus for its whole lifetime and
 * detaches its presenter on destroy. Loading callbacks do nothing, and errors are shown as toasts.
 */
package com.rendara.suixing.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.rendara.suixing.presenter.BasePresenter;
import com.rendara.suixing.presenter.view.IBaseView;

import org.simple.eventbus.EventBus;

public class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements IBaseView {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach the dialog even
        // while its view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Subclasses set mPresenter, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        if (getActivity() != null) {
            // Posted to the UI thread so presenters can report errors from any thread; nothing is
            // shown once the fragment has no Activity.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void showError(int errorId) {
        // getString needs an attached fragment, so the message is dropped otherwise.
        if (isAdded()) {
            showError(getString(errorId));
        }
    }
}
