/*
 * Shows the medals of the user whose id arrives in the intent extra "intent_otherpeopleId" (0 when
 * the extra is absent), in three HonourFragment tabs of types 1 to 3 inside a ViewPager linked to
 * an XTabLayout. initView builds the toolbar area, the tabs and a static Handler, while initData
 * picks the title by comparing that id with the signed-in user's id and asks MyHonourPresenter for
 * the medal data. The presenter calls back getSuc, which fills the header count and avatar; the
 * signature line keeps the fixed text set in initView.
 */
package com.rendara.suixing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.rendara.suixing.adapter.FragmentAdapter;
import com.rendara.suixing.bean.MyHonourBean;
import com.rendara.suixing.presenter.MyHonourPresenter;
import com.rendara.suixing.presenter.view.IMyHonourView;
import com.rendara.suixing.ui.fragment.HonourFragment;
import com.rendara.suixing.utils.DensityUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IMyHonourView for MyHonourPresenter; mPresenter comes from BaseActivity and is
 * assigned in initData.
 */
public class MyHonour2Activity extends BaseActivity<MyHonourPresenter> implements IMyHonourView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_iv_back)
    ImageView titleIvBack;
    @BindView(R.id.tv_honour)
    TextView mTvHonour;
    @BindView(R.id.tv_tiltle)
    TextView mTvTitle;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tab_vp)
    ViewPager mTabViewPager;
    @BindView(R.id.tab_title)
    XTabLayout mTabTile;
    /**
     * Fragments are kept in tab order, so index i matches titles.get(i) in the adapter: 0 city, 1
     * solar-term, 2 achievement medals.
     */
    List<Fragment> fragments = new ArrayList<>();
    private HonourFragment mHonourType1Fragment;
    private HonourFragment mHonourType2Fragment;
    private HonourFragment mHonourType3Fragment;
    private int userId;
    private RelativeLayout toolsRe;
    private RelativeLayout backRe;
    /**
     * The handler is static, so senders reach it without an activity reference; it is null until
     * initView runs and again after onDestroy, so a sender must check it before posting.
     */
    public static Handler mHandler;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myhonour2;
    }


    @Override
    protected void initView() {
        super.initView();
        mTvSign.setText("\"美好的生活有一个又一个小确幸组成\"");
        backRe = findViewById(R.id.backre);
        backRe.setPadding(0, 0, 0, DensityUtil.getZhuangtai(this));
        Toolbar toolbar = findViewById(com.hyphenate.easeui.R.id.toolbar);
        // The toolbar id comes from the easeui library's R class, not the app's, so the layout
        // must contain a view with that library id.
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout collapsingToolbar= (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        LinearLayout layout =findViewById(R.id.title_bar);
        List<String> titles = new ArrayList<>();
        titles.add("城市勋章");
        titles.add("节气勋章");
        titles.add("成就勋章");
        mHonourType1Fragment = new HonourFragment();
        mHonourType2Fragment = new HonourFragment();
        mHonourType3Fragment = new HonourFragment();
        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("type", 1);
        // All three fragments get the same user id, and only "type" tells them apart.
        mBundle1.putInt("intent_otherpeopleId", getIntent().getIntExtra("intent_otherpeopleId", 0));
        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("type", 2);
        mBundle2.putInt("intent_otherpeopleId", getIntent().getIntExtra("intent_otherpeopleId", 0));
        Bundle mBundle3 = new Bundle();
        mBundle3.putInt("type", 3);
        mBundle3.putInt("intent_otherpeopleId", getIntent().getIntExtra("intent_otherpeopleId", 0));
        mHonourType1Fragment.setArguments(mBundle1);
        mHonourType2Fragment.setArguments(mBundle2);
        mHonourType3Fragment.setArguments(mBundle3);
        fragments.add(mHonourType1Fragment);
        fragments.add(mHonourType2Fragment);
        fragments.add(mHonourType3Fragment);
        FragmentAdapter adatper = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mTabViewPager.setAdapter(adatper);
        // With three pages, a limit of 3 keeps both other pages alive, so switching tabs does not
        // rebuild a fragment and reload its list.
        mTabViewPager.setOffscreenPageLimit(3);
        mTabTile.setupWithViewPager(mTabViewPager);
        // The listener moves the pager to the tapped tab's position; the reselect and unselect
        // callbacks do nothing.
        mTabTile.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mTabViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // msg.what carries an alpha percentage (0-100); it is only logged
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both operands are cast to float first, so what = 45 gives 0.45; plain int
                // division would give 0 for every value below 100.
                float a = (float) msg.what / (float) 100;
                Log.e("alpha", msg.what + ":" + a);
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        userId = getIntent().getIntExtra("intent_otherpeopleId", 0);
        // If the extra is missing, userId is 0, so the title is "我的勋章" only when the signed-in id
        // is also 0.
        if (userId == UserUtil.getUserIdInt()) {
            mTvTitle.setText("我的勋章");
        } else {
            mTvTitle.setText("Ta的勋章");
        }
        mPresenter = new MyHonourPresenter(this);
        mPresenter.owerMedal(userId, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void getSuc(MyHonourBean myHonourBean) {
        LogUtils.d("获取对象成功" + myHonourBean.getNotOwer().size());
        addDataToHead(myHonourBean);
    }

    private void addDataToHead(MyHonourBean myHonourBean) {
        // Prefixing "" turns the int into a string, so setText(CharSequence) runs; setText(int)
        // would treat the count as a resource id.
        mTvHonour.setText("" + myHonourBean.getMedalSize());
        GlideUtils.loadHeadImage(mContext, myHonourBean.getUser().getHeadPortrait(), mIvHead);
    }


    private void addDataToOwenerRecyclerview(List<MyHonourBean.Honour> data) {

    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handler stops it from pointing at this destroyed activity; later
        // senders will see null.
        mHandler = null;
    }
}
