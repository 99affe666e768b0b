/*
 * Shows a search screen whose single pager page is a topic-conversation list, and forwards the
 * text typed in the search box to that page. initData reads a boolean intent extra and builds
 * exactly one fragment, either the choosing variant or the plain one, and places it in the
 * ViewPager. The keyboard search action trims the text, rejects empty input with a toast, hides
 * the keyboard and calls search on whichever fragment exists. The back and cancel views both close
 * the screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.adapter.FragmentAdapter;
import com.rendara.suixing.ui.fragment.ChooseTopicConversationFragment;
import com.rendara.suixing.ui.fragment.TopicConversationFragment;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSearchActivity extends BaseActivity {
    /**
     * Intent extra key for a boolean. When it is absent, getBundle() reads false and the plain
     * TopicConversationFragment is shown.
     */
    public static final String KEY_SHOW_CHECKBOX = "key_show_checkbox";
    @BindView(R.id.id_iv_back)
    ImageView idIvBack;
    @BindView(R.id.id_tv_cancel)
    TextView idTvCancel;
    @BindView(R.id.id_tab_vp)
    ViewPager idTabVp;
    @BindView(R.id.id_et_search)
    EditText idEtSearch;
    /**
     * Holds exactly one fragment, because initFragmentAdapter adds only one of the two branches.
     */
    private List<Fragment> fragmentList = new ArrayList<>(1);
    private TopicConversationFragment topicConversationFragment;
    private ChooseTopicConversationFragment chooseTopicConversationFragment;
    private boolean isShowCheckbox;

    /**
     * Always passes true for the extra, so callers of this helper get the choosing fragment, and
     * the result arrives in the caller's onActivityResult under requestCode.
     */
    public static void toDiscoverSearchActivity(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, DiscoverSearchActivity.class);
        intent.putExtra(KEY_SHOW_CHECKBOX, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_discover_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // Back is hidden here, so on this screen the cancel text is the visible way to finish().
        idIvBack.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        idEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled; any other action falls through to return
                // false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String content = idEtSearch.getText().toString().trim();
                        // Input made only of spaces trims to "" and is treated as empty. Returning
                        // true consumes the action, so the keyboard stays up for another try.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show("请输入搜索内容");
                            return true;
                        }
                        // The keyboard is hidden before the search starts, using the same field
                        // that received the action.
                        hiddreInputManager(idEtSearch);
                        // Exactly one of the two fragment fields is set by initFragmentAdapter, so
                        // a null plain fragment means the choosing one exists.
                        if (null != topicConversationFragment) {
                            topicConversationFragment.search(content);
                        } else {
                            chooseTopicConversationFragment.search(content);
                        }
                        break;
                }
                // After a search the event is still reported as unhandled, which leaves any
                // default IME behaviour in place.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        getBundle();
        initFragmentAdapter();
    }

    private void getBundle() {
        // Must run before initFragmentAdapter, because the flag decides which fragment gets built.
        isShowCheckbox = getIntent().getBooleanExtra(KEY_SHOW_CHECKBOX, false);
    }

    private void initFragmentAdapter() {
        // Left empty, so the adapter gets no page titles.
        List<String> titles = new ArrayList<>();
        if (isShowCheckbox) {
            chooseTopicConversationFragment = new ChooseTopicConversationFragment();
            fragmentList.add(chooseTopicConversationFragment);
        } else {
            topicConversationFragment = new TopicConversationFragment();
            fragmentList.add(topicConversationFragment);
        }

        FragmentAdapter adatper = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        idTabVp.setAdapter(adatper);
        // With a single page, the limit of 1 keeps that page's fragment alive.
        idTabVp.setOffscreenPageLimit(1);
    }

    /**
     * Back and cancel share one branch; either one finishes the activity without setting a result.
     */
    @OnClick({R.id.id_iv_back, R.id.id_tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back:
            case R.id.id_tv_cancel:
                finish();
                break;
        }
    }
}
