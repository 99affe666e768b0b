package com.rendara.suixing.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.bean.UserCenterInfoBean;
import com.rendara.suixing.presenter.PersonMyInfoPresenter;
import com.rendara.suixing.presenter.view.IPersonMyInfoView;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 个人中心
 */
public class PersonMyInfoActivity extends BaseActivity<PersonMyInfoPresenter> implements IPersonMyInfoView {

    @BindView(R.id.iv_my_center_head)
    ImageView mIvHead;
    @BindView(R.id.tv_my_center_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_my_center_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_my_center_score)
    TextView mTvScore;
    @BindView(R.id.tv_my_center_follows)
    TextView mTvFollows;
    @BindView(R.id.tv_my_center_fans)
    TextView mTvFans;
    @BindView(R.id.tv_my_center_dynamics)
    TextView mTvDynamics;
    @BindView(R.id.tv_my_center_spots)
    TextView mTvSpots;
    @BindView(R.id.tv_my_center_themes)
    TextView mTvThemes;
    @BindView(R.id.tv_my_center_collects)
    TextView mTvCollects;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_my_info;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.person_center_title));
    }

    @Override
    protected void initData() {
        mPresenter = new PersonMyInfoPresenter(this);
        UserBean user = UserUtil.getUser();
        if (user != null) {
            GlideUtils.loadPeronCenterImage(user.getHeadPortrait(), mIvHead);
            mTvNickname.setText(user.getNickname());
        }
        mPresenter.getMyInfo(UserUtil.getUserIdInt());
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void getMyInfoSuc(UserCenterInfoBean data) {
        mTvNickname.setText(data.getNickname());
        mTvSignature.setText(data.getSignature());
        mTvScore.setText(getString(R.string.person_center_score, data.getScore()));
        mTvFollows.setText(getString(R.string.person_center_follows, data.getRelationSum()));
        mTvFans.setText(getString(R.string.person_center_fans, data.getPassiveSum()));
        mTvDynamics.setText(getString(R.string.person_center_dynamics, data.getDynamicSum()));
        mTvSpots.setText(getString(R.string.person_center_spots, data.getSpotSum()));
        mTvThemes.setText(getString(R.string.person_center_themes, data.getThemeSum()));
        mTvCollects.setText(getString(R.string.person_center_collects, data.getCollectSum()));
    }
}
