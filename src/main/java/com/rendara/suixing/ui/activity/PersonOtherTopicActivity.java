/*
 * Shows another user's topics in a single fragment. The user id from the intent goes, with
 * INTENT_VERIFY set to 1, into a PersonTopicFragment placed in the ll_contain container, and the
 * search field opens the shared search screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.rendara.suixing.ui.fragment.PersonTopicFragment;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：他的话题
 */
public class PersonOtherTopicActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<>();
    private PersonTopicFragment mAlPassFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_otherperson_topic;
    }

    @Override
    protected void initData() {
        super.initData();
        setCenterTitleBarName("他的话题");

        // Falls back to 0 when the extra is missing.
        int mOtherId = getIntent().getIntExtra("intent_otherpeopleId",0);
        mAlPassFragment = new PersonTopicFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("INTENT_VERIFY", 1);
        mBundle.putInt("intent_otherpeopleId",mOtherId);
        mAlPassFragment.setArguments(mBundle);


        fragments.add(mAlPassFragment);
        // Adds the fragment only on a fresh start; after recreation the restored fragment stays,
        // and the new instance is left unattached.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_contain) == null) {   // not restored with the screen
            getSupportFragmentManager().beginTransaction().add(R.id.ll_contain,mAlPassFragment).commit();
        }
    }

    /**
     * A tap on the search field opens the shared search screen instead of filtering this list.
     */
    @OnClick(R.id.et_search)
    public void click(View view) {
        //头部搜索
        if (view.getId() == R.id.et_search) {
            startActivity(new Intent(this, DiscoverSearchActivity.class));
        }
    }
}
