/*
 * Runs the sign-in screens under Robolectric against the local backend by typing into fields,
 * clicking buttons and reading toasts. Each screen opened from LoginActivity is rebuilt from the
 * Intent it started. A WeChat sign-in is sent through the WeChat SDK's own channel into
 * WXEntryActivity. Checks made locally are asserted at once. Checks that need a server answer use
 * waitUntil before asserting. Every successful path must finish its screen, start MainActivity,
 * store the user in UserUtil and log the IM client in as that user's hxUser.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.PhoneCodeLoginActivity;
import com.rendara.suixing.ui.activity.ReSetPwdActivity;
import com.rendara.suixing.ui.activity.RegistActivity;
import com.rendara.suixing.ui.activity.SetPwdActivity;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.smasednk.suidsdg.dfeads.dasf.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 log in with phone and password, J2 with QQ or WeChat, J3 with an SMS code, J4 register, J5 reset the password. */
public class AccountTest extends BackendTestBase {

    /** Clicks an entry of the login screen and opens the screen it starts. */
    private static <T extends Activity> T openFromLogin(int entry, Class<T> screen) {
        // The clicked entry must start exactly the given screen. That screen is then built from
        // the started Intent, so it gets the extras LoginActivity put in.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, entry);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void assertOpensMainWithImLogin(Activity screen) {
        // Sign-in ends asynchronously, so the test waits for the screen to finish. It then checks
        // that MainActivity was started and that the IM client's current user is the stored user's
        // hxUser.
        waitUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UserUtil.getUser().getHxUser(), EMClient.getInstance().getCurrentUser());
    }

    /** WeChat's sign-in answer, sent to the app's WXEntryActivity through the SDK's channel as WeChat sends it. */
    private static WXEntryActivity wechatReplies(int errCode, String code) {
        // The response is written into a Bundle in the SDK's format. Adding wx_token_key lets the
        // send pass, and the send result is asserted true.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // The SDK's send starts WXEntryActivity with the answer. That started Intent is used to
        // build the activity, which then handles the response in its setup.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registerThenLoginStoresUserAndOpensMain() {
        // The register helper must leave the "注册成功" toast. The stored user afterwards is the one
        // who logged in on the screen.
        register("13800000001", "小明", "abc123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserBean user = UserUtil.getUser();
        assertEquals("小明", user.getNickname());
        assertEquals(user.getHxUser(), EMClient.getInstance().getCurrentUser());
        // another user's sign-in replaces the stored user
        assertEquals("小华", signUp("13800000005", "小华").getNickname());
    }

    @Test
    public void loginErrorsShowTheirMessageAndStoreNothing() {
        register("13800000002", "小红", "abc123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
        // An empty password is rejected before any request, so the toast is checked at once. The
        // wrong password needs the server's answer, so that toast is awaited, and nothing may be
        // stored.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_pwd_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_pwd, "wrong99");
        click(login, R.id.btn_login);
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserUtil.getUser());
    }

    @Test
    public void loginWithoutServerShowsRequestFailure() throws Exception {
        // With the backend stopped, the request fails, and the generic general_request_fail
        // message is expected instead of a server message.
        stopBackend();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000004");
        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.btn_login);
        waitUntil(() -> login.getString(R.string.general_request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserUtil.getUser());
    }

    @Test
    public void registerChecksItsFieldsAndTheSmsCode() {
        RegistActivity regist = openFromLogin(R.id.tv_login_regist, RegistActivity.class);
        // The fields are checked in order: a 10-digit number starting with 2 fails the phone check
        // first. Next, the 3-character "abc" fails the 6–16 letter-and-digit rule. Only with both
        // valid is the request sent, and the server rejects code 1234.
        type(regist, R.id.edit_phone, "2380000000");
        type(regist, R.id.edit_vercode, "1234");
        type(regist, R.id.edit_nick, "阿强");
        type(regist, R.id.edit_pwd, "abc123");
        click(regist, R.id.btn_register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_phone, "13800000003");
        type(regist, R.id.edit_pwd, "abc");
        click(regist, R.id.btn_register);
        assertEquals("密码只能是6-16位字母和数字组成", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edit_pwd, "abc123");
        click(regist, R.id.btn_register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void loginWithQqOrWechat() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Without WeChat installed, the WeChat button only shows a toast. The QQ button signs in
        // directly.
        click(login, R.id.btn_login_wechat);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        click(login, R.id.btn_login_qq);
        assertOpensMainWithImLogin(login);
        long qqUser = UserUtil.getUserId();

        // The QQ session is ended first, so the WeChat answer creates a separate user whose
        // nickname starts with "微信用户".
        HuanXinHelper.getInstance().logout(false, null);
        WXEntryActivity wechat = wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertOpensMainWithImLogin(wechat);
        assertTrue(UserUtil.getUser().getNickname().startsWith("微信用户"));
        assertTrue(UserUtil.getUserId() != qqUser);
    }

    @Test
    public void thirdPartyLoginBranches() {
        // A denied answer finishes WXEntryActivity without waiting, so isFinishing is checked at
        // once. An empty code needs the server, so that case is awaited, and it must end with the
        // third-party failure toast and no stored user.
        WXEntryActivity denied = wechatReplies(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(denied.isFinishing());
        WXEntryActivity badCode = wechatReplies(BaseResp.ErrCode.ERR_OK, "");
        waitUntil(badCode::isFinishing);
        assertEquals("第三方登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserUtil.getUser());
        // the same QQ account signs in to the same user each time
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        click(first, R.id.btn_login_qq);
        waitUntil(first::isFinishing);
        long id = UserUtil.getUserId();
        HuanXinHelper.getInstance().logout(false, null);
        // After logging out, signing in with QQ again must give back the same user id rather than
        // create a second user.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        click(again, R.id.btn_login_qq);
        waitUntil(again::isFinishing);
        assertEquals(id, UserUtil.getUserId());
    }

    @Test
    public void loginWithPhoneAndSmsCode() {
        register("13800000011", "小李", "abc123");
        PhoneCodeLoginActivity screen = openFromLogin(R.id.tv_login_code, PhoneCodeLoginActivity.class);
        // Asking for a code with an empty phone is rejected locally. After a code is sent, the
        // get-code button must stop being clickable.
        click(screen, R.id.btn_get_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_phone, "13800000011");
        click(screen, R.id.btn_get_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.btn_get_code).isClickable());
        click(screen, R.id.btn_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // BackendServer.lastCode supplies the code the backend issued for this phone.
        type(screen, R.id.edit_vercode, BackendServer.lastCode("13800000011"));
        click(screen, R.id.btn_login);
        assertOpensMainWithImLogin(screen);
        assertEquals("小李", UserUtil.getUser().getNickname());
    }

    @Test
    public void resetForgottenPasswordThenLoginWithIt() {
        register("13800000021", "老王", "abc123");
        ReSetPwdActivity reset = openFromLogin(R.id.tv_login_forget, ReSetPwdActivity.class);
        type(reset, R.id.edit_phone, "13800000021");
        click(reset, R.id.btn_get_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The next step first checks for an empty code. With a code, ReSetPwdActivity finishes at
        // once and passes the phone and code to SetPwdActivity in the Intent.
        click(reset, R.id.btn_reset_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_vercode, BackendServer.lastCode("13800000021"));
        click(reset, R.id.btn_reset_next);
        assertTrue(reset.isFinishing());
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        type(set, R.id.edit_new_pwd, "new456");
        // Passwords that differ by one character are rejected locally before any request.
        type(set, R.id.edit_new_repwd, "new455");
        click(set, R.id.tv_complete_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_new_repwd, "new456");
        click(set, R.id.tv_complete_btn);
        waitUntil(set::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password must give back the registered nickname.
        assertEquals("老王", login("13800000021", "new456").getNickname());
    }

    @Test
    public void smsCodeAndNewPasswordChecks() {
        register("13800000031", "阿诚", "abc123");
        PhoneCodeLoginActivity code = Robolectric.setupActivity(PhoneCodeLoginActivity.class);
        type(code, R.id.edit_phone, "13800000031");
        // "000000x" makes the server reject the login. This screen shows the generic
        // network-failure text for that, not a code-specific message.
        type(code, R.id.edit_vercode, "000000x");
        click(code, R.id.btn_login);
        waitUntil(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertNull(UserUtil.getUser());

        // SetPwdActivity gets the phone and code as intent_phone and intent_vertifycode, so it can
        // be started directly with a wrong code.
        Intent wrongCode = new Intent().putExtra("intent_phone", "13800000031").putExtra("intent_vertifycode", "000000x");
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, wrongCode).setup().get();
        click(set, R.id.tv_complete_btn);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_new_pwd, "new456");
        // The button stays disabled until both password fields have text. The click still reaches
        // the empty-confirm check, which answers with its toast.
        assertFalse(set.findViewById(R.id.tv_complete_btn).isEnabled());
        click(set, R.id.tv_complete_btn);
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_new_repwd, "new456");
        assertTrue(set.findViewById(R.id.tv_complete_btn).isEnabled());
        // An earlier identical network-failure toast would satisfy the wait at once. Clearing
        // toasts makes the wait see only this request's answer.
        ShadowToast.reset();
        click(set, R.id.tv_complete_btn);
        waitUntil(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        // The rejected reset leaves the old password working.
        assertEquals("阿诚", login("13800000031", "abc123").getNickname());
    }
}
