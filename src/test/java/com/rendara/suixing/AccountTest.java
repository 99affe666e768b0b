package com.rendara.suixing;

import com.hyphenate.chat.EMClient;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.RegistActivity;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1 log in with phone and password, J4 register. */
public class AccountTest extends BackendTestBase {

    @Test
    public void registerThenLoginStoresUserAndOpensMain() {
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
    }

    @Test
    public void loginErrorsShowTheirMessageAndStoreNothing() {
        register("13800000002", "小红", "abc123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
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
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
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
}
