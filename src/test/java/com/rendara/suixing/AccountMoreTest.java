package com.rendara.suixing;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.utils.ContactUtil;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.HxStrangerUtil;
import com.rendara.suixing.utils.UserUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48 IM contact list sync, J56 IM listeners and forced logout, J57 push notifications. */
public class AccountMoreTest extends BackendTestBase {

    /**
     * Collects every message the app posts under "eventbusMsgChange" during one test.
     */
    private final List<EMMessage> mMsgChanges = new ArrayList<>();

    /**
     * The test subscribes before each test and unsubscribes after it, so no subscriber from an
     * earlier test stays on the shared default bus.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-mode delivery runs on the main looper, so assertions on this list must let that looper
     * run first, through waitUntil or idleMainLooper.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChange")
    private void onMsgChange(EMMessage msg) {
        mMsgChanges.add(msg);
    }

    /** The backend's API as plain setup (following users is another job's screen): the answer's data. */
    private static JSONObject api(String path, String... fields) throws Exception {
        // fields holds key/value pairs in turn, so ("userId", "5") becomes one form field; an odd
        // count would make fields[i + 1] run past the end.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:18080/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The response is closed by try-with-resources after its body is read. A reply without
            // a "data" object returns null.
            JSONObject answer = new JSONObject(response.body().string());
            return answer.optJSONObject("data");
        }
    }

    /**
     * All test users share the password "abc123". The login answer gives the "id" and "hxUser" the
     * tests use.
     */
    private static JSONObject registered(String phone, String nickname) throws Exception {
        register(phone, nickname, "abc123");
        return api("login/loginPwd", "phone_num", phone, "pwd", "abc123");
    }

    private static void befriend(long a, long b) throws Exception {
        // Follow calls are made in both directions with type "0". The contact tests count a user
        // as a contact only after both calls.
        api("relation/isrelation", "userId", "" + a, "followerId", "" + b, "type", "0");
        api("relation/isrelation", "userId", "" + b, "followerId", "" + a, "type", "0");
    }

    /** Another user sends a text to the user, through the IM server (a chat screen's send, as plain setup). */
    private static void sendAs(String phone, String toHxUser, String text) {
        // The current IM session is ended before and after sending, so the sender's login neither
        // replaces nor outlives the user that a test logs in next.
        HuanXinHelper.getInstance().logout(false, null);
        UserBean from = login(phone, "abc123");
        EMMessage msg = EMMessage.createTxtSendMessage(text, toHxUser);
        // The sender's IM name and nickname go in as message attributes.
        msg.setAttribute("usera_id", from.getHxUser());
        msg.setAttribute("usera_nickname", from.getNickname());
        EMClient.getInstance().chatManager().sendMessage(msg);
        HuanXinHelper.getInstance().logout(false, null);
    }

    @Test
    public void contactListSyncsAfterLoginAndOnEachStart() throws Exception {
        JSONObject me = registered("13800000041", "阿甲");
        JSONObject bob = registered("13800000042", "Bob");
        JSONObject carol = registered("13800000043", "Carol");
        JSONObject dan = registered("13800000044", "Dan");
        befriend(me.getLong("id"), bob.getLong("id"));
        login("13800000041", "abc123");
        waitUntil(() -> ContactUtil.getContactList().size() == 1);

        befriend(me.getLong("id"), carol.getLong("id"));
        Robolectric.setupActivity(MainActivity.class);   // the app's next start
        waitUntil(() -> ContactUtil.getContactList().size() == 2);
        assertEquals("Bob", ContactUtil.getContactList().get(bob.getString("hxUser")).getNickname());
        assertEquals("Carol", ContactUtil.getUserInfo(carol.getString("hxUser")).getNickname());
        assertNull(ContactUtil.queryChatMsgByHuanXinId(dan.getString("hxUser")));
    }

    @Test
    public void messagesForTheLoggedInUserPostMsgChangeOrNotifyInBackground() throws Exception {
        JSONObject me = registered("13800000051", "阿乙");
        registered("13800000052", "Bella");
        sendAs("13800000052", me.getString("hxUser"), "你好");
        login("13800000051", "abc123");
        waitUntil(() -> mMsgChanges.size() == 1);
        assertEquals("你好", mMsgChanges.get(0).getBody().getMessage());
        String bella = mMsgChanges.get(0).getFrom();
        assertEquals("Bella", HxStrangerUtil.queryChatMsgByHuanXinId(bella).getNickname());

        sendAs("13800000052", me.getString("hxUser"), "在吗");
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = android.os.Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        login("13800000051", "abc123");
        // Running the main looper here delivers any bus post the login queued, so the count check
        // really sees whether one was made.
        ShadowLooper.idleMainLooper();
        assertEquals(1, mMsgChanges.size());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Bella: 在吗", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void accountConflictClearsUserAndContactsAndOpensLogin() throws Exception {
        JSONObject friend = registered("13800000061", "Bob");
        UserBean me = signUp("13800000062", "阿丙");
        befriend(me.getId(), friend.getLong("id"));
        Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ContactUtil.getContactList().size() == 1);

        // Code 2 and code 206 are sent to the same listener, so the test shows that only 206
        // clears the stored user.
        EMClient.getInstance().disconnect(me.getHxUser(), 2);   // a network error: the user stays
        assertNotNull(UserUtil.getUser());
        EMClient.getInstance().disconnect(me.getHxUser(), 206);   // logged in on another device
        assertNull(UserUtil.getUser());
        assertTrue(ContactUtil.getContactList().isEmpty());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_account_conflict", false));
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("账户在另外一台设备登录", ShadowToast.getTextOfLatestToast());
    }

    private static void push(String action, Intent extras) {
        // Each action is sent as a JPush broadcast in the app's category, and the main looper is
        // run so the receiver handles it before the caller asserts.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory("com.smasednk.suidsdg.dfeads.dasf");
        RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtras(extras));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushReceiverReadsJPushIntentsAndOpensTheMessageCentreOnTap() {
        push("REGISTRATION", new Intent().putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a"));
        push("MESSAGE_RECEIVED", new Intent().putExtra("cn.jpush.android.MESSAGE", "新消息")
                .putExtra("cn.jpush.android.EXTRA", "{\"topicId\":\"7\"}"));
        push("NOTIFICATION_RECEIVED", new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 42)
                .putExtra("cn.jpush.android.EXTRA", "not json"));
        push("CONNECTION", new Intent().putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedActivity());
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("suixing")) {
            log.append(item.msg).append('\n');
        }
        for (String line : new String[]{"接收Registration Id : 1a0018970a", "自定义消息: 新消息",
                "value: [topicId - 7]", "通知的ID: 42", "Get message extra JSON error!", "connected state change to true"}) {
            // Each expected line is matched as a substring of the whole joined log, so other lines
            // and their order don't matter.
            assertTrue(line, log.indexOf(line) >= 0);
        }

        push("NOTIFICATION_OPENED", new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 42)
                .putExtra("cn.jpush.android.EXTRA", "{\"topicId\":\"7\"}"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mix.cmstoc", open.getComponent().getPackageName());
        assertEquals("com.mix.cmstoc.ui.activity.MessageCenterActivity", open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(42, open.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
    }
}
