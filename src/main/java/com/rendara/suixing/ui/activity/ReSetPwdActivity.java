/*
 * First step of password reset. Phone validation and the 60-second code countdown work the same
 * way as on the code-login screen. Next only checks that the code is non-empty, then forwards the
 * phone number and code to SetPwdActivity and closes this screen. The code is not checked with the
 * server in this screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.ReSetPwdPresenter;
import com.rendara.suixing.presenter.view.IResetPwdView;
import com.rendara.suixing.utils.TimeCount;
import com.rendara.suixing.utils.TimeCountListener;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 找回密码第一步：手机号+短信验证码，下一步到SetPwdActivity设置新密码
 */
public class ReSetPwdActivity extends BaseActivity<ReSetPwdPresenter> implements IResetPwdView {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_vercode)
    EditText mEditSmsCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;

    private TimeCount timeCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initData() {
        mPresenter = new ReSetPwdPresenter(this);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_reset_next})
    public void onViewClicked(View view) {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.phone_notnull));
            return;
        }
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The countdown is 60000 ms long with a tick every 1000 ms. It is started only in
                // resetGetSmsCodeSuc, once the send is confirmed.
                timeCount = new TimeCount(60000, 1000);
                timeCount.setTimeCountListener(new TimeCountListener() {
                    @Override
                    public void onTimeTick(long millisUntilFinished) {
                        mBtnGetCode.setClickable(false);
                        mBtnGetCode.setText(millisUntilFinished / 1000 + "(s)");
                    }

                    @Override
                    public void onTimeFinish() {
                        mBtnGetCode.setClickable(true);
                        mBtnGetCode.setText(R.string.forget_resent_code);
                    }
                });
                // The presenter's reply arrives in resetGetSmsCodeSuc.
                mPresenter.resetPwdGetSmsCode(phone);
                break;
            case R.id.btn_reset_next:
                String code = mEditSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.code_notnull));
                    return;
                }
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("intent_phone", phone);
                // The phone number and code travel as extras for SetPwdActivity to use when
                // setting the new password.
                intent.putExtra("intent_vertifycode", code);
                startActivity(intent);
                // This screen is closed, so pressing back from SetPwdActivity skips it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void resetGetSmsCodeSuc(String msg) {
        ToastUtils.show(R.string.forget_sent);
        // The countdown starts only after the code was sent. It relies on the timer built by the
        // tap that made the request.
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks after the screen is gone. timeCount is null if get-code was never
        // tapped.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
