/*
 * Drives the sign-up screen: it collects phone, SMS code, nickname and password, asks
 * RegistPresenter to send a code and to register, and reacts to the presenter's callbacks. Text
 * watchers on the four fields keep the register button enabled only while all four are non-empty.
 * The submit path then checks the values in a fixed order before calling the presenter. Requesting
 * a code builds a countdown first but starts it only in registGetSmsCodeSuc, so the button stays
 * usable until the code has actually been sent. registSuc closes the screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rendara.suixing.presenter.RegistPresenter;
import com.rendara.suixing.presenter.view.IRegistView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.TimeCount;
import com.rendara.suixing.utils.TimeCountListener;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class RegistActivity extends BaseActivity<RegistPresenter> implements IRegistView {
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_register)
    Button mBtnRegist;
    @BindView(R.id.cb_aggrement)
    CheckBox mCbAgreeMent;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_vercode)
    EditText mEditSmsCode;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.edit_nick)
    EditText mEditNick;
    /**
     * Null until the first code request and replaced on every later one. It is shared by
     * dealGetSmsCode, which builds it, registGetSmsCodeSuc, which starts it, and onDestroy, which
     * cancels it.
     */
    private TimeCount timeCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_regist;
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter = new RegistPresenter(this);
        // The agreement box starts ticked, so the agreement check in dealRegistSubmit passes
        // unless the user unticks it.
        mCbAgreeMent.setChecked(true);
        mImmersionBar.keyboardEnable(true).init();
    }


    @OnClick({R.id.btn_get_code, R.id.btn_register, R.id.tv_aggrement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                dealGetSmsCode();
                break;
            case R.id.btn_register:
                dealRegistSubmit();
                break;
            case R.id.tv_aggrement:
                startActivity(new Intent(this, RegistProvisionActivity.class));
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_pwd)
    void radioButtonCheckChange(boolean checked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (checked) {
            mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the transformation is swapped.
        mEditPwd.setSelection(mEditPwd.length());
    }

    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChanged(Editable s) {
        setRegistBtnStatus();
    }

    @OnTextChanged(value = R.id.edit_vercode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCodeTextChanged(Editable s) {
        setRegistBtnStatus();
    }

    @OnTextChanged(value = R.id.edit_nick, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNickTextChanged(Editable s) {
        setRegistBtnStatus();
    }

    @OnTextChanged(value = R.id.edit_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPwdTextChanged(Editable s) {
        setRegistBtnStatus();
    }


    private void setRegistBtnStatus() {
        // Tests the raw text without trimming, so a field holding only spaces still enables the
        // button, and dealRegistSubmit then reports that field as empty.
        if (!TextUtils.isEmpty(mEditPhone.getText()) && !TextUtils.isEmpty(mEditSmsCode.getText())
                && !TextUtils.isEmpty(mEditNick.getText()) && !TextUtils.isEmpty(mEditPwd.getText())) {
            mBtnRegist.setEnabled(true);
        } else {
            mBtnRegist.setEnabled(false);
        }
    }


    private void dealGetSmsCode() {
        String phone = mEditPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getResources().getString(R.string.phone_notnull));
        } else {
            // Sets 60 seconds in total with one tick per second. A tick with 42300 ms left gives
            // 42 and shows "42(s)" while the button is unclickable. On finish, clicks are allowed
            // again and the resend label comes back.
            timeCount = new TimeCount(60000, 1000);
            timeCount.setTimeCountListener(new TimeCountListener() {

                @Override
                public void onTimeTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    mBtnGetCode.setClickable(false);
                    mBtnGetCode.setText(second + "(s)");
                }

                @Override
                public void onTimeFinish() {
                    mBtnGetCode.setClickable(true);
                    mBtnGetCode.setText(R.string.forget_resent_code);
                }
            });
            // The countdown is only prepared at this point; it does not run until the presenter
            // reports success.
            mPresenter.registGetSmsCode(phone);
        }
    }

    @Override
    public void registGetSmsCodeSuc(String smsCode) {
        LogUtils.d("获取验证码成功");
        ToastUtils.show(R.string.forget_sent);
        // This depends on dealGetSmsCode having assigned timeCount before it issued the request.
        timeCount.start();
    }

    @Override
    public void registSuc() {
        LogUtils.d("注册成功");
        ToastUtils.show(getResources().getString(R.string.regist_success));
        finish();
    }

    private void dealRegistSubmit() {
        String etPhone = mEditPhone.getText().toString().trim();
        String etCode = mEditSmsCode.getText().toString().trim();
        String etNick = mEditNick.getText().toString().trim();
        String etPwd = mEditPwd.getText().toString().trim();
        // Allows 6 to 16 ASCII letters or digits. "abc123" passes, "abc12" fails at 5 characters,
        // and "abc_123" fails on the underscore.
        String reg = "^[a-zA-Z0-9]{6,16}$";
        boolean pwdCorrect = etPwd.matches(reg);
        // The checks run in order and the first one that fails shows its toast and stops: empty
        // phone, phone format, empty code, empty nickname, empty password, password pattern, then
        // the agreement box.
        if (TextUtils.isEmpty(etPhone)) {
            ToastUtils.show(getResources().getString(R.string.phone_notnull));
        } else if (TextUtils.isEmpty(etPhone) || etPhone.length() != 11 || !etPhone.subSequence(0, 1).equals("1")) {
            ToastUtils.show("请输入正确的手机号");
        } else if (TextUtils.isEmpty(etCode)) {
            ToastUtils.show(getResources().getString(R.string.code_notnull));
        } else if (TextUtils.isEmpty(etNick)) {
            ToastUtils.show(getResources().getString(R.string.nick_notnull));
        } else if (TextUtils.isEmpty(etPwd)) {
            ToastUtils.show(getResources().getString(R.string.pwd_notnull));
        } else if (!pwdCorrect) {
            ToastUtils.show("密码只能是6-16位字母和数字组成");
        } else if (!mCbAgreeMent.isChecked()) {
            ToastUtils.show(getResources().getString(R.string.need_accept_agreement));
        } else {
            // Only trimmed values reach the presenter.
            mPresenter.register(etPhone, etCode, etNick, etPwd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the user never asked for a code.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
