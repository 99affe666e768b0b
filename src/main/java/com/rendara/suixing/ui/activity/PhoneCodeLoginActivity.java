/*
 * Signs in with a phone number and an SMS code. Both buttons first require a non-empty trimmed
 * phone number. Get-code builds a 60-second countdown but starts it only when the presenter
 * reports the code was sent, so a failed send leaves the button usable. Login also requires a
 * non-empty code. On success, the screen logs into the chat SDK with credentials from the cached
 * user and, without waiting for that login, clears the task and opens MainActivity.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.presenter.PhoneCodeLoginPresenter;
import com.rendara.suixing.presenter.view.IPhoneCodeView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.TimeCount;
import com.rendara.suixing.utils.TimeCountListener;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 登录：手机号+短信验证码
 */
public class PhoneCodeLoginActivity extends BaseActivity<PhoneCodeLoginPresenter> implements IPhoneCodeView {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_vercode)
    EditText mEditSmsCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;

    private TimeCount timeCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_code_login;
    }

    @Override
    protected void initData() {
        mPresenter = new PhoneCodeLoginPresenter(this);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.phone_notnull));
            return;
        }
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The countdown is 60000 ms long with a tick every 1000 ms. It is built on each
                // tap and kept in the field so getSmsCodeSuc can start it and onDestroy can cancel
                // it.
                timeCount = new TimeCount(60000, 1000);
                timeCount.setTimeCountListener(new TimeCountListener() {
                    @Override
                    public void onTimeTick(long millisUntilFinished) {
                        mBtnGetCode.setClickable(false);
                        // While counting, the button cannot be clicked. For example, 42500 ms left
                        // shows "42(s)" because of integer division.
                        mBtnGetCode.setText(millisUntilFinished / 1000 + "(s)");
                    }

                    @Override
                    public void onTimeFinish() {
                        mBtnGetCode.setClickable(true);
                        // When the countdown ends, the button becomes clickable again and shows
                        // the resend text.
                        mBtnGetCode.setText(R.string.forget_resent_code);
                    }
                });
                mPresenter.getSmsCode(phone);
                break;
            case R.id.btn_login:
                String code = mEditSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.code_notnull));
                    return;
                }
                // The soft keyboard is hidden before the login request goes out.
                hiddreInputManager(view);
                mPresenter.login(phone, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void getSmsCodeSuc(String tips) {
        ToastUtils.show(R.string.forget_sent);
        // The countdown starts only after the send is confirmed. It uses the timer built by the
        // get-code tap that made the request.
        timeCount.start();
    }

    @Override
    public void phoneLoginSuc() {
        //登录环信
        UserBean user = UserUtil.getUser();
        // Chat credentials come from the cached user, read after app login has succeeded.
        EMClient.getInstance().login(user.getHxUser(), user.getHxPwd(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after the chat login succeeds.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String error) {
                // A failed chat login is only logged, and app navigation continues regardless.
                LogUtils.d("登录聊天服务器失败:" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task keeps back navigation from returning to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so its ticks stop reaching the button after the screen is
        // gone. timeCount is null if get-code was never tapped.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
