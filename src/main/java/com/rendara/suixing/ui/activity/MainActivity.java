/*
 * Hosts the three main tabs, after first sending a user who isn't logged in to LoginActivity.
 * initData builds the fragment list in tab order and asks MainPresenter for the contact list.
 * initEvent wires the RadioGroup so the checked button's position picks a fragment, then checks
 * the home tab. showFragment hides the current fragment and shows or adds the chosen one, so each
 * fragment is added once and then kept.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rendara.suixing.presenter.MainPresenter;
import com.rendara.suixing.presenter.view.IMainView;
import com.rendara.suixing.ui.fragment.DiscoverFragment;
import com.rendara.suixing.ui.fragment.DynamicFragment;
import com.rendara.suixing.ui.fragment.HomeFragment2;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 主页: 首页地图、发现、动态三个标签
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.main_tabs)
    RadioGroup mTabs;

    private final List<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new MainPresenter(this);
        // Without a stored user the page redirects and returns before the fragment list is filled.
        if (UserUtil.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        mPresenter.getContactList();
        mFragments.add(new HomeFragment2());
        mFragments.add(new DiscoverFragment());
        mFragments.add(new DynamicFragment());
    }

    @Override
    public void getConListSuc() {
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mTabs.setOnCheckedChangeListener((group, checkedId) -> {
            // The index is the checked button's position among the group's children; for example,
            // the second button selects DiscoverFragment.
            int index = group.indexOfChild(group.findViewById(checkedId));
            // If the list is empty, as after the login redirect, or the index is past the third
            // fragment, nothing is shown.
            if (index < mFragments.size()) {
                showFragment(mFragments.get(index));
            }
        });
        mTabs.check(R.id.main_tab_home);
    }

    private void showFragment(Fragment fragment) {
        // Selecting the tab that is already showing does nothing.
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        // A fragment already added is only shown again, which keeps its state; otherwise it is
        // added to main_container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commit();
        // mCurrent is updated so the next switch knows which fragment to hide.
        mCurrent = fragment;
    }
}
