/*
 * Base for presenter-backed fragments. Views are bound in onCreateView, and onViewCreated then
 * runs the initView, initData and initEvent hooks in that order. The fragment stays registered
 * with the event bus from onCreate to onDestroy. Views are unbound in onDestroyView, and the
 * presenter is detached in onDestroy. Toast and loading calls go to the hosting BaseActivity and
 * are dropped when the fragment has no host.
 */
package com.rendara.suixing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendara.suixing.presenter.BasePresenter;
import com.rendara.suixing.presenter.view.IBaseView;
import com.rendara.suixing.ui.activity.BaseActivity;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Subclasses create mPresenter themselves, typically in initData. It is detached only if it was
 * set.
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements IBaseView {

    /**
     * Left null until a subclass assigns it, which onDestroy checks before detaching.
     */
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration lasts until onDestroy, which outlives the view. A handler that fires
        // after onDestroyView finds its bound views already unbound.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order lets initData rely on views prepared in initView, and initEvent on data set
        // up in initData.
        initView();
        initData();
        initEvent();
    }

    protected abstract int getContentViewId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings so the fragment holds no views once its view is gone.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    private BaseActivity host() {
        // Returns null once the fragment is detached. The cast assumes the host extends
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    public void showToast(String msg) {
        if (host() != null) {
            host().showToast(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (host() != null) {
            host().showLoading(msg);
        }
    }

    @Override
    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(int errorId) {
        // The resource id is resolved to text here and then shown as a toast.
        showToast(getString(errorId));
    }
}
