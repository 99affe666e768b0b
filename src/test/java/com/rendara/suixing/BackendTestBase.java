package com.rendara.suixing;

import android.app.Activity;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.RegistActivity;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Starts the backend stand-in where the app's server setting points, with fresh state and no stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    private static BackendServer sServer;

    @Before
    public void startBackend() throws Exception {
        // One server serves the whole run. It is started once and reused, and its state is reset
        // for each test.
        if (sServer == null) {
            sServer = BackendServer.start(18080);
        }
        // Backend state, chat client and stored user are all cleared, so every test starts logged
        // out against empty data.
        BackendServer.reset();
        EMClient.getInstance().reset();
        UserUtil.deleteUserInfo();
    }

    /** Takes the backend away (the next test starts it again). */
    protected static void stopBackend() throws Exception {
        // The next @Before sees null and starts the server again.
        sServer.stop();
        sServer = null;
    }

    /** Brings the backend back after stopBackend, its data kept. */
    protected static void restartBackend() throws Exception {
        // Same port as startBackend, the one the app's server setting points to.
        sServer = BackendServer.start(18080);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Work the click posts to the main looper runs before this returns. Answers from the io
        // thread still need waitUntil.
        ShadowLooper.idleMainLooper();
    }

    /** Registers through the app's register screen, with the code the SMS gateway sent. */
    protected static void register(String phone, String nickname, String pwd) {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        type(regist, R.id.edit_phone, phone);
        click(regist, R.id.btn_get_code);
        // The code exists only once the app's request has reached the backend.
        waitUntil(() -> BackendServer.lastCode(phone) != null);
        type(regist, R.id.edit_vercode, BackendServer.lastCode(phone));
        type(regist, R.id.edit_nick, nickname);
        type(regist, R.id.edit_pwd, pwd);
        click(regist, R.id.btn_register);
        waitUntil(regist::isFinishing);
    }

    /** Logs in through the login screen; returns the stored user. */
    protected static UserBean login(String phone, String pwd) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        return UserUtil.getUser();
    }

    /** A user registered and logged in through the app. */
    protected static UserBean signUp(String phone, String nickname) {
        register(phone, nickname, "abc123");
        // Every signed-up user shares this one password.
        return login(phone, "abc123");
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Tries for 10 seconds, 20 ms apart. The condition is checked after each idle, so one that
        // already holds returns after a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
