/*
 * Robolectric tests that drive the article detail page end to end, along with the pages it leads
 * to. Each test creates users and articles through the base-class helpers, usually has an author
 * publish and log out, and then signs a reader up. The reader reaches TopicDetailsActivity either
 * from the discover list or from a direct intent built by open. Each test then checks views,
 * toasts, started intents and server state read back through api. Loaded text is asserted only
 * after a waitUntil on it, and the private helpers at the end read text, icons and the share
 * dialog off an activity.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.hyphenate.chat.EMClient;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.ui.activity.ChatActivity;
import com.rendara.suixing.ui.activity.CommentDialogActivity;
import com.rendara.suixing.ui.activity.DynamicCommentActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.OutConnectUrlActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 view a topic or place (points to unlock it), J11 like, J12 collect, J13 comment, J14 report, J15 share into
 * my dynamics, J16 join its group chat, J23 read an external-link article.
 */
public class TopicDetailsTest extends DiscoverTestBase {

    @Test
    public void paysPointsToOpenANearbyPlaceAndReadsIt() throws Exception {
        long author = signUp("13900000011", "山行者").getId();
        int tag = article(author, "古镇", 0, 0);
        int related = article(author, "乌镇夜景", 0, 0);
        // A place priced at 30 points, with four images, a tag article and one related article.
        // The reader's score below goes from 100 to 70, which is this price taken off.
        article(author, "西塘", 1, 30, "images", IMG + "1.jpg," + IMG + "2.jpg," + IMG + "3.jpg," + IMG + "4.jpg",
                "describes", "<p>烟雨长廊</p>", "address", "浙江省嘉兴市西塘镇", "latitude", "39.91",
                "longitude", "116.41", "themeId", tag, "spotIds", related);
        // The author logs out so that the reader who signs up next is the one who pays and reads.
        logout();
        long reader = signUp("13900000012", "旅人").getId();
        MainActivity main = openDiscover();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.id_recyclerview);
        // Two entries are expected: the free tag and related articles are not part of this wait.
        waitUntil(() -> items(list).size() == 2);
        // Clicks the first card of the nested horizontal list inside the first row, which opens
        // the paid place.
        row(row(list, 0).findViewById(R.id.id_recyclerview), 0).performClick();
        TopicDetailsActivity details = next(main, TopicDetailsActivity.class);
        waitUntil(() -> "西塘".equals(text(details, R.id.id_tv_name)));

        // Checked on the server, so the 30-point deduction is confirmed apart from what the page
        // shows.
        assertEquals(70, api("user/center", "userId", reader).getAsJsonObject().get("score").getAsInt());
        // Four comma-separated image URLs give the count text "4张".
        assertEquals("4张", text(details, R.id.id_tv_pic_count));
        // Opens the image viewer, so that the back press below has something to close.
        click(details, R.id.id_iv_right_bottom_img);
        details.onBackPressed();   // closes the image viewer, not the page
        assertFalse(details.isFinishing());
        assertEquals("浙江省嘉兴市西塘镇", text(details, R.id.id_tv_location));
        // Only the author is counted in the topic's group at this point.
        assertEquals("(1人)", text(details, R.id.id_tv_people));
        assertEquals("1篇", text(details, R.id.id_tv_relative_article_count));
        WebView body = details.findViewById(R.id.web_webview);
        assertEquals("<p>烟雨长廊</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        ViewGroup tags = details.findViewById(R.id.id_ll_tag_layout);
        assertEquals("古镇", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping a tag starts another detail page for that tag's id rather than opening it inside
        // this page.
        tags.getChildAt(0).performClick();
        assertOpens(details, tag);
        // Row 1 of the page's own list is the related article passed as spotIds above.
        row(details.findViewById(R.id.id_recyclerview), 1).performClick();
        assertOpens(details, related);
    }

    @Test
    public void withoutEnoughPointsTopicAndLinkStayLocked() throws Exception {
        long author = signUp("13900000013", "山行者").getId();
        // Priced at 500 points, above the 100 a new reader holds, so opening it must fail.
        article(author, "私藏路线", 0, 500);
        // An external-link article at the same 500-point price, used further down through the
        // banner.
        article(author, "攻略链接", 1, 500, "connectUrl", "http://127.0.0.1:18080/h5/editor.html?aId=1");
        logout();
        long reader = signUp("13900000014", "旅人").getId();
        MainActivity main = openDiscover();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.id_recyclerview);
        waitUntil(() -> items(list).size() == 1);
        String lack = main.getString(R.string.toast_custom_utils_integral_lack);

        // The list holds one data item, but the locked article is clicked at row index 1, not row
        // 0.
        row(list, 1).performClick();
        TopicDetailsActivity details = next(main, TopicDetailsActivity.class);
        waitUntil(() -> lack.equals(ShadowToast.getTextOfLatestToast()));
        // The name stays empty because the locked article's details are not shown.
        assertEquals("", text(details, R.id.id_tv_name));
        click(details, R.id.ll_enter_group);
        // With no article loaded there is no group to enter, so the page shows this toast instead.
        assertEquals("群聊信息异常", ShadowToast.getTextOfLatestToast());
        // Clears earlier starts so the assertNull below reflects only the three clicks on the
        // locked page.
        shadowOf(details).clearNextStartedActivities();
        click(details, R.id.ll_like_count);
        click(details, R.id.ll_collect_count);
        click(details, R.id.ll_comment_count);
        // Like, collect and comment all do nothing on a locked article; the comment click in
        // particular opens no dialog.
        assertNull(shadowOf(details).getNextStartedActivity());

        // The toast count is saved so the wait below needs a new lack-of-points toast, not the one
        // already shown by the locked topic.
        int shown = ShadowToast.shownToastCount();
        View banner = row(list, 0).findViewById(R.id.convenientBanner);
        row((RecyclerView) ((ViewGroup) banner).getChildAt(0), 0).performClick();
        OutConnectUrlActivity link = next(main, OutConnectUrlActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() > shown && lack.equals(ShadowToast.getTextOfLatestToast()));
        // The link article's URL is never loaded while it is locked.
        assertNull(shadowOf((WebView) link.findViewById(R.id.id_webview)).getLastLoadedUrl());
        // Neither failed unlock takes points: the score stays at 100.
        assertEquals(100, api("user/center", "userId", reader).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void likeAndUnlikeATopic() throws Exception {
        // A free article of the reader's own, opened directly with classify 0.
        TopicDetailsActivity details = open(signUp("13900000015", "旅人").getId(), "鼓浪屿", 0);
        click(details, R.id.ll_like_count);
        waitUntil(() -> "1".equals(text(details, R.id.tv_like_count)));
        // The icon is compared by the resource it was inflated from, so a liked state means the
        // dialog-free toggle switched drawables.
        assertEquals(R.mipmap.dynamic_liked, icon(details, R.id.id_iv_like));
        // A second tap undoes the like, returning both the count and the icon.
        click(details, R.id.ll_like_count);
        waitUntil(() -> "0".equals(text(details, R.id.tv_like_count)));
        assertEquals(R.mipmap.dynamic_like, icon(details, R.id.id_iv_like));
    }

    @Test
    public void collectAndUncollectAPlace() throws Exception {
        long me = signUp("13900000016", "旅人").getId();
        TopicDetailsActivity details = open(me, "南普陀寺", 1);
        click(details, R.id.ll_collect_count);
        waitUntil(() -> "1".equals(text(details, R.id.tv_collect_count)));
        assertEquals(R.mipmap.dynamic_collected, icon(details, R.id.id_iv_collect));
        // The collection is confirmed on the server, and the newest collect is expected at index
        // 0.
        JsonArray mine = api("collect/myCollect", "userId", me, "page", 1, "limit", 20).getAsJsonArray();
        assertEquals("南普陀寺", mine.get(0).getAsJsonObject().get("name").getAsString());
        click(details, R.id.ll_collect_count);
        waitUntil(() -> "0".equals(text(details, R.id.tv_collect_count)));
        assertEquals(R.mipmap.dynamic_collect, icon(details, R.id.id_iv_collect));
    }

    @Test
    public void commentsFromTheDialogAndTheFullEditorAreCountedAndListed() throws Exception {
        TopicDetailsActivity details = open(signUp("13900000017", "旅人").getId(), "曾厝垵", 0);
        click(details, R.id.ll_comment_count);
        CommentDialogActivity dialog = next(details, CommentDialogActivity.class);
        // The empty layout shows because the article has no comments yet.
        waitUntil(() -> dialog.findViewById(R.id.id_emptyLayout).getVisibility() == View.VISIBLE);
        // Sending with an empty box is refused with a toast, and the dialog stays open.
        click(dialog, R.id.btn_send);
        assertEquals("评论不能为空呀", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_content, "小吃很多");
        click(dialog, R.id.btn_send);
        // A successful send closes the dialog, and the page's count goes up without a reload.
        waitUntil(dialog::isFinishing);
        assertEquals("1", text(details, R.id.tv_comment_count));

        click(details, R.id.ll_comment_count);
        CommentDialogActivity again = next(details, CommentDialogActivity.class);
        waitUntil(() -> items(again.findViewById(R.id.comment_rv)).size() == 1);
        // The spread button swaps the compact dialog for the full editor: the dialog finishes and
        // DynamicCommentActivity starts from it.
        click(again, R.id.iv_spread);
        assertTrue(again.isFinishing());
        DynamicCommentActivity editor = next(again, DynamicCommentActivity.class);
        // The full editor applies the same empty-comment rule as the dialog.
        click(editor, R.id.id_tv_send);
        assertEquals("评论不能为空呀", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_reprint, "晚上更热闹");
        click(editor, R.id.id_tv_send);
        waitUntil(editor::isFinishing);
        // Comments from both entry points add to the same count.
        assertEquals("2", text(details, R.id.tv_comment_count));

        click(details, R.id.ll_comment_count);
        CommentDialogActivity third = next(details, CommentDialogActivity.class);
        RecyclerView comments = third.findViewById(R.id.comment_rv);
        waitUntil(() -> items(comments).size() == 2);
        // Index 1 holds the later comment, so the list shows comments in the order they were
        // posted.
        assertEquals("晚上更热闹", ((CommentListBean) items(comments).get(1)).getContext());
        assertEquals("旅人", ((TextView) row(comments, 0).findViewById(R.id.tv_dynamic_userName)).getText().toString());
    }

    @Test
    public void reportFromTheShareDialog() throws Exception {
        TopicDetailsActivity details = open(signUp("13900000018", "旅人").getId(), "环岛路", 0);
        click(details, R.id.id_iv_more);
        DialogFragment share = dialog(details);
        // Report is reached from inside the share dialog opened by the more button.
        share.getDialog().findViewById(R.id.layout_report).performClick();
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful report also dismisses the share dialog.
        assertFalse(share.isAdded());
    }

    @Test
    public void shareAPlaceIntoMyDynamics() throws Exception {
        long me = signUp("13900000019", "旅人").getId();
        TopicDetailsActivity details = open(me, "沙坡尾", 1);
        click(details, R.id.ll_zhuanfa_count);
        DialogFragment share = dialog(details);
        share.getDialog().findViewById(R.id.layout_sharedynamic).performClick();
        waitUntil(() -> "分享到动态成功".equals(ShadowToast.getTextOfLatestToast()));
        // The share dialog closes after sharing, as it does after a report.
        assertFalse(share.isAdded());
        JsonArray feed = api("dynamic/ownDynamics", "userId", me, "page", 1, "limit", 20).getAsJsonArray();
        // The shared dynamic takes the place's name as its text and must be the newest one in the
        // reader's own feed.
        assertEquals("沙坡尾", feed.get(0).getAsJsonObject().get("context").getAsString());
        // Shared articles are expected to carry type 3 in the feed.
        assertEquals(3, feed.get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void joinsTheTopicsGroupChat() throws Exception {
        long author = signUp("13900000020", "山行者").getId();
        int topic = article(author, "骑行环岛", 0, 0);
        logout();
        signUp("13900000021", "旅人");
        // Opened through the id overload, so the reader views the author's topic rather than an
        // article of their own.
        TopicDetailsActivity details = open(topic, 0);
        // Before the reader joins, only the author is a member.
        waitUntil(() -> "(1人)".equals(text(details, R.id.id_tv_people)));
        logout();   // signed out of the IM server, the group can't be fetched or joined
        // Clears earlier starts so that the null check tests only this click.
        shadowOf(details).clearNextStartedActivities();
        click(details, R.id.ll_enter_group);
        waitUntil(() -> "群聊信息异常".equals(ShadowToast.getTextOfLatestToast()));
        // A failed group lookup starts no chat page.
        assertNull(shadowOf(details).getNextStartedActivity());
        // Signing back in with the reader's password makes the group fetch and join work again.
        login("13900000021", "abc123");
        shadowOf(details).clearNextStartedActivities();
        click(details, R.id.ll_enter_group);
        // Joining adds the reader, raising the count from 1 to 2.
        waitUntil(() -> "(2人)".equals(text(details, R.id.id_tv_people)));
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The chat intent carries chatType 2 and an id made of "sxgroup" plus the topic id, for
        // example sxgroup7 for topic 7.
        assertEquals(2, intent.getIntExtra("chatType", 0));
        assertEquals("sxgroup" + topic, intent.getStringExtra("userId"));
        // The chat page is built from the captured intent, since Robolectric does not start it on
        // its own.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(chat.getString(R.string.chat_group_title), text(chat, R.id.tv_title));
        // Only this topic's group is joined, which is read back from the IM server.
        assertEquals(1, EMClient.getInstance().groupManager().getJoinedGroupsFromServer().size());
        click(chat, R.id.btn_chat_send);
        // An empty chat message is refused with a toast and is not added to the list.
        assertEquals(chat.getString(R.string.chat_empty), ShadowToast.getTextOfLatestToast());
        type(chat, R.id.et_chat_content, "周末一起骑车吗");
        click(chat, R.id.btn_chat_send);
        RecyclerView messages = chat.findViewById(R.id.rv_chat_messages);
        // The sent message is shown locally at once, with no wait.
        assertEquals(1, items(messages).size());
        assertEquals("周末一起骑车吗", ((TextView) row(messages, 0).findViewById(R.id.tv_chat_text)).getText().toString());
    }

    @Test
    public void readsAnExternalLinkArticleFromTheDiscoverBanner() throws Exception {
        long author = signUp("13900000022", "山行者").getId();
        String url = "http://127.0.0.1:18080/h5/editor.html?aId=1";
        // A 10-point external-link article: opening it takes the reader from 100 to 90.
        article(author, "厦门攻略", 1, 10, "connectUrl", url);
        logout();
        long reader = signUp("13900000023", "旅人").getId();
        MainActivity main = openDiscover();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.id_recyclerview);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        View banner = row(list, 0).findViewById(R.id.convenientBanner);
        // The banner's first child is its inner RecyclerView, and clicking its first row opens the
        // linked article.
        row((RecyclerView) ((ViewGroup) banner).getChildAt(0), 0).performClick();
        OutConnectUrlActivity link = next(main, OutConnectUrlActivity.class);
        waitUntil(() -> "厦门攻略".equals(text(link, R.id.tv_title)));
        // Once unlocked, the web view loads the stored connectUrl unchanged.
        assertEquals(url, shadowOf((WebView) link.findViewById(R.id.id_webview)).getLastLoadedUrl());
        assertEquals(90, api("user/center", "userId", reader).getAsJsonObject().get("score").getAsInt());

        // The link page has the same like, collect, comment and share bar as the topic page, and
        // each action is checked here by its count or toast.
        click(link, R.id.ll_like_count);
        waitUntil(() -> "1".equals(text(link, R.id.tv_like_count)));
        click(link, R.id.ll_collect_count);
        waitUntil(() -> "1".equals(text(link, R.id.tv_collect_count)));
        click(link, R.id.ll_comment_count);
        CommentDialogActivity dialog = next(link, CommentDialogActivity.class);
        type(dialog, R.id.et_content, "很实用");
        click(dialog, R.id.btn_send);
        waitUntil(dialog::isFinishing);
        assertEquals("1", text(link, R.id.tv_comment_count));
        click(link, R.id.ll_zhuanfa_count);
        dialog(link).getDialog().findViewById(R.id.layout_sharedynamic).performClick();
        waitUntil(() -> "分享到动态成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The article page of a new approved article of mine, opened as the lists open it. */
    private static TopicDetailsActivity open(long me, String name, int classify) throws Exception {
        TopicDetailsActivity details = open(article(me, name, classify, 0), classify);
        waitUntil(() -> name.equals(text(details, R.id.id_tv_name)));
        return details;
    }

    /**
     * Builds the same extras that the lists pass: the article id as themeId, the classify, and
     * isintegral 1. setup() runs the activity through to the resumed state.
     */
    private static TopicDetailsActivity open(int id, int classify) {
        Intent intent = new Intent().putExtra("themeId", id).putExtra("classify", classify).putExtra("isintegral", 1);
        return Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
    }

    /**
     * Looks up the share dialog by its fragment tag, spelled as the app registers it; the result
     * is null when the dialog is not showing.
     */
    private static DialogFragment dialog(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("shareAppDailog");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id that the ImageView's current image was created from, so
     * that state icons can be compared with R.mipmap ids.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the next activity started from the given one and requires it to be another detail page
     * for the given id. A missing themeId reads as 0 and fails the check.
     */
    private static void assertOpens(Activity from, int id) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("themeId", 0));
    }
}
