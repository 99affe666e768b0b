/*
 * Handles WeChat SDK callbacks. A successful share is posted to the event bus and the activity
 * closes. A successful authorization code is exchanged over HTTP for a token and openid, then for
 * the user profile, which LoginPresenter sends to the server. On success MainActivity starts in a
 * new task; any failure shows an error and closes the activity.
 */
package com.smasednk.suidsdg.dfeads.dasf.wxapi;

import android.content.Intent;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.presenter.LoginPresenter;
import com.rendara.suixing.presenter.view.ILoginView;
import com.rendara.suixing.ui.activity.BaseActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ShareUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信回调：分享结果通知分享弹窗；授权登录用code换取openid和用户信息后登录到服务器
 */
public class WXEntryActivity extends BaseActivity<LoginPresenter> implements IWXAPIEventHandler, ILoginView {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private IWXAPI api;
    private Disposable mDisposable;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this);
        api = ShareUtils.regToWx(this);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("微信回调 type=" + resp.getType() + " errCode=" + resp.errCode);
        // Only a successful authorization goes on to the network step and keeps the activity open;
        // a cancelled or denied one reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getWechatUser(((SendAuth.Resp) resp).code);
            return;
        }
        // A share result other than success closes the activity without posting an event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventManager.post("eventbusweixinsharesuccess", resp);
        }
        finish();
    }

    /**
     * 用code换取access_token和openid，再取用户信息，然后登录到服务器
     */
    private void getWechatUser(final String code) {
        showLoading();
        final String host = getString(R.string.wechat_api_host);
        // Both requests run one after the other on an io thread, and the first reply supplies
        // access_token and openid for the second. A missing key or a network failure throws inside
        // the callable and reaches the error callback.
        mDisposable = Flowable.fromCallable(() -> {
            JSONObject token = getJson(HttpUrl.parse(host + "sns/oauth2/access_token").newBuilder()
                    .addQueryParameter("appid", APP_ID)
                    .addQueryParameter("secret", APP_SECRET)
                    .addQueryParameter("code", code)
                    .addQueryParameter("grant_type", "authorization_code")
                    .build());
            return getJson(HttpUrl.parse(host + "sns/userinfo").newBuilder()
                    .addQueryParameter("access_token", token.getString("access_token"))
                    .addQueryParameter("openid", token.getString("openid"))
                    .build());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> mPresenter.wechatlogin(user.optString("sex"), user.getString("openid"),
                        user.optString("nickname"), user.optString("headimgurl")), error -> {
                    LogUtils.e("微信登录失败:" + error);
                    hideLoading();
                    showError(R.string.login_third_fail);
                    finish();
                });
    }

    /**
     * Makes a blocking GET, closes the response with try-with-resources, and turns any reply that
     * has an errcode into an IllegalStateException carrying errmsg, so WeChat error replies fail
     * the chain.
     */
    private static JSONObject getJson(HttpUrl url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (json.has("errcode")) {
                throw new IllegalStateException(json.optString("errmsg"));
            }
            return json;
        }
    }

    @Override
    public void loginSuc(UserBean data) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back does not lead to
        // the screens before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void qqOrWechatloginSuc(UserBean msg) {
        loginSuc(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels the pending login callbacks so they do not run after the activity is
        // gone; the field is null if no login was started.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
