/*
 * Edits the user's signature. The field is pre-filled from the cached user, and Complete sends the
 * text to the presenter. On success, the cached signature is updated and a bus event tells the
 * profile screen to refetch before this screen closes.
 */
package com.rendara.suixing.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.PersonSignPresenter;
import com.rendara.suixing.presenter.view.IPersonSignView;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.clearedittext.ClearTextInputEditText;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 个人中心：签名修改
 */
public class PersonSignActivity extends BaseActivity<PersonSignPresenter> implements IPersonSignView {

    @BindView(R.id.edit_sign)
    ClearTextInputEditText mEtSign;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_sign;
    }

    @Override
    protected void initData() {
        mPresenter = new PersonSignPresenter(this);
        mEtSign.setText(UserUtil.getUser().getSignature());
    }

    @OnClick({R.id.complete, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete: //完成,进行修改签名网络请求
                // The text is sent as typed: it is not trimmed and may be empty.
                mPresenter.changeUserSign(mEtSign.getText().toString());
                break;
            case R.id.cancel:   //取消，直接关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUserInfoSignSuc(String result) {
        ToastUtils.show(getString(R.string.person_sign_success));
        // The field is read again rather than the server result, so the cache stores the field's
        // current text.
        UserUtil.updateUserSignature(mEtSign.getText().toString());
        // This tag must match the @Subscriber tag in PersonMyInfoActivity exactly, or the profile
        // will not refresh.
        EventManager.post("eventbusMsgChangeSignSuc", "");
        finish();
    }
}
