/*
 * Shows the signed-in user's profile header and counters, and routes taps to related screens.
 * initData first paints the cached head image and nickname from UserUtil, then asks the presenter
 * for full info, which getMyInfoSuc writes into every text field. Event-bus subscribers refetch
 * after a nickname or signature change and reload only the head image after a head change. Logout
 * signs out of HuanXinHelper and restarts at the login screen in a fresh task.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.bean.UserCenterInfoBean;
import com.rendara.suixing.presenter.PersonMyInfoPresenter;
import com.rendara.suixing.presenter.view.IPersonMyInfoView;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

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
        // The cached user can be null. In that case the header stays blank until the server reply
        // arrives.
        UserBean user = UserUtil.getUser();
        if (user != null) {
            GlideUtils.loadPeronCenterImage(user.getHeadPortrait(), mIvHead);
            mTvNickname.setText(user.getNickname());
        }
        // Always requested, so the counters are filled only from the server reply.
        mPresenter.getMyInfo(UserUtil.getUserIdInt());
    }

    /**
     * 昵称修改成功后刷新
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChangeNickSuc")
    private void refreshInfo(String msg) {
        // ThreadMode.MAIN delivers this on the main thread, so getMyInfoSuc can update views. The
        // message text is not used.
        mPresenter.getMyInfo(UserUtil.getUserIdInt());
    }

    /**
     * 签名修改成功后刷新
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChangeSignSuc")
    private void refreshSign(String msg) {
        // A signature change needs the same full refetch as a nickname change.
        refreshInfo(msg);
    }

    /**
     * 头像修改成功后刷新
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChangeHeadSuc")
    private void refreshHead(String msg) {
        // Reads the head URL from the cached user, which has already been updated. No server
        // request is made.
        GlideUtils.loadPeronCenterImage(UserUtil.getUser().getHeadPortrait(), mIvHead);
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick({R.id.tv_my_center_follows, R.id.tv_my_center_fans, R.id.tv_my_center_dynamics, R.id.tv_my_center_spots,
            R.id.tv_my_center_themes, R.id.tv_my_center_collects, R.id.tv_my_center_nick, R.id.tv_my_center_sign,
            R.id.tv_my_center_setting, R.id.tv_my_center_honour, R.id.tv_my_center_feedback, R.id.tv_my_center_about})
    public void onEntryClicked(View view) {
        // The default branch covers tv_my_center_about, the only bound id without its own case.
        Class<?> screen;
        switch (view.getId()) {
            case R.id.tv_my_center_follows:
                screen = PersonFollowsActivity.class;
                break;
            case R.id.tv_my_center_fans:
                screen = PersonFansActivity.class;
                break;
            case R.id.tv_my_center_dynamics:
                screen = PersonDynamicActivity.class;
                break;
            case R.id.tv_my_center_spots:
                screen = PersonOtherAddressActivity.class;
                break;
            case R.id.tv_my_center_themes:
                screen = PersonMyTopicActivity.class;
                break;
            case R.id.tv_my_center_collects:
                screen = PersonCollectActivity.class;
                break;
            case R.id.tv_my_center_nick:
                screen = PersonNickActivity.class;
                break;
            case R.id.tv_my_center_sign:
                screen = PersonSignActivity.class;
                break;
            case R.id.tv_my_center_setting:
                screen = PersonSettingActivity.class;
                break;
            case R.id.tv_my_center_honour:
                screen = MyHonourActivity.class;
                break;
            case R.id.tv_my_center_feedback:
                screen = FeedBackActivity.class;
                break;
            default:
                screen = AboutAppActivity.class;
                break;
        }
        // Every target screen receives the current user's own id as intent_otherpeopleId.
        startActivity(new Intent(this, screen).putExtra("intent_otherpeopleId", UserUtil.getUserIdInt()));
    }

    @OnClick(R.id.tv_my_center_logout)
    public void onLogoutClicked() {
        // Logout is called with true and no callback, and navigation does not wait for it to
        // finish.
        HuanXinHelper.getInstance().logout(true, null);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK removes every activity in the task, so pressing back from the
        // login screen cannot return to this profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void getMyInfoSuc(UserCenterInfoBean data) {
        mTvNickname.setText(data.getNickname());
        mTvSignature.setText(data.getSignature());
        // Each counter is formatted through its own string resource, with the number as the
        // argument. For example, a score of 120 fills the placeholder in person_center_score.
        mTvScore.setText(getString(R.string.person_center_score, data.getScore()));
        mTvFollows.setText(getString(R.string.person_center_follows, data.getRelationSum()));
        mTvFans.setText(getString(R.string.person_center_fans, data.getPassiveSum()));
        mTvDynamics.setText(getString(R.string.person_center_dynamics, data.getDynamicSum()));
        mTvSpots.setText(getString(R.string.person_center_spots, data.getSpotSum()));
        mTvThemes.setText(getString(R.string.person_center_themes, data.getThemeSum()));
        mTvCollects.setText(getString(R.string.person_center_collects, data.getCollectSum()));
    }
}
