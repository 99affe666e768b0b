/*
 * Drives the topic detail and collaborative edit screens against the backend. It covers a helper's
 * edit becoming a pending revision, the owner rejecting and then approving one, a place edit that
 * allows only one related article and adds label names, and a failed submit after the topic is
 * deleted. Articles are created and approved through the API with approved(), and the screens then
 * load them. The pending revision is reached through the original's "arId" field, and "xtStatus"
 * reads 1 while an edit is pending and 0 after a rejection.
 */
package com.rendara.suixing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.MyH5EditActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.ui.activity.TopicSelcActivity;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 collaboratively edit ("完善编辑") another user's topic, J18 the owner approves or rejects the edit. */
public class CollaborativeEditTest extends ArticleTestBase {

    /**
     * Opens the detail screen for an article id and classify. The data arrives asynchronously, so
     * it waits until the name view shows the expected name.
     */
    private static TopicDetailsActivity details(int id, int classify, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
                .putExtra("themeId", id).putExtra("classify", classify);
        TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        waitUntil(() -> name.equals(((TextView) details.findViewById(R.id.id_tv_name)).getText().toString()));
        return details;
    }

    @Test
    public void collaboratorImprovesAnotherUsersTopic() throws Exception {
        UserBean owner = signUp("13900000011", "作者");
        // The bridge becomes the topic's one related article through spotIds. 雷峰塔 exists only so
        // the search below can find it.
        int bridge = approved(owner.getId(), "断桥", 0);
        approved(owner.getId(), "雷峰塔", 0);
        int topic = approved(owner.getId(), "西湖", 0, "spotIds", "" + bridge, "describes", "<p>原文</p>");
        // Three photos in the Pictures folder become gallery rows 0 to 2 for pick().
        photo("a.png");
        photo("b.png");
        photo("c.png");
        // The helper logs in last, so the screens below act as the helper, not the owner.
        UserBean helper = signUp("13900000012", "帮手");

        TopicDetailsActivity details = details(topic, 0, "西湖");
        click(details, R.id.id_tv_edit);
        MyH5EditActivity edit = open(details, MyH5EditActivity.class);
        EditText title = edit.findViewById(R.id.id_et_title);
        waitUntil(() -> "西湖".equals(title.getText().toString()));
        // approved() gives the topic one image URL, hence "1张".
        assertEquals("1张", ((TextView) edit.findViewById(R.id.id_tv_pic_count)).getText().toString());
        click(edit, R.id.id_iv_left_img);   // the picture full screen
        ViewGroup content = edit.findViewById(android.R.id.content);
        // The full-screen viewer is added as the last child of the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher);
        assertTrue(shadowOf((WebView) edit.findViewById(R.id.web_webview)).getLastLoadDataWithBaseURL().data.contains("原文"));

        // A title of a single space still counts as empty.
        type(edit, R.id.id_et_title, " ");
        click(edit, R.id.id_tv_commit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.id_et_title, "西湖十景");
        // Removing the only related article leaves none, so the commit is refused.
        click(edit, R.id.id_tv_remove_article);
        click(edit, R.id.id_tv_commit);
        assertEquals("请添加相关文章", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.id_tv_add_article);
        DiscoverSearchActivity search = open(edit, DiscoverSearchActivity.class);
        type(search, R.id.id_et_search, "雷峰");
        ((EditText) search.findViewById(R.id.id_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.id_recyclerview);
        // Only 雷峰塔 matches "雷峰".
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.id_checkbox).performClick();
        click(search, R.id.id_tv_confirm);
        answer(edit, search);
        // Taps the checkbox of row 0 in the edit screen's list, the article just added; the
        // revision below lists it as its only brief.
        row(edit.findViewById(R.id.id_recyclerview), 0).findViewById(R.id.id_checkbox).performClick();

        click(edit, R.id.id_iv_right_top_img);
        // The 1 existing image plus 3 picked rows gives "4张".
        pick(edit, 0, 1, 2);
        waitUntil(() -> "4张".equals(((TextView) edit.findViewById(R.id.id_tv_pic_count)).getText().toString()));

        String page = writeBody(edit, R.id.ll_webview, "<p>原文</p><p>补充: 三潭印月</p>");
        // The editor page carries the topic id and the current body, HTML-escaped.
        assertTrue(page.contains("value=\"" + topic + "\"") && page.contains("&lt;p&gt;原文"));
        waitUntil(() -> shadowOf((WebView) edit.findViewById(R.id.web_webview)).getLastLoadDataWithBaseURL().data.contains("三潭印月"));

        // Commit sends these stored coordinates, which reappear as the revision's latitude and
        // longitude.
        SharedPreferencesUtils.putString(edit, "key_latitude", "30.25");   // stored by the home map
        SharedPreferencesUtils.putString(edit, "key_longitude", "120.15");
        click(edit, R.id.id_tv_commit);
        waitUntil(edit::isFinishing);
        assertEquals("完善编辑成功", ShadowToast.getTextOfLatestToast());
        // The helper still sees the old name; the edit becomes a separate revision instead of
        // changing the topic.
        assertEquals("西湖", info(helper.getId(), topic).getString("name"));
        JSONObject pending = info(owner.getId(), topic);
        assertEquals(1, pending.getInt("xtStatus"));
        JSONObject revision = info(owner.getId(), pending.getInt("arId"));
        assertEquals("西湖十景", revision.getString("name"));
        // 1 original image plus 3 picked gives 4 comma-separated URLs.
        assertEquals(4, revision.getString("images").split(",").length);
        assertEquals("雷峰塔", revision.getJSONArray("articleBriefs").getJSONObject(0).getString("name"));
        assertEquals(1, revision.getJSONArray("articleBriefs").length());
        assertTrue(revision.getString("describes").contains("三潭印月"));
        assertEquals("30.25", revision.getString("latitude"));
        assertEquals("120.15", revision.getString("longitude"));
    }

    @Test
    public void ownerApprovesOrRejectsAnEdit() throws Exception {
        // The owner signs up last, so the owner is the stored user who opens the details.
        UserBean helper = signUp("13900000013", "帮手");
        UserBean owner = signUp("13900000014", "作者");
        int topic = approved(owner.getId(), "灵隐寺", 0);
        // The helper's edit is submitted straight through the API rather than through the edit
        // screen.
        api("article/teamwork", "id", "" + topic, "userId", "" + helper.getId(), "name", "灵隐寺飞来峰",
                "images", SERVER + "x.png", "classify", "0", "integral", "0");

        TopicDetailsActivity details = details(topic, 0, "灵隐寺");
        View bar = details.findViewById(R.id.rl_allow);
        // While an edit is pending, the owner sees the approve and reject bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        int arId = info(owner.getId(), topic).getInt("arId");
        click(details, R.id.id_tv_edit);
        // For the owner, the edit button opens the pending revision (arId), not the topic.
        assertEquals(arId, shadowOf(details).getNextStartedActivity().getIntExtra("themeId", 0));
        click(details, R.id.btn_noallow);
        waitUntil(() -> "审核操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, bar.getVisibility());
        // After the rejection the topic has no pending edit.
        assertEquals(0, info(owner.getId(), topic).getInt("xtStatus"));

        // A second edit is sent, since the rejection cleared the first.
        api("article/teamwork", "id", "" + topic, "userId", "" + helper.getId(), "name", "灵隐寺飞来峰",
                "images", SERVER + "x.png", "classify", "0", "integral", "0");
        // Reopened so the screen loads the new pending state.
        details = details(topic, 0, "灵隐寺");
        click(details, R.id.btn_allow);
        // details is reassigned above, so the lambda needs this effectively final copy.
        TopicDetailsActivity approving = details;
        waitUntil(() -> "灵隐寺飞来峰".equals(((TextView) approving.findViewById(R.id.id_tv_name)).getText().toString()));
        assertEquals(View.GONE, approving.findViewById(R.id.rl_allow).getVisibility());
        // After approval the helper reads the revision's image, so its contents were applied to
        // the topic.
        assertEquals(SERVER + "x.png", info(helper.getId(), topic).getString("images"));
    }

    @Test
    public void placeEditTakesOneRelatedArticleAndLabelNames() throws Exception {
        UserBean owner = signUp("13900000015", "作者");
        int town = approved(owner.getId(), "古镇", 0);
        int food = approved(owner.getId(), "美食", 0);
        int snack = approved(owner.getId(), "小吃", 0);
        int street = approved(owner.getId(), "河坊街", 1);
        int road = approved(owner.getId(), "南宋御街", 1);
        // A place (classify 1) with two labels from themeId and two related articles from spotIds.
        int place = approved(owner.getId(), "乌镇", 1, "themeId", town + "," + food, "spotIds", street + "," + road);
        TopicDetailsActivity details = details(place, 1, "乌镇");
        click(details, R.id.id_tv_edit);
        MyH5EditActivity edit = open(details, MyH5EditActivity.class);
        waitUntil(() -> "乌镇".equals(((EditText) edit.findViewById(R.id.id_et_title)).getText().toString()));
        ViewGroup tags = edit.findViewById(R.id.id_ll_tag);   // the labels side by side in the tag row
        assertEquals("古镇", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("美食", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        // The place has two related articles, so commit asks for only one.
        click(edit, R.id.id_tv_commit);
        assertEquals("只能选择一篇相关文章", ShadowToast.getTextOfLatestToast());
        // Tapping row 0's checkbox drops 河坊街, leaving 南宋御街, the one article the revision keeps.
        row(edit.findViewById(R.id.id_recyclerview), 0).findViewById(R.id.id_checkbox).performClick();

        // The label list holds the three classify-0 articles. Choosing 美食 again adds no second
        // tag, so 2 existing labels plus 小吃 gives 3.
        for (int position = 0; position < 2; position++) {   // 小吃, then 美食 a second time
            click(edit, R.id.id_tv_add_tag);
            TopicSelcActivity labels = open(edit, TopicSelcActivity.class);
            waitUntil(() -> ((RecyclerView) labels.findViewById(R.id.rv_topic_selc)).getAdapter().getItemCount() == 3);
            row(labels.findViewById(R.id.rv_topic_selc), position).performClick();
            answer(edit, labels);
        }
        assertEquals(3, tags.getChildCount());
        click(edit, R.id.id_tv_commit);
        waitUntil(edit::isFinishing);
        JSONObject revision = info(owner.getId(), info(owner.getId(), place).getInt("arId"));
        // Labels are stored in the order shown: the two existing ones, then the newly added one.
        assertEquals(town + "," + food + "," + snack, revision.getString("lables"));
        assertEquals(road, revision.getJSONArray("articleBriefs").getJSONObject(0).getInt("id"));
        assertEquals(1, revision.getJSONArray("articleBriefs").length());
    }

    @Test
    public void editOfARemovedArticleShowsTheFailureAndStays() throws Exception {
        UserBean owner = signUp("13900000016", "作者");
        // The inner call runs first, so 放鹤亭 is approved and becomes the topic's related article.
        int topic = approved(owner.getId(), "孤山", 0, "spotIds", "" + approved(owner.getId(), "放鹤亭", 0));
        TopicDetailsActivity details = details(topic, 0, "孤山");
        click(details, R.id.id_tv_edit);
        MyH5EditActivity edit = open(details, MyH5EditActivity.class);
        waitUntil(() -> "孤山".equals(((EditText) edit.findViewById(R.id.id_et_title)).getText().toString()));
        // The topic is deleted through the API after the edit screen has loaded it.
        api("article/delete", "userId", "" + owner.getId(), "articleId", "" + topic);
        click(edit, R.id.id_tv_commit);
        // The failed commit shows the general failure message instead of finishing.
        waitUntil(() -> edit.getString(R.string.general_request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        click(details, R.id.id_tv_edit);   // opened again, the removed article never loads: a tap on its body does nothing
        MyH5EditActivity again = open(details, MyH5EditActivity.class);
        click(again, R.id.id_et_content);
        assertFalse(again.isFinishing());
    }
}
