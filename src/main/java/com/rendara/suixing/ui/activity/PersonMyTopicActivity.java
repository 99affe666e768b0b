/*
 * Shows the logged-in user's own topics in two swipeable tabs, one per review state. initData
 * builds two PersonTopicFragment instances that differ only in their INTENT_VERIFY argument, and
 * both carry the current user's id. It hands them with their titles to a FragmentAdapter on the
 * ViewPager, and the XTabLayout then mirrors the pager. The fragments list and the titles list are
 * paired by position, so their order must match.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.rendara.suixing.adapter.FragmentAdapter;
import com.rendara.suixing.ui.fragment.PersonTopicFragment;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

public class PersonMyTopicActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tab_vp)
    ViewPager mTabViewPager;
    @BindView(R.id.tab_title)
    XTabLayout mTabTile;
    private PersonTopicFragment mToVertifyFragment;
    private PersonTopicFragment mAlPassFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initData() {
        super.initData();
        setCenterTitleBarName("我的话题");
        List<String> titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("已通过");
        mToVertifyFragment = new PersonTopicFragment();
        mAlPassFragment = new PersonTopicFragment();
        Bundle mBundle = new Bundle();
        // Flag 0 goes to the first tab, titled as pending review; the second tab gets 1.
        mBundle.putInt("INTENT_VERIFY", 0);
        mBundle.putInt("intent_otherpeopleId", UserUtil.getUserIdInt());
        mToVertifyFragment.setArguments(mBundle);

        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("INTENT_VERIFY", 1);
        mBundle2.putInt("intent_otherpeopleId", UserUtil.getUserIdInt());
        mAlPassFragment.setArguments(mBundle2);
        // Adding the pending fragment first keeps it at index 0, matching the first title.
        fragments.add(mToVertifyFragment);
        fragments.add(mAlPassFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mTabViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not tear down either page's view.
        mTabViewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, since the tab strip reads its page titles from the adapter.
        mTabTile.setupWithViewPager(mTabViewPager);
    }

    /**
     * The header search opens the shared discover search screen; no topic filter is passed along.
     */
    @OnClick(R.id.id_tv_search)
    public void click(View view) {
        //头部搜索
        if (view.getId() == R.id.id_tv_search) {
            startActivity(new Intent(this, DiscoverSearchActivity.class));
        }
    }
}
