/*
 * Robolectric tests that drive the app's personal screens against a running local backend and
 * check both the screens and the server's stored data. Each test first builds its world through
 * HTTP form posts (data, api, follow, article), then starts activities with Robolectric, clicks
 * and types into them, and polls with await, which keeps running the main looper until
 * asynchronous network results reach the views. Users are made with user or other; the user made
 * last stays logged in, so a test creates the other accounts before its own. Started intents are
 * read back from shadows to check navigation, and the IM session is logged out after every test.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.PictureSelectorActivity;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.AboutAppActivity;
import com.rendara.suixing.ui.activity.ChatActivity;
import com.rendara.suixing.ui.activity.FeedBackActivity;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.MyHonour2Activity;
import com.rendara.suixing.ui.activity.MyHonourActivity;
import com.rendara.suixing.ui.activity.OutConnectUrlActivity;
import com.rendara.suixing.ui.activity.PersonCollectActivity;
import com.rendara.suixing.ui.activity.PersonDynamicActivity;
import com.rendara.suixing.ui.activity.PersonFansActivity;
import com.rendara.suixing.ui.activity.PersonFollowsActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.PersonMyTopicActivity;
import com.rendara.suixing.ui.activity.PersonNickActivity;
import com.rendara.suixing.ui.activity.PersonOtherAddressActivity;
import com.rendara.suixing.ui.activity.PersonOtherInfoActivity;
import com.rendara.suixing.ui.activity.PersonOtherTopicActivity;
import com.rendara.suixing.ui.activity.PersonSettingActivity;
import com.rendara.suixing.ui.activity.PersonSignActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.function.Supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J35-J47, J49: the personal centre, other users' pages, follow/unfollow, fans and follows, my collections,
 * topics and places, medals, nickname/signature/settings, chat, feedback.
 */
public class PersonTest extends BackendTestBase {
    /**
     * Intent extra key that carries a user id into the personal screens; screen, profile and the
     * navigation checks all read and write it as an int.
     */
    private static final String ID = "intent_otherpeopleId";
    /**
     * Image bytes written to the pictures folder as the avatar to pick, and later compared byte
     * for byte with what the image server returns after upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The IM stand-in keeps its session across tests: leave none behind. */
    @After
    public void logOutOfIm() {
        // Runs after every test, even a failing one, so the next test never starts with an IM user
        // logged in.
        logout();
    }

    /**
     * The personal centre counts each kind of item once per approved record: one follow and one
     * fan from the two follow calls, one dynamic, one place and one topic (the pending topic is
     * left out), and one collection. Every entry opens its screen with my id, and logging out
     * clears the task, finishes the centre and clears both the app user and the IM user.
     */
    @Test
    public void personalCentreShowsMyCountsOpensEachEntryAndLogsOut() throws Exception {
        UserBean ming = other("13900000001", "阿明");
        UserBean me = user("13900000002", "小明");
        follow(me, ming);
        follow(ming, me);
        api("dynamic/addDynamicsList", "userId", me.getId(), "context", "今天去了故宫");
        int place = article(me, 1, "故宫", true);
        article(me, 0, "北京美食", true);
        article(me, 0, "胡同漫步", false);
        api("collect/giveCollect", "userId", me.getId(), "channelId", place, "type", 1, "status", 0);

        // The main screen is built with the logged-in user from user(), and the head icon only
        // exists once the activity's views are in place, hence the await before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(true, () -> main.findViewById(R.id.iv_my_head) != null);
        click(main, R.id.iv_my_head);
        PersonMyInfoActivity centre = open(main, PersonMyInfoActivity.class);
        // Collections is awaited first because the counts arrive from the server asynchronously;
        // once it shows, the other count views are read directly.
        await("收藏 1", () -> text(centre, R.id.tv_my_center_collects));
        assertEquals("小明", text(centre, R.id.tv_my_center_nickname));
        assertEquals("积分 100", text(centre, R.id.tv_my_center_score));
        assertEquals(Arrays.asList("关注 1", "粉丝 1", "动态 1", "地点 1", "话题 1"), Arrays.asList(text(centre, R.id.tv_my_center_follows),
                text(centre, R.id.tv_my_center_fans), text(centre, R.id.tv_my_center_dynamics),
                text(centre, R.id.tv_my_center_spots), text(centre, R.id.tv_my_center_themes)));

        // entries and screens are parallel arrays: entry i must start screens[i], so their orders
        // must stay matched when either changes.
        int[] entries = {R.id.tv_my_center_follows, R.id.tv_my_center_fans, R.id.tv_my_center_dynamics, R.id.tv_my_center_spots,
                R.id.tv_my_center_themes, R.id.tv_my_center_collects, R.id.tv_my_center_nick, R.id.tv_my_center_sign,
                R.id.tv_my_center_setting, R.id.tv_my_center_honour, R.id.tv_my_center_feedback, R.id.tv_my_center_about};
        Class<?>[] screens = {PersonFollowsActivity.class, PersonFansActivity.class, PersonDynamicActivity.class,
                PersonOtherAddressActivity.class, PersonMyTopicActivity.class, PersonCollectActivity.class, PersonNickActivity.class,
                PersonSignActivity.class, PersonSettingActivity.class, MyHonourActivity.class, FeedBackActivity.class, AboutAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(centre, entries[i]);
            // getNextStartedActivity pops the queue, so each click is checked against the intent
            // it started and no earlier one leaks into the next round.
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(me.getId(), next.getIntExtra(ID, 0));
        }

        click(centre, R.id.tv_my_center_logout);
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Checks the flag by mask so that extra flags on the login intent do not fail the test.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(centre.isFinishing());
        assertNull(UserUtil.getUser());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void otherUsersPageShowsProfileDynamicsAndLinks() throws Exception {
        UserBean ming = other("13900000011", "阿明");
        api("user/update", "userId", ming.getId(), "signature", "爱旅行");
        api("dynamic/addDynamicsList", "userId", ming.getId(), "context", "颐和园的荷花开了");
        api("dynamic/addDynamicsList", "userId", ming.getId(), "context", "景山看日落");
        article(ming, 1, "颐和园", true);
        article(ming, 0, "北京美食", true);
        article(ming, 0, "胡同漫步", true);
        article(ming, 0, "南锣鼓巷", false);
        UserBean me = user("13900000012", "小明");
        follow(me, ming);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(true, () -> main.findViewById(R.id.main_tab_dynamic) != null);
        click(main, R.id.main_tab_dynamic);
        RecyclerView feed = main.findViewById(R.id.dynamic_recyclerview);
        // The feed shows newest first: the second dynamic added is the first row.
        await(Arrays.asList("景山看日落", "颐和园的荷花开了"), () -> rows(feed, R.id.tv_weibo_text));
        // Tapping the avatar of the top row, which belongs to the other user, starts his page.
        feed.getChildAt(0).findViewById(R.id.iv_dynamic_icon).performClick();
        PersonOtherInfoActivity page = open(main, PersonOtherInfoActivity.class);
        await("阿明", () -> text(page, R.id.tv_name));
        assertEquals(Arrays.asList("爱旅行", "1", "0", "100", "Ta的地点  1", "Ta的话题  2", "取消关注"), Arrays.asList(text(page, R.id.tv_signature),
                text(page, R.id.tv_fans), text(page, R.id.tv_follows), text(page, R.id.tv_scores), text(page, R.id.tv_address),
                text(page, R.id.tv_topic), text(page, R.id.btn_follow)));
        assertEquals(Arrays.asList("景山看日落", "颐和园的荷花开了"), rows(page.findViewById(R.id.rv_people_topic), R.id.tv_weibo_text));
        RecyclerView his = page.findViewById(R.id.rv_people_topic);
        // Liking the first dynamic raises its count from 0 to 1 once the server answers.
        his.getChildAt(0).findViewById(R.id.ll_like_count).performClick();
        await("1", () -> text(his.getChildAt(0), R.id.tv_like_count));

        int[] links = {R.id.ll_honour, R.id.look_more, R.id.rl_address, R.id.rl_topic};
        Class<?>[] screens = {MyHonour2Activity.class, PersonDynamicActivity.class, PersonOtherAddressActivity.class, PersonOtherTopicActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(page, links[i]);
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(ming.getId(), next.getIntExtra(ID, 0));
        }

        // pulled down again: the page shows his dynamics as they are now, each once
        api("dynamic/addDynamicsList", "userId", ming.getId(), "context", "什刹海滑冰");
        ((SmartRefreshLayout) page.findViewById(R.id.rv_people_smart)).autoRefresh();
        // After a pull-to-refresh the list is three rows, not five; rows loaded before must be
        // replaced, not appended to.
        await(Arrays.asList("什刹海滑冰", "景山看日落", "颐和园的荷花开了"), () -> rows(page.findViewById(R.id.rv_people_topic), R.id.tv_weibo_text));
    }

    /**
     * Follow and unfollow both toggle the button text, show a toast and change the server's
     * passive count of the viewed user from 0 to 1 and back. The second half does the same from my
     * fans list, where each action first needs its confirmation dialog.
     */
    @Test
    public void followAndUnfollowFromTheirPageAndFromMyFans() throws Exception {
        UserBean ming = other("13900000021", "阿明");
        UserBean me = user("13900000022", "小明");
        PersonOtherInfoActivity page = profile(ming);
        await("阿明", () -> text(page, R.id.tv_name));
        assertEquals("+关注", text(page, R.id.btn_follow));
        click(page, R.id.btn_follow);
        await("取消关注", () -> text(page, R.id.btn_follow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // passiveSum comes from the server's view of the other user, so this checks the follow was
        // stored, not only shown.
        assertEquals(1, api("user/othercenter", "userId", me.getId(), "otherId", ming.getId()).get("passiveSum").getAsInt());
        click(page, R.id.btn_follow);
        await("+关注", () -> text(page, R.id.btn_follow));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api("user/othercenter", "userId", me.getId(), "otherId", ming.getId()).get("passiveSum").getAsInt());

        // 阿明 follows me: I follow him back from my fans (FollowDialog), then unfollow again (CancelFansDialog)
        follow(ming, me);
        // The fans screen is opened for my own id; the other user follows me, so his row offers to
        // follow back.
        PersonFansActivity fans = screen(PersonFansActivity.class, me);
        RecyclerView list = fans.findViewById(R.id.rv_fans);
        await(Arrays.asList("+关注"), () -> rows(list, R.id.btn_fans));
        list.getChildAt(0).findViewById(R.id.btn_fans).performClick();
        confirm(fans, "FollowDialog", "关注TA？");
        await(Arrays.asList("已关注"), () -> rows(list, R.id.btn_fans));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.btn_fans).performClick();
        confirm(fans, "CancelFansDialog", null);
        await(Arrays.asList("+关注"), () -> rows(list, R.id.btn_fans));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fansListShowsFollowStateAndFiltersByNameStart() throws Exception {
        UserBean ming = other("13900000031", "阿明");
        UserBean hong = other("13900000032", "阿红");
        UserBean li = other("13900000033", "小李");
        UserBean me = user("13900000034", "小明");
        follow(ming, me);
        follow(hong, me);
        follow(li, me);
        follow(me, hong);
        follow(li, hong);

        PersonFansActivity fans = screen(PersonFansActivity.class, me);
        RecyclerView list = fans.findViewById(R.id.rv_fans);
        await(Arrays.asList("小李", "阿红", "阿明"), () -> rows(list, R.id.tv_name));
        assertEquals(Arrays.asList("+关注", "已关注", "+关注"), rows(list, R.id.btn_fans));
        assertEquals(Arrays.asList("粉丝   0", "粉丝   2", "粉丝   0"), rows(list, R.id.tv_fans));
        // type comes from the base class; each await after it lets the filter run and the list lay
        // out again.
        type(fans, R.id.edit_search, "阿");
        await(Arrays.asList("阿红", "阿明"), () -> rows(list, R.id.tv_name));
        type(fans, R.id.edit_search, "王");
        await(new ArrayList<String>(), () -> rows(list, R.id.tv_name));
        type(fans, R.id.edit_search, "");
        await(Arrays.asList("小李", "阿红", "阿明"), () -> rows(list, R.id.tv_name));
    }

    @Test
    public void followsListShowsWhomIFollowAndUnfollowsAfterConfirming() throws Exception {
        UserBean ming = other("13900000041", "阿明");
        UserBean hong = other("13900000042", "阿红");
        UserBean me = user("13900000043", "小明");
        follow(me, ming);
        follow(me, hong);

        PersonFollowsActivity follows = screen(PersonFollowsActivity.class, me);
        RecyclerView list = follows.findViewById(R.id.rv_follows);
        await(Arrays.asList("阿红", "阿明"), () -> rows(list, R.id.tv_name));
        assertEquals(Arrays.asList("已关注", "已关注"), rows(list, R.id.btn_follow));
        type(follows, R.id.edit_search, "阿明");
        await(Arrays.asList("阿明"), () -> rows(list, R.id.tv_name));
        type(follows, R.id.edit_search, "");
        await(Arrays.asList("阿红", "阿明"), () -> rows(list, R.id.tv_name));

        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        // settle lets the dialog fragment commit before dialog() looks it up by tag.
        settle();
        dialog(follows, "CancelFansDialog").getDialog().findViewById(R.id.cancel).performClick();
        settle();
        // Read without await: after a cancel nothing is requested, so the list must be unchanged
        // at once.
        assertEquals(Arrays.asList("阿红", "阿明"), rows(list, R.id.tv_name));
        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        confirm(follows, "CancelFansDialog", null);
        await(Arrays.asList("阿明"), () -> rows(list, R.id.tv_name));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The collections list shows the place collected last above the topic collected first, each
     * with its author. Swiping a row open and tapping its menu button removes it with a toast;
     * after the last one goes, the empty state view shows and the server's collect count is 0.
     */
    @Test
    public void collectionsListWhatICollectedAndSwipeRemovesOne() throws Exception {
        UserBean ming = other("13900000051", "阿明");
        int topic = article(ming, 0, "胡同漫步", true);
        int place = article(ming, 1, "颐和园", true);
        UserBean me = user("13900000052", "小明");
        api("collect/giveCollect", "userId", me.getId(), "channelId", topic, "type", 0, "status", 0);
        api("collect/giveCollect", "userId", me.getId(), "channelId", place, "type", 1, "status", 0);

        PersonCollectActivity collect = screen(PersonCollectActivity.class, me);
        SwipeMenuRecyclerView list = collect.findViewById(R.id.rv_collect);
        await(Arrays.asList("颐和园", "胡同漫步"), () -> rows(list, R.id.id_tv_title));
        assertEquals(Arrays.asList("阿明", "阿明"), rows(list, R.id.id_tv_author));
        swipeAndTap(list, 0);
        await(Arrays.asList("胡同漫步"), () -> rows(list, R.id.id_tv_title));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        swipeAndTap(list, 0);
        // With no rows left the screen shows its state view instead of an empty list.
        await(View.VISIBLE, () -> collect.findViewById(R.id.stateView).getVisibility());
        assertEquals(0, api("user/center", "userId", me.getId()).get("collectSum").getAsInt());
    }

    /**
     * My topics are split into two tabs by the fragment argument INTENT_VERIFY: 0 holds the
     * pending topic, 1 the two approved ones, newest first; the approved place is not a topic and
     * appears in neither. Tapping a row opens its details with its id and classify 0, and a swipe
     * delete removes it on the server too.
     */
    @Test
    public void myTopicsShowPendingAndApprovedTabsOpenAndSwipeDelete() throws Exception {
        UserBean me = user("13900000061", "小明");
        int snacks = article(me, 0, "老北京小吃", true);
        int bars = article(me, 0, "后海酒吧", true);
        article(me, 0, "南锣鼓巷", false);
        article(me, 1, "故宫", true);

        PersonMyTopicActivity topics = screen(PersonMyTopicActivity.class, me);
        RecyclerView pending = tab(topics, "INTENT_VERIFY", 0).findViewById(R.id.rv_topic);
        SwipeMenuRecyclerView approved = tab(topics, "INTENT_VERIFY", 1).findViewById(R.id.rv_topic);
        await(Arrays.asList("南锣鼓巷"), () -> rows(pending, R.id.id_tv_title));
        await(Arrays.asList("后海酒吧", "老北京小吃"), () -> rows(approved, R.id.id_tv_title));
        assertEquals(Arrays.asList("小明", "小明"), rows(approved, R.id.id_tv_author));

        // Row 1 is the older approved topic, so the details intent must carry its id.
        item(approved, 1).performClick();
        Intent details = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(snacks, details.getIntExtra("themeId", 0));
        assertEquals(0, details.getIntExtra("classify", -1));

        swipeAndTap(approved, 0);
        await(Arrays.asList("老北京小吃"), () -> rows(approved, R.id.id_tv_title));
        // article/info answers with an empty array once the deleted article is gone.
        assertEquals(0, data("article/info", "userId", me.getId(), "articleId", bars).getAsJsonArray().size());
    }

    /**
     * My places list holds only my approved places, the linked one (added last) first. A place
     * with a connect URL opens the web screen with that URL, a plain place opens its details with
     * classify 1. My rows can be swiped away; another user's places list has plain rows with no
     * swipe menu.
     */
    @Test
    public void placesListShowsApprovedOnesOpensThemAndDeletesOnlyMine() throws Exception {
        UserBean ming = other("13900000071", "阿明");
        article(ming, 1, "颐和园", true);
        UserBean me = user("13900000072", "小明");
        int palace = article(me, 1, "故宫", true);
        // A place added with a connect URL instead of an address; approving it makes it show in
        // the list like the others.
        int link = data("article/addArticle", "userId", me.getId(), "classify", 1, "name", "北京旅游攻略",
                "connectUrl", "http://127.0.0.1:18080/guide").getAsInt();
        api("article/auditing", "userId", me.getId(), "arId", link, "status", 1);
        article(me, 1, "景山", false);

        PersonOtherAddressActivity mine = screen(PersonOtherAddressActivity.class, me);
        SwipeMenuRecyclerView list = mine.findViewById(R.id.rv_address);
        await(Arrays.asList("北京旅游攻略", "故宫"), () -> rows(list, R.id.id_tv_title));
        item(list, 0).performClick();
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals(OutConnectUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/guide", web.getStringExtra("connectUrl"));
        // Row 1 is the plain place, which opens the details screen rather than the web screen.
        item(list, 1).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(palace, details.getIntExtra("themeId", 0));
        assertEquals(1, details.getIntExtra("classify", -1));
        swipeAndTap(list, 1);
        await(Arrays.asList("北京旅游攻略"), () -> rows(list, R.id.id_tv_title));

        PersonOtherAddressActivity his = screen(PersonOtherAddressActivity.class, ming);
        RecyclerView hisList = his.findViewById(R.id.rv_address);
        await(Arrays.asList("颐和园"), () -> rows(hisList, R.id.id_tv_title));
        // My rows are wrapped in SwipeMenuLayout, his are not, so deleting is offered only on my
        // own places.
        assertFalse(hisList.getChildAt(0) instanceof SwipeMenuLayout);
    }

    /**
     * The other user's topics screen, opened from his page, lists his two approved topics newest
     * first, leaves out the pending topic and the place, offers no swipe menu and opens a topic's
     * details with its id.
     */
    @Test
    public void otherUsersTopicsShowTheirApprovedOnes() throws Exception {
        UserBean ming = other("13900000081", "阿明");
        article(ming, 0, "北京美食", true);
        int walk = article(ming, 0, "胡同漫步", true);
        article(ming, 0, "南锣鼓巷", false);
        article(ming, 1, "颐和园", true);
        user("13900000082", "小明");

        PersonOtherInfoActivity page = profile(ming);
        await("Ta的话题  2", () -> text(page, R.id.tv_topic));
        click(page, R.id.rl_topic);
        PersonOtherTopicActivity topics = open(page, PersonOtherTopicActivity.class);
        RecyclerView list = topics.findViewById(R.id.rv_topic);
        await(Arrays.asList("胡同漫步", "北京美食"), () -> rows(list, R.id.id_tv_title));
        assertFalse(list.getChildAt(0) instanceof SwipeMenuLayout);
        item(list, 0).performClick();
        assertEquals(walk, shadowOf(topics).getNextStartedActivity().getIntExtra("themeId", 0));
    }

    /**
     * The medals screens show a medal count taken from the server for the viewed user, his cities
     * in the city tab (fragment argument type 1) on both medal activities, and for me my own owned
     * city, the other user's city as not yet owned, and my achievements in tab 3.
     */
    @Test
    public void medalsShowTheViewedUsersCountAndMyMedalsByKind() throws Exception {
        UserBean ming = other("13900000091", "阿明");
        article(ming, 1, "故宫", true, "北京市东城区景山前街4号");
        UserBean me = user("13900000092", "小明");
        api("user/update", "userId", me.getId(), "signature", "走遍中国");
        article(me, 1, "外滩", true, "上海市黄浦区中山东一路");
        api("dynamic/addDynamicsList", "userId", me.getId(), "context", "外滩夜景");

        MyHonour2Activity his = screen(MyHonour2Activity.class, ming);
        assertEquals("Ta的勋章", text(his, R.id.tv_tiltle));
        await("2", () -> text(his, R.id.tv_honour));
        // The same check runs on both medal activities, since each must show the viewed user's
        // medals and not only the logged-in user's.
        for (FragmentActivity hisMedals : new FragmentActivity[]{his, screen(MyHonourActivity.class, ming)}) {   // his medals in the tabs too
            View hisCities = tab(hisMedals, "type", 1);
            await(Arrays.asList("北京市"), () -> rows(hisCities.findViewById(R.id.rv_ower), R.id.tv_desc2));
        }

        MyHonourActivity mine = screen(MyHonourActivity.class, me);
        assertEquals("我的勋章", text(mine, R.id.tv_tiltle));
        await("4", () -> text(mine, R.id.tv_honour));
        assertEquals("走遍中国", text(mine, R.id.tv_sign));
        View cities = tab(mine, "type", 1);
        await(Arrays.asList("上海市"), () -> rows(cities.findViewById(R.id.rv_ower), R.id.tv_desc2));
        RecyclerView all = cities.findViewById(R.id.id_recyclerview);   // the headers (owned grid inside), then the others
        all.scrollToPosition(1);
        // findViewByPosition returns null until the scroll has laid out that row; the supplier
        // then returns an empty string so await keeps polling instead of failing.
        await("北京市 未获得", () -> {
            View notOwned = all.getLayoutManager().findViewByPosition(1);
            return notOwned == null ? "" : text(notOwned, R.id.tv_desc2) + " " + text(notOwned, R.id.tv_time);
        });
        View achievements = tab(mine, "type", 3);
        await(Arrays.asList("发布第一条动态", "发布第一个地点"), () -> rows(achievements.findViewById(R.id.rv_ower), R.id.tv_desc));
    }

    /**
     * An empty nickname is refused with a toast and the screen stays open; a new one closes the
     * screen, and is saved in the local user, on the server, and in the already open personal
     * centre.
     */
    @Test
    public void nicknameChangeRefusesEmptyAndSavesTheNewName() throws Exception {
        UserBean me = user("13900000101", "小明");
        // The centre is opened first and waited on so that it is live when the nickname changes,
        // showing that it picks up the new name without being rebuilt.
        PersonMyInfoActivity centre = Robolectric.setupActivity(PersonMyInfoActivity.class);
        await(true, () -> text(centre, R.id.tv_my_center_score).length() > 0);
        PersonNickActivity nick = screen(PersonNickActivity.class, me);
        assertEquals("小明", text(nick, R.id.edit_nick));
        type(nick, R.id.edit_nick, "");
        click(nick, R.id.complete);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.edit_nick, "旅行家小明");
        click(nick, R.id.complete);
        await(true, nick::isFinishing);
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("旅行家小明", UserUtil.getUser().getNickname());
        assertEquals("旅行家小明", api("user/center", "userId", me.getId()).get("nickname").getAsString());
        await("旅行家小明", () -> text(centre, R.id.tv_my_center_nickname));
    }

    /**
     * Signature, avatar, birthday, region and push are each changed through their screens, then
     * read back both from a fresh server login and from the local user. The avatar goes through
     * the real picture picker: the file is written first, the picker's result is fed back to the
     * settings screen, and the uploaded image is fetched and compared with the written bytes.
     */
    @Test
    public void signatureAvatarBirthdayRegionAndPushAreSaved() throws Exception {
        UserBean me = user("13900000111", "小明");
        PersonMyInfoActivity centre = Robolectric.setupActivity(PersonMyInfoActivity.class);
        await(true, () -> text(centre, R.id.tv_my_center_score).length() > 0);
        PersonSignActivity sign = screen(PersonSignActivity.class, me);
        type(sign, R.id.edit_sign, "走遍中国");
        click(sign, R.id.complete);
        await(true, sign::isFinishing);
        assertEquals("修改签名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("走遍中国", UserUtil.getUser().getSignature());
        await("走遍中国", () -> text(centre, R.id.tv_my_center_signature));

        PersonSettingActivity setting = screen(PersonSettingActivity.class, me);
        // The picture is placed in the app's external pictures folder so the picker's list
        // contains its path.
        File picture = new File(setting.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head.png");
        Files.write(picture.toPath(), PNG);
        click(setting, R.id.ll_setting_head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The second entry of the avatar dialog starts the picker for a result; the request code
        // is checked so the result is delivered to the right handler.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        ListView pictures = picker.findViewById(android.R.id.list);
        // The picker's list items are compared as file paths; only the written picture is clicked.
        for (int i = 0; i < pictures.getCount(); i++) {
            if (picture.getPath().equals(pictures.getItemAtPosition(i))) {
                pictures.performItemClick(null, i, i);
            }
        }
        // The picker's result code and intent are passed back by hand, since the settings screen
        // and the picker run as separate Robolectric activities.
        shadowOf(setting).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("头像修改成功", ShadowToast::getTextOfLatestToast);
        String head = UserUtil.getUser().getHeadPortrait();
        assertTrue(head, head.startsWith("http://127.0.0.1:18081/images/"));
        try (InputStream in = new URL(head).openStream()) {
            // Reads the whole stream as one string; ISO-8859-1 maps each byte to one char and
            // back, so the bytes compare exactly.
            assertArrayEquals(PNG, new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1"));
        }

        click(setting, R.id.ll_setting_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 4 is May and the screen shows 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("1990-05-20", () -> text(setting, R.id.tv_setting_birthday));

        // Saving with all three region fields empty is refused before any request.
        click(setting, R.id.btn_setting_area_save);
        assertEquals("地区不能为空", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.edit_setting_province, "北京市");
        type(setting, R.id.edit_setting_city, "北京市");
        type(setting, R.id.edit_setting_area, "东城区");
        click(setting, R.id.btn_setting_area_save);
        await("地区修改成功", ShadowToast::getTextOfLatestToast);

        SwitchCompat push = setting.findViewById(R.id.switch_setting_push);
        assertTrue(push.isChecked());
        push.performClick();
        // Starting checked, one click turns push off, which the local user stores as 1.
        await(1, () -> UserUtil.getUser().getIsPush());

        // Logging in again returns the server's stored profile, so every value is checked where it
        // was saved, not only on screen.
        JsonObject saved = api("login/loginPwd", "phone_num", "13900000111", "pwd", "abc123");
        assertEquals(Arrays.asList("走遍中国", head, "1990-05-20", "北京市", "东城区", "1"), Arrays.asList(saved.get("signature").getAsString(),
                saved.get("headPortrait").getAsString(), saved.get("brithday").getAsString(), saved.get("province").getAsString(),
                saved.get("area").getAsString(), saved.get("isPush").getAsString()));
        assertEquals("1990-05-20", UserUtil.getUser().getBrithday());
        assertEquals("东城区", UserUtil.getUser().getArea());
    }

    @Test
    public void chatSendsMyMessagesAndShowsTheReplyFromTheOtherUser() throws Exception {
        logout();   // an IM session left by a test of another class
        UserBean ming = other("13900000121", "阿明");
        UserBean me = user("13900000122", "小明");
        // user() must leave me logged in on the IM client too, or the chat could not send.
        assertEquals(me.getHxUser(), EMClient.getInstance().getCurrentUser());
        PersonOtherInfoActivity page = profile(ming);
        await("阿明", () -> text(page, R.id.tv_name));
        click(page, R.id.send_msg);
        ChatActivity chat = open(page, ChatActivity.class);
        assertEquals("阿明", text(chat, R.id.tv_title));
        click(chat, R.id.btn_chat_send);
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        type(chat, R.id.et_chat_content, "你好");
        click(chat, R.id.btn_chat_send);
        type(chat, R.id.et_chat_content, "周末一起去爬山吗");
        click(chat, R.id.btn_chat_send);
        RecyclerView messages = chat.findViewById(R.id.rv_chat_messages);
        await(Arrays.asList("你好", "周末一起去爬山吗"), () -> rows(messages, R.id.tv_chat_text));

        // 阿明 answers from his phone: he logs in to the IM server, sends, logs out; it reaches me when I log in again
        EMClient im = EMClient.getInstance();
        // Switching the single IM client to the other user and back stands for his phone; each
        // login needs the IM password, which the backend returns at login.
        im.logout(true, NO_CALLBACK);
        im.login(ming.getHxUser(), hxPwd("13900000121"), NO_CALLBACK);
        EMMessage reply = EMMessage.createTxtSendMessage("好呀，几点出发？", me.getHxUser());
        // The reply carries the sender's IM id and nickname as message attributes; the chat list
        // shows the nickname from them.
        reply.setAttribute("usera_id", ming.getHxUser());
        reply.setAttribute("usera_nickname", "阿明");
        im.chatManager().sendMessage(reply);
        im.logout(true, NO_CALLBACK);
        im.login(me.getHxUser(), hxPwd("13900000122"), NO_CALLBACK);
        await(Arrays.asList("你好", "周末一起去爬山吗", "好呀，几点出发？"), () -> rows(messages, R.id.tv_chat_text));
        // The sender column tells my two messages from his reply.
        assertEquals(Arrays.asList("小明", "小明", "阿明"), rows(messages, R.id.tv_chat_from));

        messages.getChildAt(2).performClick();
        Intent his = shadowOf(chat).getNextStartedActivity();
        assertEquals(ming.getHxUser(), his.getStringExtra("intent_otherpeopleHxId"));
        // Building the page from the chat's intent shows the page works from an IM id alone,
        // without the numeric user extra.
        PersonOtherInfoActivity again = Robolectric.buildActivity(PersonOtherInfoActivity.class, his).setup().get();
        await("阿明", () -> text(again, R.id.tv_name));
    }

    /**
     * Empty feedback is refused with a toast; real text is sent and the screen closes with a
     * thank-you toast.
     */
    @Test
    public void feedbackRefusesEmptyThenSends() throws Exception {
        UserBean me = user("13900000131", "小明");
        FeedBackActivity feedback = screen(FeedBackActivity.class, me);
        click(feedback, R.id.btn_feedback_commit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_feedback, "希望地图能显示等高线");
        click(feedback, R.id.btn_feedback_commit);
        await(true, feedback::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A page opened with id 99, which no test creates, shows a toast, stays empty, fails to
     * follow, and starts no chat.
     */
    @Test
    public void pageOfAMissingUserShowsNothingAndCannotBeFollowedOrMessaged() throws Exception {
        user("13900000141", "小明");
        PersonOtherInfoActivity page = Robolectric.buildActivity(PersonOtherInfoActivity.class,
                new Intent().putExtra(ID, 99)).setup().get();
        await("用户不存在", ShadowToast::getTextOfLatestToast);
        click(page, R.id.btn_follow);
        await("关注失败", ShadowToast::getTextOfLatestToast);
        assertEquals("", text(page, R.id.tv_name));
        click(page, R.id.send_msg);
        // The chat must not open without a loaded user, so no activity was started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * The locally saved user id 42 has no server record, so each edit gets an error from the
     * server and shows the same failure toast. No screen closes and the local user keeps its
     * nickname and its empty signature.
     */
    @Test
    public void editsTheServerRefusesShowTheFailureAndChangeNothing() throws Exception {
        UserUtil.saveUser(GsonUtil.getModel("{\"id\":42,\"nickname\":\"旅人\"}", UserBean.class));   // an account the server no longer has
        String failed = "网络请求失败，请稍后重试";
        PersonNickActivity nick = Robolectric.setupActivity(PersonNickActivity.class);
        type(nick, R.id.edit_nick, "新名字");
        click(nick, R.id.complete);
        await(failed, ShadowToast::getTextOfLatestToast);
        // Resetting the toasts makes the next await wait for a new toast, not match the previous
        // one with the same text.
        ShadowToast.reset();
        PersonSignActivity sign = Robolectric.setupActivity(PersonSignActivity.class);
        type(sign, R.id.edit_sign, "走遍中国");
        click(sign, R.id.complete);
        await(failed, ShadowToast::getTextOfLatestToast);
        ShadowToast.reset();
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        type(feedback, R.id.edit_feedback, "希望地图能显示等高线");
        click(feedback, R.id.btn_feedback_commit);
        await(failed, ShadowToast::getTextOfLatestToast);
        assertFalse(nick.isFinishing() || sign.isFinishing() || feedback.isFinishing());
        assertEquals("旅人", UserUtil.getUser().getNickname());
        assertNull(UserUtil.getUser().getSignature());
    }

    /**
     * Empty fans and follows lists show one child that is not a user row, and both topic tabs show
     * their state view.
     */
    @Test
    public void listsWithNothingInThemShowTheirEmptyState() throws Exception {
        UserBean me = user("13900000151", "小明");
        PersonFansActivity fans = screen(PersonFansActivity.class, me);
        RecyclerView fanList = fans.findViewById(R.id.rv_fans);
        await(true, () -> rows(fanList, R.id.tv_name).isEmpty() && fanList.getChildCount() == 1);
        PersonFollowsActivity follows = screen(PersonFollowsActivity.class, me);
        RecyclerView followList = follows.findViewById(R.id.rv_follows);
        await(true, () -> rows(followList, R.id.tv_name).isEmpty() && followList.getChildCount() == 1);
        PersonMyTopicActivity topics = screen(PersonMyTopicActivity.class, me);
        for (int verify = 0; verify <= 1; verify++) {
            View tab = tab(topics, "INTENT_VERIFY", verify);
            await(View.VISIBLE, () -> tab.findViewById(R.id.stateView).getVisibility());
        }
    }

    /**
     * Lists page by 20: 21 approved topics first give 20 rows plus the load-more row, so 21 items.
     * Scrolling to the footer loads the last topic, making 22 items with the footer, and scrolling
     * to the end shows the no-more-data footer. Position 20 holds the oldest topic, because the
     * list is newest first.
     */
    @Test
    public void listsLoadTwentyAtATimeAndTheRestOnScroll() throws Exception {
        UserBean me = user("13900000161", "小明");
        for (int i = 1; i <= 21; i++) {
            article(me, 0, "话题" + i, true);
        }
        PersonMyTopicActivity topics = screen(PersonMyTopicActivity.class, me);
        SwipeMenuRecyclerView list = tab(topics, "INTENT_VERIFY", 1).findViewById(R.id.rv_topic);
        await(true, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);   // 20 items and the load-more row
        list.scrollToPosition(20);
        await(true, () -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        await(Arrays.asList("没有更多数据"), () -> rows(list, android.R.id.text1));
        assertEquals("话题1", ((TextView) list.getLayoutManager().findViewByPosition(20).findViewById(R.id.id_tv_title)).getText().toString());
    }

    // ---- helpers

    private static final EMCallBack NO_CALLBACK = new EMCallBack() {
        // Empty callbacks: IM results are not checked here; the awaits that follow show whether a
        // login or send worked.
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** Signs up a user through the app, then logs out (the app's own logout). */
    private static UserBean other(String phone, String nickname) {
        // Signing up logs the new user in, so other logs out again; the account then exists but is
        // not the current user.
        UserBean user = user(phone, nickname);
        logout();
        return user;
    }

    /** Signs up a user through the app; forgets the screens that sign-up opened. */
    private static UserBean user(String phone, String nickname) {
        // signUp from the base class returns the user; the loop below then empties the
        // application's queue of started activities.
        UserBean user = signUp(phone, nickname);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen after login
        }
        return user;
    }

    /**
     * Logs the current user out through the app's own helper, the same path the app's logout uses.
     */
    private static void logout() {
        HuanXinHelper.getInstance().logout(true, null);
    }

    /** Setup through the backend's API: the form posted to path, the envelope's data back. */
    private static com.google.gson.JsonElement data(String path, Object... form) throws Exception {
        // Builds a form body from name and value pairs: ("userId", 5, "type", 0) gives
        // userId=5&type=0. Values are URL encoded as UTF-8, names are not, and form must have an
        // even length or the loop reads past its end.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Any code other than 200 in the envelope fails the test with the whole envelope as
        // message, so setup errors show at once.
        try (InputStream in = connection.getInputStream()) {
            JsonObject envelope = new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(envelope.toString(), "200", envelope.get("code").getAsString());
            return envelope.get("data");
        }
    }

    private static JsonObject api(String path, Object... form) throws Exception {
        com.google.gson.JsonElement data = data(path, form);
        // Returns null when data is not an object, for example the bare id of addArticle; callers
        // that chain get() on it must only use paths that answer an object.
        return data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    private static void follow(UserBean who, UserBean whom) throws Exception {
        // Goes through data rather than api because the answer is not used.
        data("relation/isrelation", "userId", who.getId(), "type", 0, "followerId", whom.getId());
    }

    private static String hxPwd(String phone) throws Exception {
        // Logs in through the API to read the IM password; it only works for users signed up with
        // the base class's fixed password.
        return api("login/loginPwd", "phone_num", phone, "pwd", "abc123").get("hxPwd").getAsString();
    }

    /** A topic (classify 0) or place (1) of the user, approved or left pending. */
    private static int article(UserBean user, int classify, String name, boolean approved) throws Exception {
        return article(user, classify, name, approved, "北京市东城区");
    }

    /**
     * Adds an article with fixed coordinates and no points, then, if approved, audits it with
     * status 1, which makes it show in the approved lists; otherwise it stays pending.
     */
    private static int article(UserBean user, int classify, String name, boolean approved, String address) throws Exception {
        int id = data("article/addArticle", "userId", user.getId(), "classify", classify, "name", name, "address", address,
                "latitude", "39.91", "longitude", "116.39", "integral", 0).getAsInt();
        if (approved) {
            data("article/auditing", "userId", user.getId(), "arId", id, "status", 1);
        }
        return id;
    }

    private static <T extends Activity> T screen(Class<T> screen, UserBean user) {
        // The id is stored as an int extra because the screens read it with getIntExtra, which
        // ignores an extra of another type.
        return Robolectric.buildActivity(screen, new Intent().putExtra(ID, (int) user.getId())).setup().get();
    }

    private static PersonOtherInfoActivity profile(UserBean user) {
        return screen(PersonOtherInfoActivity.class, user);
    }

    /** Starts the screen the activity opened last, with the intent it was given. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Pops the newest started intent and fails if it is for another screen, then builds that
        // screen from the same intent so its extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view of the ViewPager tab whose fragment has that argument, once the pager made it. */
    private static View tab(FragmentActivity activity, String key, int value) throws InterruptedException {
        // One-element array so the lambda can hand the found fragment out.
        Fragment[] found = new Fragment[1];
        await(true, () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // getInt defaults to -1, so fragments without the key never match a value of 0 or
                // more; a fragment whose view is not made yet is skipped until a later poll.
                if (fragment.getArguments() != null && fragment.getArguments().getInt(key, -1) == value && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails naming the tag when the fragment is missing or its dialog is not showing.
        assertTrue(tag, dialog != null && dialog.getDialog().isShowing());
        return dialog;
    }

    /** Confirms the follow / unfollow dialog shown with that tag. */
    private static void confirm(FragmentActivity activity, String tag, String question) {
        // settle before the lookup lets the click's dialog transaction commit; settle after lets
        // the confirm's request start.
        settle();
        DialogFragment dialog = dialog(activity, tag);
        if (question != null) {
            assertEquals(question, ((TextView) dialog.getDialog().findViewById(R.id.tv_ask)).getText().toString());
        }
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        settle();
    }

    /** Swipes the row open to its right menu and taps the button there. */
    private static void swipeAndTap(SwipeMenuRecyclerView list, int position) {
        settle();
        // Opening is animated; running the looper clock for a second and then computeScroll moves
        // the row to its final offset, so the menu reads as open before its first button is
        // tapped.
        list.smoothOpenRightMenu(position);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getLayoutManager().findViewByPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.computeScroll();
        assertTrue(row.isRightMenuOpen());
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        settle();
    }

    /** The row's own view (inside the swipe menu layout when the row has a menu). */
    private static View item(RecyclerView list, int position) {
        // Only works for rows already laid out; findViewByPosition returns null for rows off
        // screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row instanceof SwipeMenuLayout ? ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0) : row;
    }

    private static String text(Activity activity, int id) {
        // Reads through the decor view so views inside fragments of the activity are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row shown, top to bottom. */
    private static List<String> rows(RecyclerView list, int textId) {
        // Only rows currently attached are read, in child order; children without the view, such
        // as footers or empty views, are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Lets the main looper and its clock run a little (layout passes, delayed posts). */
    private static void settle() {
        // Advances the main looper's clock by 100 ms and runs what is due, so posted and delayed
        // work happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits (running the main looper) until the value is the expected one; fails showing the last value. */
    private static <T> void await(T expected, Supplier<T> actual) throws InterruptedException {
        // Polls for at most ten seconds of real time, since network answers arrive on other
        // threads; expected must not be null.
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(actual.get()) && System.currentTimeMillis() < end) {
            settle();
            Thread.sleep(20);
        }
        // The final assertEquals runs even after a timeout, so a failure reports the last value
        // actually seen.
        assertEquals(expected, actual.get());
    }
}
