/*
 * Lets the user edit their own nickname. The field is prefilled from the cached user, and the
 * complete button sends the new name through PersonNickPresenter. The presenter reports success
 * through changeUserInfoNickSuc, which updates the cached user, posts an event for other screens
 * and closes the page.
 */
package com.rendara.suixing.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.PersonNickPresenter;
import com.rendara.suixing.presenter.view.IPersonNickView;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.clearedittext.ClearTextInputEditText;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 个人中心：昵称修改
 */
public class PersonNickActivity extends BaseActivity<PersonNickPresenter> implements IPersonNickView {


    @BindView(R.id.edit_nick)
    ClearTextInputEditText mEtNick;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_nick;
    }

    @Override
    protected void initData() {
        // The presenter must exist before any click reaches onViewClicked, which calls it.
        mPresenter = new PersonNickPresenter(this);
        mEtNick.setText(UserUtil.getUser().getNickname());
    }


    @OnClick({R.id.complete, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete: //完成,进行修改昵称网络请求
                LogUtils.d("点击完成");
                String nickName = mEtNick.getText().toString();
                // Only a fully empty string is rejected; a name made of spaces such as "  " passes
                // this check and is sent.
                if (!TextUtils.isEmpty(nickName)) {
                    mPresenter.changeUserNick(nickName);
                } else {
                    ToastUtils.show("不能为空");
                }
                break;
            case R.id.cancel:   //取消，直接关闭当前页面
                // Leaves without sending anything, so any edit in the field is discarded.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUserInfoNickSuc(String nickName) {
        ToastUtils.show("修改昵称成功");
        // The local user copy is updated before the event is posted, so anything reacting to the
        // event reads the new name.
        UserUtil.updateUserNickName(nickName);
        EventManager.post("eventbusMsgChangeNickSuc","");
        finish();
    }
}
