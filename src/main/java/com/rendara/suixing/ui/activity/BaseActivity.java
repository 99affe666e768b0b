/*
 * Sets up each screen in a fixed order: it inflates the subclass's layout, binds views, styles the
 * status bar, registers with EventBus, then runs the initView, initData and initEvent hooks.
 * onDestroy undoes this setup: it unregisters, detaches the presenter, closes the loading dialog
 * and releases the status bar and view bindings. The IBaseView loading and error calls are built
 * on a single lazily created ProgressDialog and on toasts, all posted to the UI thread.
 */
package com.rendara.suixing.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.rendara.suixing.presenter.BasePresenter;
import com.rendara.suixing.presenter.view.IBaseView;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity<P extends BasePresenter> extends SupportActivity implements IBaseView {

    /**
     * Subclasses assign this themselves (PersonSettingActivity does it in initData), so it can
     * still be null in onDestroy, which checks for that.
     */
    protected P mPresenter;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
        // This registration is paired with the unregister in onDestroy; a screen with no
        // subscriber methods is still registered.
        EventBus.getDefault().register(this);
        // The three hooks run after binding, so subclasses can use their bound views in every
        // hook.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mImmersionBar.destroy();
        mUnbinder.unbind();
    }

    protected void setCenterTitleBarName(String name) {
        // If the layout has no tv_title view, the title is skipped instead of throwing.
        TextView title = findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(name);
        }
    }

    protected void hiddreInputManager(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showToast(final String msg) {
        // runOnUiThread lets background callbacks call this, and the application context keeps the
        // toast from holding the activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showLoading(final String msg) {
        runOnUiThread(() -> {
            // A dialog shown on a closing activity's window would fail, so the request is dropped
            // once finishing has begun.
            if (isFinishing()) {
                return;
            }
            // One dialog is created once and reused; later calls only change its message and show
            // it again.
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
            mLoadingDialog.setMessage(msg);
            mLoadingDialog.show();
        });
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // This is posted like showLoading, and it does nothing if no dialog was ever shown.
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(int errorId) {
        showToast(getString(errorId));
    }
}
