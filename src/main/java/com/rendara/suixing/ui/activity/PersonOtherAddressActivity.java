/*
 * Shows another user's places in a single fragment. The other user's id arrives as an intent extra
 * and is passed, with INTENT_VERIFY set to 1, to a PersonAddressFragment placed in the ll_contain
 * container. The search field only acts as a button to the shared search screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.ui.fragment.PersonAddressFragment;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：他的地点
 */
public class PersonOtherAddressActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText mEditSearch;
    private PersonAddressFragment mToVertifyFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_otherperson_address;
    }

    @Override
    protected void initData() {
        super.initData();
        setCenterTitleBarName("他的地点");
        mEditSearch.setHint("搜索他的地点");

        // Falls back to 0 when the extra is missing.
        int mOtherId = getIntent().getIntExtra("intent_otherpeopleId", 0);

        mToVertifyFragment = new PersonAddressFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("INTENT_VERIFY", 1);
        mBundle.putInt("intent_otherpeopleId", mOtherId);
        mToVertifyFragment.setArguments(mBundle);

        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second one; the instance built above then stays unused.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_contain) == null) {   // not restored with the screen
            getSupportFragmentManager().beginTransaction().add(R.id.ll_contain,mToVertifyFragment).commit();
        }
    }

    /**
     * A tap on the search field opens the shared search screen instead of filtering these places.
     */
    @OnClick(R.id.et_search)
    public void click(View view) {
        //头部搜索
        if (view.getId() == R.id.et_search) {
            startActivity(new Intent(this, DiscoverSearchActivity.class));
        }
    }
}
