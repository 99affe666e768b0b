/*
 * Drives the dynamics feature under Robolectric against the running backend: the feed tab, posting
 * with photos and a place, detail screens, likes, comments, forwards, reports, shares, per-user
 * lists and deletes. Setup data is posted directly over HTTP with api/post, while user actions go
 * through views. The fields main and feed are set by showFeed, and row(feed, …), more() and the
 * refresh calls read them, so showFeed or openFeed must run first. Results are checked three ways:
 * on the screen, through the backend's HTTP answers, and through lastRecord, which reads the
 * backend's stored requests by reflection. switchUser logs out, waits and signs up again, for
 * tests that act as a second user.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.CommentDialogActivity;
import com.rendara.suixing.ui.activity.CreateDynamicActivity;
import com.rendara.suixing.ui.activity.DynamicCommentActivity;
import com.rendara.suixing.ui.activity.DynamicDetailActivity;
import com.rendara.suixing.ui.activity.DynamicReprintActivity;
import com.rendara.suixing.ui.activity.DynamicZhunfaDetailActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.PersonDynamicActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.PersonOtherInfoActivity;
import com.rendara.suixing.ui.activity.SearchLocationActivity;
import com.rendara.suixing.ui.fragment.DynamicFragment;
import com.rendara.suixing.utils.HuanXinHelper;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.ShareAppDailog;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24-J34: the dynamics feed, posting, detail, likes, comments, forwards, reports, shares, own lists, deletes. */
public class DynamicTest extends BackendTestBase {
    /**
     * The bytes every picture() file holds; upload checks compare fetched objects against these
     * file contents.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * Set by showFeed; the tests and the more() helper use it afterwards.
     */
    private MainActivity main;
    /**
     * The feed's RecyclerView inside main, also set by showFeed.
     */
    private RecyclerView feed;

    // ---- J24 browse the feed

    @Test
    public void feedListsNewestFirstLoadsMoreAndRefreshes() throws Exception {
        UserBean me = signUp("13800000101", "阿明");
        post(me, "带图的动态", "http://127.0.0.1:18081/images/a.png,http://127.0.0.1:18081/images/b.png");
        // 21 more posts make 22 in all. The first page shows 20, newest first, so "第22条" leads and
        // the image post is oldest.
        for (int i = 2; i <= 22; i++) {
            post(me, "第" + i + "条", "");
        }
        openFeed();
        assertEquals(20, items(feed).size());
        assertEquals("第22条", text(row(feed, 0), R.id.tv_weibo_text));
        assertEquals("阿明", text(row(feed, 0), R.id.tv_dynamic_userName));
        // A post without images hides its nine-grid.
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.iv_nine_grid_layout).getVisibility());
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.ll_collect_count).getVisibility());

        stopBackend();
        // Scrolls to the last adapter row, the load-more row at position 20, which fires the
        // next-page request while the backend is down.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitUntil(() -> "加载失败，请点我重试".equals(text(row(feed, 20), android.R.id.text1)));
        restartBackend();
        // Clicking the failure row retries the same page, bringing the list to 22.
        click(row(feed, 20));   // retry: the same page again
        waitUntil(() -> items(feed).size() == 22);
        // Index 21 is the oldest post, the only one with two image URLs, so its grid has two
        // children.
        assertEquals("带图的动态", items(feed).get(21).getContext());
        View grid = row(feed, 21).findViewById(R.id.iv_nine_grid_layout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, ((ViewGroup) grid).getChildCount());
        // The footer now sits after the 22 items and reports that nothing more remains.
        waitUntil(() -> "没有更多数据".equals(text(row(feed, 22), android.R.id.text1)));

        post(me, "刚刚发的", "");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smart_dynamic)).autoRefresh();
        // Refresh reloads the first page: the new post leads and the list is back to 20, not 23.
        waitUntil(() -> "刚刚发的".equals(items(feed).get(0).getContext()));
        assertEquals(20, items(feed).size());

        // The avatar on one's own post opens one's own info screen.
        click(row(feed, 0), R.id.iv_dynamic_icon);
        assertEquals(PersonMyInfoActivity.class.getName(), next(main).getComponent().getClassName());
    }

    // ---- J25 post a dynamic with photos and a place

    @Test
    public void postDynamicWithTwoPhotosAndAPickedPlace() throws Exception {
        signUp("13800000102", "小林");
        File first = picture("p1.png"), second = picture("p2.png");
        showFeed();
        click(main.findViewById(R.id.id_floating_action_btn));
        // peek leaves the request queued; the intent is kept so the result can be delivered
        // against it later.
        Intent createIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateDynamicActivity create = (CreateDynamicActivity) start(main);

        // Save checks the text first, then photos.
        click(create, R.id.tv_save);
        assertEquals("请输入心情", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edit_dec, "西湖边走走");
        click(create, R.id.tv_save);
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());

        GridView photos = create.findViewById(R.id.id_gridview);
        // Child 0 of the grid is the add cell. After two photos the grid has three cells: two
        // photos and the add cell.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        choose(create, 0, 1);   // both at once
        waitUntil(() -> photos.getAdapter().getCount() == 3 && photos.getChildCount() == 3);

        click(create, R.id.id_ll_location);
        SearchLocationActivity search = (SearchLocationActivity) start(create);
        type(search, R.id.id_et_search, "断桥");
        RecyclerView places = search.findViewById(R.id.id_recyclerview);
        // Typing alone starts the place search; one place matches.
        waitUntil(() -> places.getAdapter().getItemCount() == 1);
        // Choosing the place finishes the search screen and shows the place name on the create
        // screen.
        row(places, 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals("断桥", text(create, R.id.id_tv_location));

        click(create, R.id.tv_save);
        waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Delivering the result to main is what makes the feed reload with the new post.
        shadowOf(main).receiveResult(createIntent, Activity.RESULT_OK, null);
        waitUntil(() -> !items(feed).isEmpty() && "西湖边走走".equals(items(feed).get(0).getContext()));
        // The stored URLs point at the uploaded objects, and their bytes match the local files in
        // pick order.
        String[] urls = items(feed).get(0).getImages().split(",");
        assertEquals(2, urls.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), get(urls[0]));
        assertArrayEquals(Files.readAllBytes(second.toPath()), get(urls[1]));
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.iv_nine_grid_layout).getVisibility());

        // The second post is made with these coordinates saved.
        SharedPreferencesUtils.putString(main, "key_latitude", "30.25");   // stored by the home map
        SharedPreferencesUtils.putString(main, "key_longitude", "120.16");
        click(main.findViewById(R.id.id_floating_action_btn));
        Intent againIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        CreateDynamicActivity again = (CreateDynamicActivity) start(main);
        type(again, R.id.edit_dec, "龙井新茶");
        // After one photo the grid has file + 2 = 2 cells: one photo and the add cell.
        addPhoto(again, again.findViewById(R.id.id_gridview), 0);
        click(again, R.id.tv_save);
        waitUntil(again::isFinishing);
        shadowOf(main).receiveResult(againIntent, Activity.RESULT_OK, null);
        waitUntil(() -> items(feed).size() == 2 && "龙井新茶".equals(items(feed).get(0).getContext()));
        assertEquals("西湖边走走", items(feed).get(1).getContext());
    }

    // ---- J26 view a dynamic with its comments; a forward opens its original

    @Test
    public void detailShowsTheDynamicWithItsCommentsAndAForwardItsOriginal() throws Exception {
        UserBean me = signUp("13800000103", "老周");
        int id = post(me, "今天的晚霞", "http://127.0.0.1:18081/images/sky.png");
        // type 2 marks the comments as belonging to a dynamic.
        api("comments/addComments", "userId", me.getId(), "channelId", id, "type", 2, "status", 0, "context", "真美");
        api("comments/addComments", "userId", me.getId(), "channelId", id, "type", 2, "status", 0, "context", "在哪拍的");
        post(me, "没人评论", "");
        // The forward becomes the newest entry, so rows run forward, "没人评论", then the original at
        // row 2.
        api("dynamic/forward", "userId", me.getId(), "dynamicId", id, "context", "转一下");
        openFeed();
        assertEquals("转一下", text(row(feed, 0), R.id.tv_weibo_text));
        // A forward shows the original as "@author: text".
        assertEquals("@老周: 今天的晚霞", text(row(feed, 0), R.id.tv_dynamic_zhuanfa_text));
        // A feed row shows the first two comments of its dynamic.
        assertEquals("真美", text(row(feed, 2), R.id.id_tv_first_comments_content));
        assertEquals("在哪拍的", text(row(feed, 2), R.id.id_tv_second_comments_content));

        click(row(feed, 2), R.id.tv_weibo_text);
        DynamicDetailActivity detail = (DynamicDetailActivity) start(main);
        assertEquals("今天的晚霞", text(detail, R.id.tv_weibo_text));
        RecyclerView comments = detail.findViewById(R.id.comment_rv);
        waitUntil(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("2", text(detail, R.id.tv_comment_count));

        click(row(feed, 1), R.id.tv_weibo_text);
        DynamicDetailActivity none = (DynamicDetailActivity) start(main);
        // A dynamic without comments shows the empty layout on its detail screen.
        waitUntil(() -> none.findViewById(R.id.id_emptyLayout).getVisibility() == View.VISIBLE);

        // Tapping the quoted original inside the forward opens the original's own detail screen.
        click(row(feed, 0), R.id.layout_dynamic_zhuanfa);
        DynamicZhunfaDetailActivity original = (DynamicZhunfaDetailActivity) start(main);
        waitUntil(() -> "今天的晚霞".equals(text(original, R.id.tv_weibo_text)));
        RecyclerView originalComments = original.findViewById(R.id.comment_rv);
        assertEquals(2, originalComments.getAdapter().getItemCount());
        // The original counts the one forward made of it.
        assertEquals("1", text(original, R.id.tv_zhuanfa_count));
    }

    // ---- J27 like / unlike (J28: the collect button is hidden in the feed, see the first test)

    @Test
    public void likeAndUnlikeInFeedAndDetail() throws Exception {
        UserBean author = signUp("13800000104", "阿花");
        int id = post(author, "猜猜这是哪", "");
        // The like comes from a second user rather than the author.
        switchUser("13800000105", "阿草");
        openFeed();
        // The same button toggles: first tap likes, second unlikes; the backend count follows each
        // time.
        click(row(feed, 0), R.id.ll_like_count);
        waitUntil(() -> "1".equals(text(row(feed, 0), R.id.tv_like_count)));
        assertEquals(1, items(feed).get(0).getIsPraise());
        assertTrue(detail(id).contains("\"praiseCount\":1"));
        click(row(feed, 0), R.id.ll_like_count);
        waitUntil(() -> "0".equals(text(row(feed, 0), R.id.tv_like_count)));
        assertTrue(detail(id).contains("\"praiseCount\":0"));

        click(row(feed, 0), R.id.tv_weibo_text);
        DynamicDetailActivity detail = (DynamicDetailActivity) start(main);
        click(detail, R.id.ll_like_count);
        waitUntil(() -> "1".equals(text(detail, R.id.tv_like_count)));
        // A like made on the detail screen also updates the feed row behind it.
        assertEquals("1", text(row(feed, 0), R.id.tv_like_count));
        assertEquals(1, items(feed).get(0).getIsPraise());
    }

    // ---- J29 comment: the dialog, then the full comment screen with an emoji and a picture

    @Test
    public void commentFromDialogAndWithEmojiAndPicture() throws Exception {
        UserBean author = signUp("13800000106", "大刘");
        int id = post(author, "求推荐美食", "");
        api("comments/addComments", "userId", author.getId(), "channelId", id, "type", 2, "status", 0, "context", "自己顶");
        switchUser("13800000107", "小吃货");
        File photo = picture("food.png");
        openFeed();
        click(row(feed, 0), R.id.ll_comment_count);
        CommentDialogActivity dialog = (CommentDialogActivity) start(main);
        RecyclerView list = dialog.findViewById(R.id.comment_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The collect button is hidden here too.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_collect_count).getVisibility());   // J28: no collect
        click(dialog, R.id.btn_send);
        assertEquals("评论不能为空呀", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_content, "去河坊街");
        click(dialog, R.id.btn_send);
        waitUntil(dialog::isFinishing);
        // The new comment becomes the second one shown on the feed row, and the count becomes 2.
        assertEquals("2", text(row(feed, 0), R.id.tv_comment_count));
        assertEquals("自己顶", text(row(feed, 0), R.id.id_tv_first_comments_content));
        assertEquals("去河坊街", text(row(feed, 0), R.id.id_tv_second_comments_content));

        click(row(feed, 0), R.id.tv_weibo_text);
        DynamicDetailActivity detail = (DynamicDetailActivity) start(main);
        RecyclerView shown = detail.findViewById(R.id.comment_rv);
        waitUntil(() -> shown.getAdapter().getItemCount() == 2);
        type(detail, R.id.et_content, "我也想去");
        click(detail, R.id.btn_send);
        waitUntil(() -> shown.getAdapter().getItemCount() == 3);
        assertEquals("3", text(detail, R.id.tv_comment_count));
        // Sending from the detail screen updates the feed row's count as well as its own.
        assertEquals("3", text(row(feed, 0), R.id.tv_comment_count));

        click(row(feed, 0), R.id.ll_comment_count);
        CommentDialogActivity again = (CommentDialogActivity) start(main);
        // Opens the full comment screen from the dialog.
        click(again, R.id.iv_spread);
        DynamicCommentActivity full = (DynamicCommentActivity) start(again);
        click(full, R.id.emontion_reprint);
        // The emoji panel nests its first page two levels under ll_emotion, and the first emoji's
        // text is later expected at the front of the comment.
        ViewGroup emojis = (ViewGroup) ((ViewGroup) ((ViewGroup) full.findViewById(R.id.ll_emotion)).getChildAt(0)).getChildAt(0);
        String emoji = ((TextView) emojis.getChildAt(0)).getText().toString();
        emojis.getChildAt(0).performClick();
        ((TextView) full.findViewById(R.id.et_reprint)).append("好吃");
        View pick = full.findViewById(R.id.iv_reprint);
        assertEquals(View.VISIBLE, pick.getVisibility());
        // The picture button is driven by a touch-down event, then choose answers the picker it
        // opened.
        pick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        choose(full, 0);
        // Waits for the upload progress dialog to close before sending.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // "正在上传..."
        click(full, R.id.id_tv_send);
        waitUntil(full::isFinishing);
        assertEquals("4", text(row(feed, 0), R.id.tv_comment_count));
        // userId 0 fetches the comments as no particular user.
        String comments = api("comments/gainComments", "userId", 0, "channelId", id, "type", 2);
        assertTrue(comments, comments.contains("\"context\":\"" + emoji + "好吃\""));
        // The offset 10 is the length of "\"images\":\"". The slice stops before ","createTime",
        // so it relies on the newest comment being last and on images being followed by
        // createTime.
        String image = comments.substring(comments.lastIndexOf("\"images\":\"") + 10, comments.lastIndexOf("\",\"createTime"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(image));
    }

    @Test
    public void scrolledCommentRowsShowOnlyTheirOwnWords() throws Exception {
        UserBean me = signUp("13800000118", "阿杰");
        int id = post(me, "夜市小吃", "");
        // Row 6 holds the 7th comment, which has an image and no words.
        for (int i = 1; i <= 12; i++) {   // the 7th is a picture alone
            api("comments/addComments", "userId", me.getId(), "channelId", id, "type", 2, "status", 0,
                    "context", i != 7 ? "第" + i + "楼" : "", "images", i != 7 ? "" : "http://127.0.0.1:18081/images/c.png");
        }
        openFeed();
        click(row(feed, 0), R.id.ll_comment_count);
        CommentDialogActivity dialog = (CommentDialogActivity) start(main);
        RecyclerView list = dialog.findViewById(R.id.comment_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("第1楼", ((TextView) ((ViewGroup) row(list, 0).findViewById(R.id.vertical_comment_widget)).getChildAt(0)).getText().toString());
        // Scrolling to row 11 and back makes row 6 reuse a view that showed other words. Its text
        // must then be empty, not left over from another comment.
        row(list, 11);   // down to the end and back: rows come again in reused views
        ViewGroup words = row(list, 6).findViewById(R.id.vertical_comment_widget);
        assertEquals("", ((TextView) words.getChildAt(0)).getText().toString());
    }

    // ---- J30 forward a dynamic

    @Test
    public void forwardWithWordsAppearsAtTopOfFeed() throws Exception {
        UserBean author = signUp("13800000108", "山猫");
        post(author, "山顶日出", "http://127.0.0.1:18081/images/sun.png");
        switchUser("13800000109", "海豚");
        openFeed();
        click(row(feed, 0), R.id.ll_zhuanfa_count);
        DynamicReprintActivity reprint = (DynamicReprintActivity) start(main);
        // The reprint screen quotes the original as "@author: text".
        assertEquals("@山猫: 山顶日出", text(reprint, R.id.tv_reprint_text));
        type(reprint, R.id.et_reprint_content, "下次一起去");
        click(reprint, R.id.btn_reprint_send);
        waitUntil(reprint::isFinishing);
        assertEquals(reprint.getString(R.string.reprint_success), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> items(feed).size() == 2);
        assertEquals("下次一起去", text(row(feed, 0), R.id.tv_weibo_text));
        assertEquals("@山猫: 山顶日出", text(row(feed, 0), R.id.tv_dynamic_zhuanfa_text));
        assertEquals("海豚", text(row(feed, 0), R.id.tv_dynamic_userName));
        // The original, now at row 1, counts one forward.
        assertEquals("1", text(row(feed, 1), R.id.tv_zhuanfa_count));
    }

    // ---- J31 report a dynamic

    @Test
    public void reportAnotherUsersDynamic() throws Exception {
        UserBean author = signUp("13800000110", "广告号");
        int id = post(author, "加我领红包", "");
        UserBean me = switchUser("13800000111", "路人");
        openFeed();
        ShareAppDailog more = more(0);
        // The delete entry is hidden on another user's dynamic.
        assertEquals(View.GONE, more.getView().findViewById(R.id.layout_delet).getVisibility());
        click(more.getView().findViewById(R.id.layout_report));
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report is only recorded by the backend, so lastRecord is the way to see it.
        Map<String, String> complaint = lastRecord();
        assertEquals("complaint/addComplaint", complaint.get("kind"));
        assertEquals(String.valueOf(me.getId()), complaint.get("userId"));
        // coverUserId is the reported author, while userId is the reporter.
        assertEquals(String.valueOf(author.getId()), complaint.get("coverUserId"));
        assertEquals(String.valueOf(id), complaint.get("channelId"));
        assertEquals("2", complaint.get("type"));
    }

    // ---- J32/J55 share to WeChat, Moments, QQ, Weibo, Qzone, or copy the link

    @Test
    public void shareToEachServiceAndCopyTheLink() throws Exception {
        UserBean me = signUp("13800000112", "分享达人");
        int id = post(me, "好地方", "");
        openFeed();
        // The shared and copied link is built from the user id and the dynamic id.
        String url = "http://share.example:8084/detail/page/dynamic.html?userId=" + me.getId() + "&dynamicId=" + id;

        ShareAppDailog more = more(0);
        // On one's own dynamic the delete entry is shown.
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.layout_delet).getVisibility());
        click(more.getView().findViewById(R.id.layout_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShareAppDailog weibo = more(0);
        // Service 3 in the dialog's list, the Weibo entry, leaves the dialog open and sends
        // nothing to the backend.
        click(row(weibo.getView().findViewById(R.id.recyclerView), 3));
        assertTrue(weibo.isAdded());
        weibo.dismiss();
        assertNull(lastRecord());

        for (int service : new int[]{2, 4}) {  // QQ, Qzone: the QQ stand-in completes, then the app tells the server
            // Clears earlier toasts so the wait cannot match the previous service's "分享成功".
            ShadowToast.reset();
            ShareAppDailog qq = more(0);
            click(row(qq.getView().findViewById(R.id.recyclerView), service));
            // A completed QQ or Qzone share shows the success toast, closes the dialog and records
            // a share request.
            waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && !qq.isAdded());
            Map<String, String> share = lastRecord();
            assertEquals("share/shareService", share.get("kind"));
            assertEquals(String.valueOf(id), share.get("channelId"));
            assertEquals("2", share.get("type"));
        }
    }

    @Test
    public void shareToWeChatOrMomentsAsksToInstallWeChat() throws Exception {
        post(signUp("13800000117", "微信用户"), "好地方", "");
        openFeed();
        // Services 0 and 1 are WeChat and Moments; each toasts, closes the dialog and records
        // nothing.
        for (int service : new int[]{0, 1}) {   // the WeChat SDK answers that the WeChat app is not installed
            ShareAppDailog wx = more(0);
            click(row(wx.getView().findViewById(R.id.recyclerView), service));
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
            assertFalse(wx.isAdded());
        }
        assertNull(lastRecord());
    }

    // ---- J33 my dynamics, another user's dynamics

    @Test
    public void myDynamicsAndAnotherUsersDynamics() throws Exception {
        UserBean other = signUp("13800000113", "邻居");
        post(other, "邻居的第一条", "");
        post(other, "邻居的第二条", "");
        UserBean me = switchUser("13800000114", "我自己");
        openFeed();
        click(main.findViewById(R.id.id_my_dynamic));
        Intent mine = next(main);
        // The intent carries the user's id, read back as an int extra.
        assertEquals(me.getId(), mine.getIntExtra("intent_otherpeopleId", 0));
        PersonDynamicActivity empty = Robolectric.buildActivity(PersonDynamicActivity.class, mine).setup().get();
        assertEquals(empty.getString(R.string.my_dynamic), text(empty, com.hyphenate.easeui.R.id.tv_title));
        RecyclerView emptyList = empty.findViewById(R.id.rv_dynamic);
        // With no data the adapter still counts one row, the empty view, while its data list is
        // empty.
        waitUntil(() -> emptyList.getAdapter().getItemCount() == 1 && items(emptyList).isEmpty());

        post(me, "我的第一条", "");
        // A new screen is built so the list loads again and includes the fresh post.
        PersonDynamicActivity own = Robolectric.buildActivity(PersonDynamicActivity.class, mine).setup().get();
        RecyclerView ownList = own.findViewById(R.id.rv_dynamic);
        waitUntil(() -> items(ownList).size() == 1);
        assertEquals("我的第一条", items(ownList).get(0).getContext());
        click(row(ownList, 0), R.id.ll_like_count);
        waitUntil(() -> "1".equals(text(row(ownList, 0), R.id.tv_like_count)));
        assertEquals(1, items(ownList).get(0).getIsPraise());

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smart_dynamic)).autoRefresh();
        waitUntil(() -> items(feed).size() == 3);
        click(row(feed, 1), R.id.iv_dynamic_icon);
        PersonOtherInfoActivity person = (PersonOtherInfoActivity) start(main);
        // look_more on another user's page opens their list, titled differently from one's own.
        click(person, R.id.look_more);
        Intent theirs = next(person);
        assertEquals(other.getId(), theirs.getIntExtra("intent_otherpeopleId", 0));
        PersonDynamicActivity his = Robolectric.buildActivity(PersonDynamicActivity.class, theirs).setup().get();
        assertEquals(his.getString(R.string.he_dynamic), text(his, com.hyphenate.easeui.R.id.tv_title));
        RecyclerView hisList = his.findViewById(R.id.rv_dynamic);
        waitUntil(() -> items(hisList).size() == 2);
        assertEquals("邻居的第二条", items(hisList).get(0).getContext());

        // 20 more posts make 21 of one's own; the first page holds 20.
        for (int i = 2; i <= 21; i++) {
            post(me, "我的第" + i + "条", "");
        }
        PersonDynamicActivity paged = Robolectric.buildActivity(PersonDynamicActivity.class, mine).setup().get();
        RecyclerView pagedList = paged.findViewById(R.id.rv_dynamic);
        waitUntil(() -> items(pagedList).size() == 20);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the adapter looks whether the page is full
        // Row 20 is the load-more row; bringing it into view loads the next page.
        row(pagedList, 20);   // the load-more row comes into view: the next page follows the first
        waitUntil(() -> items(pagedList).size() > 20);
        // Index 20 is the oldest, "我的第一条", first on the second page.
        assertEquals("我的第一条", items(pagedList).get(20).getContext());
    }

    // ---- J34 delete my dynamic

    @Test
    public void deleteMyDynamicFromItsSwipeMenu() throws Exception {
        UserBean me = signUp("13800000115", "后悔药");
        int keep = post(me, "留着", "");
        int drop = post(me, "删掉", "");
        // The screen reads the id with getIntExtra, so the long id is cast to int.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), PersonDynamicActivity.class).putExtra("intent_otherpeopleId", (int) me.getId());
        PersonDynamicActivity own = Robolectric.buildActivity(PersonDynamicActivity.class, mine).setup().get();
        RecyclerView list = own.findViewById(R.id.rv_dynamic);
        waitUntil(() -> items(list).size() == 2);
        // Row 0 is the newer post, "删掉"; rows here are SwipeMenuLayout views.
        SwipeMenuLayout swiped = (SwipeMenuLayout) row(list, 0);
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(0);
        // Opening the menu animates it. Idling lets the animation run, and computeScroll applies
        // the scroll a drawn frame would.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the menu slides open; drawing the frame scrolls it
        swiped.computeScroll();
        assertTrue(swiped.isMenuOpen());
        // The first child of the right swipe menu is the delete action.
        click(((ViewGroup) swiped.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0));
        waitUntil(() -> items(list).size() == 1);
        assertEquals("留着", items(list).get(0).getContext());
        // The deleted dynamic's detail now returns an empty array as data.
        assertEquals("[]", data(detail(drop)));
        assertTrue(detail(keep).contains("留着"));
    }

    // ---- the server's answers when the dynamic is gone meanwhile

    @Test
    public void actionsOnADeletedDynamicShowTheServersMessage() throws Exception {
        UserBean me = signUp("13800000116", "健忘");
        int id = post(me, "马上删", "");
        // A forward with empty words, so the feed shows it and the original as two entries.
        api("dynamic/forward", "userId", me.getId(), "dynamicId", id, "context", "");
        openFeed();
        waitUntil(() -> items(feed).size() == 2);
        // The original is deleted behind the feed's back; row 1 still shows it.
        api("dynamic/delDynamic", "userId", me.getId(), "dynamicId", id);

        click(row(feed, 1), R.id.ll_like_count);
        waitUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves the count at 0.
        assertEquals("0", text(row(feed, 1), R.id.tv_like_count));

        click(row(feed, 1), R.id.ll_zhuanfa_count);
        DynamicReprintActivity reprint = (DynamicReprintActivity) start(main);
        click(reprint, R.id.btn_reprint_send);
        waitUntil(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused forward keeps the reprint screen open.
        assertFalse(reprint.isFinishing());

        click(row(feed, 0), R.id.layout_dynamic_zhuanfa);
        DynamicZhunfaDetailActivity original = (DynamicZhunfaDetailActivity) start(main);
        type(original, R.id.et_content, "还在吗");
        // Clears earlier starts so the check below sees only what these clicks start.
        shadowOf(original).clearNextStartedActivities();
        for (int view : new int[]{R.id.iv_dynamic_icon, R.id.ll_like_count, R.id.ll_zhuanfa_count, R.id.btn_send, R.id.id_iv_more}) {
            click(original, view);
        }
        // None of the clicks on the deleted original's screen started another screen.
        assertNull(next(original));

        // Deleting the forward as well leaves nothing for the refresh to show.
        api("dynamic/delDynamic", "userId", me.getId(), "dynamicId", items(feed).get(0).getId());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smart_dynamic)).autoRefresh();
        waitUntil(() -> main.findViewById(R.id.id_emptyLayout).getVisibility() == View.VISIBLE);
        // With nothing left, the empty layout shows and the list itself is hidden.
        assertEquals(View.GONE, feed.getVisibility());
    }

    // ---- helpers

    /** The app's third tab, once its first page has rows. */
    private void openFeed() {
        // Waiting for a first row means the test has seeded at least one dynamic.
        showFeed();
        waitUntil(() -> !items(feed).isEmpty());
    }

    /**
     * Does not wait for rows, so tests whose feed starts empty use this directly.
     */
    private void showFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_dynamic);
        feed = main.findViewById(R.id.dynamic_recyclerview);
    }

    private UserBean switchUser(String phone, String nickname) {
        // The wait on the stored user being cleared keeps signUp from running while the old login
        // is still stored.
        HuanXinHelper.getInstance().logout(true, null);
        waitUntil(() -> UserUtil.getUser() == null);
        return signUp(phone, nickname);
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicBean> items(RecyclerView list) {
        // A SwipeMenuRecyclerView returns a wrapping adapter from getAdapter, so the
        // BaseQuickAdapter is taken from getOriginAdapter instead.
        RecyclerView.Adapter<?> adapter = list instanceof SwipeMenuRecyclerView ? ((SwipeMenuRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return ((BaseQuickAdapter<DynamicBean, ?>) adapter).getData();
    }

    /** The view of the list's row, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling only requests layout; the wait lasts until a holder exists for the position.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window, including its title bar.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Intent next(Activity from) {
        // Returns null when nothing was started, which the check on a deleted dynamic relies on.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen the activity asked for. */
    private static Activity start(Activity from) throws Exception {
        Intent intent = next(from);
        // The class is loaded from the intent's component name, so any screen the activity asked
        // for can be built.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The share/report dialog of a feed row's "more" button. */
    private ShareAppDailog more(int position) {
        click(row(feed, position), R.id.id_iv_more);
        // The dialog lives in DynamicFragment's child fragment manager, so the fragment is looked
        // up first.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment) {
                return (ShareAppDailog) f.getChildFragmentManager().findFragmentByTag("shareAppDailog");
            }
        }
        throw new AssertionError("no feed");
    }

    /** Adds a photo through the grid's add button and the picker, and waits for its upload. */
    private static void addPhoto(CreateDynamicActivity create, GridView photos, int file) throws Exception {
        // The last grid child is the add cell, whichever photos came before it.
        int last = photos.getChildCount() - 1;
        photos.performItemClick(photos.getChildAt(last), last, last);
        choose(create, file);
        waitUntil(() -> photos.getAdapter().getCount() == file + 2 && photos.getChildCount() == file + 2);
    }

    /** Picks the files at the given rows of the picker the activity opened (confirming a multiple choice) and hands the result back. */
    private static void choose(Activity from, int... n) {
        // Takes the pending for-result request, so the result goes back against that intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ListView files = picker.findViewById(android.R.id.list);
        for (int i : n) {
            files.performItemClick(files.getChildAt(i), i, i);
        }
        // The confirm button is visible only in multiple-choice mode; a single choice finishes the
        // picker without it.
        if (picker.findViewById(android.R.id.button1).getVisibility() == View.VISIBLE) {
            picker.findViewById(android.R.id.button1).performClick();
        }
        // Hands back whatever the picker set, result code and data alike.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // The pictures folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PNG);
        return file;
    }

    /** Plain setup through the backend's HTTP API: a dynamic of the user, returns its id. */
    private static int post(UserBean user, String text, String images) throws Exception {
        // The backend's data field is the new id. Every post uses the same fixed coordinates.
        return Integer.parseInt(data(api("dynamic/addDynamicsList", "userId", user.getId(), "context", text, "images", images,
                "latitude", "30.25", "longitude", "120.16")));
    }

    private static String detail(int id) throws Exception {
        // userId 0 reads the dynamic as no particular user.
        return api("dynamic/detail", "userId", 0, "dynamicId", id);
    }

    private static String data(String answer) {
        // Takes everything after "\"data\":" (7 characters) up to the final closing brace, so data
        // must be the last field. For {"code":0,"data":12} this yields "12".
        return answer.substring(answer.indexOf("\"data\":") + 7, answer.length() - 1);
    }

    /**
     * Unlike the base class's api, this returns the whole response body as text.
     */
    private static String api(String path, Object... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read() returns a count of 0 or less, appending only the bytes actually
            // read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The last record-only request (complaint, share) the backend took, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> lastRecord() throws Exception {
        // Reads the backend's static store field and its records list by reflection, since the
        // backend offers no request for them.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object state = store.get(null);
        Field records = state.getClass().getDeclaredField("records");
        records.setAccessible(true);
        // Copies the list before reading its last entry; an empty list gives null, which the share
        // tests check.
        List<Map<String, String>> all = new ArrayList<>((List<Map<String, String>>) records.get(state));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
