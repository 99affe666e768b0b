/*
 * Handles three ways of signing in. Phone and password are checked for emptiness and passed to
 * LoginPresenter. The QQ path starts a Tencent login whose listener sends the returned openid to
 * qqlogin. The WeChat path only sends an authorization request. Both presenter success callbacks
 * end in loginSuc, which opens MainActivity in a fresh task and closes this page. initData also
 * shows a disconnect reason when the intent marks an account conflict.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.presenter.LoginPresenter;
import com.rendara.suixing.presenter.view.ILoginView;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.ShareUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录：手机号+密码，QQ登录，微信登录（微信的回调在WXEntryActivity中）
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.et_login_phone)
    EditText mEtPhone;
    @BindView(R.id.et_login_pwd)
    EditText mEtPwd;

    /**
     * A new instance is assigned on every QQ button click.
     */
    private Tencent mTencent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this);
        //账号在别处登录等被挤下线时提示原因
        if (getIntent().getBooleanExtra("key_account_conflict", false)) {
            // The code defaults to 0 when missing. HuanXinHelper maps it to the message that
            // showToast displays.
            int code = getIntent().getIntExtra("disconnectCode", 0);
            showToast(HuanXinHelper.getInstance().getExceptionMessageId(code));
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_login_qq, R.id.btn_login_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // The phone is checked before the password, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.login_phone_empty));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast(getString(R.string.login_pwd_empty));
                    return;
                }
                hiddreInputManager(view);
                mPresenter.login(phone, pwd);
                break;
            case R.id.btn_login_qq:
                mTencent = ShareUtils.regToQQ(this);
                // Without QQ installed, a toast is shown and no login is started.
                if (!mTencent.isQQInstalled(this)) {
                    ToastUtils.show(R.string.string_please_install_qq);
                    return;
                }
                // Requests the "all" scope. Results come back to mQqLoginListener either directly
                // or through onActivityResult.
                mTencent.login(this, "all", mQqLoginListener);
                break;
            case R.id.btn_login_wechat:
                IWXAPI api = ShareUtils.regToWx(this);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show(R.string.string_please_install_wchat);
                    return;
                }
                //授权结果在WXEntryActivity中返回
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks WeChat for access to the user's profile. The
                // state value comes from ShareUtils.buildTransaction("login").
                req.scope = "snsapi_userinfo";
                req.state = ShareUtils.buildTransaction("login");
                api.sendReq(req);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_login_regist, R.id.tv_login_forget, R.id.tv_login_code})
    public void onEntryClicked(View view) {
        // Any view other than register or forgot-password, in practice tv_login_code, opens the
        // phone-code login.
        if (view.getId() == R.id.tv_login_regist) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (view.getId() == R.id.tv_login_forget) {
            startActivity(new Intent(this, ReSetPwdActivity.class));
        } else {
            startActivity(new Intent(this, PhoneCodeLoginActivity.class));
        }
    }

    /**
     * QQ登录回调：取openid后登录到服务器
     */
    private final IUiListener mQqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // optString returns an empty string when "openid" is absent, so the next check covers
            // both a missing and an empty id.
            String openId = ((JSONObject) response).optString("openid");
            if (TextUtils.isEmpty(openId)) {
                showToast(getString(R.string.login_third_fail));
                return;
            }
            // Only the openid is sent; the other three arguments are empty strings.
            mPresenter.qqlogin("", openId, "", "");
        }

        @Override
        public void onError(UiError uiError) {
            showToast(getString(R.string.login_third_fail));
        }

        @Override
        public void onCancel() {
            showToast(getString(R.string.login_cancel));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the QQ SDK, which then calls mQqLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQqLoginListener);
    }

    @Override
    public void loginSuc(UserBean data) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
        // MainActivity does not return to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void qqOrWechatloginSuc(UserBean msg) {
        // Third-party logins navigate the same way as phone login.
        loginSuc(msg);
    }
}
