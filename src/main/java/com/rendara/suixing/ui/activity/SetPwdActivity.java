/*
 * Final step of setting a new password. initData reads the phone and verification code passed in
 * the intent. The complete button stays enabled only while both password fields are non-empty, and
 * clicking it checks the pair before SetPwdPresenter.setPwd is called. The presenter reports back
 * through changePwdSuc, which shows a toast and closes the screen. Two toggles reveal or mask each
 * password field on its own.
 */
package com.rendara.suixing.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rendara.suixing.presenter.SetPwdPresenter;
import com.rendara.suixing.presenter.view.ISetPwdView;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements ISetPwdView {
    @BindView(R.id.edit_new_pwd)
    EditText mEditNewPwd;
    @BindView(R.id.edit_new_repwd)
    EditText mEditNewRePwd;
    @BindView(R.id.tv_complete_btn)
    Button mBtnSetPwd;

    /**
     * Read from intent extras in initData and forwarded unchanged to the presenter. getStringExtra
     * yields null when a key is absent.
     */
    private String vertifyCode, phone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setpwd;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new SetPwdPresenter(this);
        vertifyCode = getIntent().getStringExtra("intent_vertifycode");
        phone = getIntent().getStringExtra("intent_phone");
    }

    @OnClick(R.id.tv_complete_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete_btn:
                String etNewPwd = mEditNewPwd.getText().toString().trim();
                String etReNewPwd = mEditNewRePwd.getText().toString().trim();
                // Order: empty new password, empty confirmation, then mismatch. Both are trimmed
                // first, so " abc" and "abc" count as equal.
                if (TextUtils.isEmpty(etNewPwd)) {
                    ToastUtils.show(getResources().getString(R.string.new_pwd_notnull));
                } else if (TextUtils.isEmpty(etReNewPwd)) {
                    ToastUtils.show(getResources().getString(R.string.confirm_pwd_notnull));
                } else if (!etNewPwd.equals(etReNewPwd)) {
                    ToastUtils.show(getResources().getString(R.string.two_pwd_not_same));
                } else {
                    // Sends the confirmation value, which equals the new password once the checks
                    // above have passed.
                    mPresenter.setPwd(phone, vertifyCode, etReNewPwd);
                }
                break;
        }
    }


    /**
     * The rb_repwd_or_idcard toggle controls the confirmation field, and rb_pwd_or_passport below
     * controls the new-password field.
     */
    @OnCheckedChanged(R.id.rb_repwd_or_idcard)
    void radioButtonCheckChange(boolean checked) {
        if (checked) {
            mEditNewRePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditNewRePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor at the end after the transformation changes.
        mEditNewRePwd.setSelection(mEditNewRePwd.length());
    }

    @OnCheckedChanged(R.id.rb_pwd_or_passport)
    void radioButtonCheckChangeRe(boolean checked) {
        if (checked) {
            mEditNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEditNewPwd.setSelection(mEditNewPwd.length());
    }
    @OnTextChanged(value = R.id.edit_new_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChanged(Editable s) {
       setSetBtnStatus();
    }

    @OnTextChanged(value = R.id.edit_new_repwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCodeTextChanged(Editable s) {
       setSetBtnStatus();
    }

    /**
     * Checks untrimmed text, so spaces alone enable the button, and the click then reports the
     * field as empty.
     */
    private void setSetBtnStatus() {
        if (!TextUtils.isEmpty(mEditNewPwd.getText()) && !TextUtils.isEmpty(mEditNewRePwd.getText())) {
            mBtnSetPwd.setEnabled(true);
        } else {
            mBtnSetPwd.setEnabled(false);
        }
    }

    @Override
    public void changePwdSuc() {
        ToastUtils.show(getString(R.string.pwd_change_suc));
        finish();
    }
}
