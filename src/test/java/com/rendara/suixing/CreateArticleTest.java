/*
 * Runs the article-creation screens end to end under Robolectric against the running backend:
 * topics and places through DiscoverCreateTopicActivity, web-link articles through
 * CreateTopicActivity, and scenic spots through CreateScenicActivity. Each test signs up a user,
 * seeds approved articles and picker photos, and taps commit once for each check. Commit reports
 * the first missing field as a toast, so fields are filled in the order the screen checks them.
 * The last step picks a points option in DialogChooseIntegral and waits for the screen to finish.
 * The backend's stored record is then read back and compared field by field.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.luck.picture.lib.PictureSelectorActivity;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.activity.CreateScenicActivity;
import com.rendara.suixing.ui.activity.CreateTopicActivity;
import com.rendara.suixing.ui.activity.DiscoverCreateTopicActivity;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.TopicSelcActivity;
import com.rendara.suixing.ui.fragment.DialogChooseIntegral;
import com.rendara.suixing.utils.AliYunUploadHelper;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 create a topic or a place article from Discover, J20 from a web link, J21 a scenic spot, J22 labels, J54 photos. */
public class CreateArticleTest extends ArticleTestBase {
    /**
     * The cast means the id must name a TextView; the result is the current text, so a later call
     * sees any update.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's own pending articles, newest first, as the backend lists them. */
    private static JSONArray mine(UserBean user) throws Exception {
        // The tests take index 0 as the article they have just created, which relies on this
        // newest-first order.
        return new JSONArray(api("article/articles", "userId", "" + user.getId(), "isOwer", "1", "status", "0"));
    }

    /**
     * Opens the create screen directly with the given classify, without going through Discover.
     * The tests use 0 for a topic and 1 for a place. With 1 the related-article section is hidden
     * and labels are asked for instead.
     */
    private static DiscoverCreateTopicActivity createScreen(int classify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverCreateTopicActivity.class)
                .putExtra(DiscoverCreateTopicActivity.KEY_CLASSIFY, classify);
        // setup() runs the activity through create, start and resume, so its views are laid out
        // before the test touches them.
        return Robolectric.buildActivity(DiscoverCreateTopicActivity.class, intent).setup().get();
    }

    /**
     * The dialog is found by its class name used as the fragment tag. In these tests item 0 is
     * used for places and scenic spots, and item 1 ends up as integral 5 on the stored topic.
     */
    private static void chooseIntegral(DiscoverCreateTopicActivity screen, int item) {
        chooseInDialog(screen.getSupportFragmentManager(), DialogChooseIntegral.class.getName(), item);
    }

    @Test
    public void topicFromDiscoverWithPhotosBodyAndRelatedArticles() throws Exception {
        UserBean me = signUp("13900000001", "阿旅");
        // Both approved titles contain "西湖", so the search later lists exactly these two rows.
        // near is the one that must survive as the single related article.
        int near = approved(me.getId(), "西湖夜游", 0);
        approved(me.getId(), "西湖断桥", 0);
        // The three files fill picker rows 0, 1 and 2, which pick() selects below.
        photo("a.png");
        photo("b.png");
        photo("c.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_discover);
        click(main, R.id.id_floating_action_btn);
        // The floating button opens a dialog; its create-topic entry is what starts the create
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_topic).performClick();
        DiscoverCreateTopicActivity create = open(main, DiscoverCreateTopicActivity.class);
        // A topic started from Discover hides the label row; labels belong to places.
        assertEquals(View.GONE, create.findViewById(R.id.id_rl_labels).getVisibility());

        // Commit checks title, then photos, then related articles, then the body. Each toast below
        // shows the next check failing.
        click(create, R.id.id_tv_commit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.id_et_title, "西湖一日");
        click(create, R.id.id_tv_commit);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        click(create, R.id.id_ll_upload_img);
        pick(create, 0, 1, 2);
        // The count label changes only after the picked photos have been handled, so the test
        // waits for "3张" rather than asserting at once.
        waitUntil(() -> "3张".equals(text(create, R.id.id_tv_pic_count)));

        click(create, R.id.id_checkbox);
        click(create, R.id.id_tv_add_article);
        DiscoverSearchActivity search = open(create, DiscoverSearchActivity.class);
        type(search, R.id.id_et_search, "西湖");
        ((EditText) search.findViewById(R.id.id_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list holds both approved matches once the asynchronous search has answered.
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount() == 2);
        row(search.findViewById(R.id.id_recyclerview), 0).findViewById(R.id.id_checkbox).performClick();
        row(search.findViewById(R.id.id_recyclerview), 1).findViewById(R.id.id_checkbox).performClick();
        click(search, R.id.id_tv_confirm);
        // Returns the search screen's result to the create screen, as its activity result would.
        answer(create, search);
        click(create, R.id.id_tv_commit);
        // Commit is still refused with both articles added. Toggling row 1's checkbox on the topic
        // screen leaves one, and that is what the backend stores (see the two articleBriefs
        // assertions).
        assertEquals("请添加相关文章", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.id_recyclerview), 1).findViewById(R.id.id_checkbox).performClick();
        click(create, R.id.id_tv_commit);
        assertEquals("简介不能为空", ShadowToast.getTextOfLatestToast());

        // The body is written into the web editor. The plain content field hides once a body is
        // present, and the wait on that covers the editor's asynchronous update.
        writeBody(create, R.id.ll_webview, "<p>湖边的一天</p>");
        waitUntil(() -> create.findViewById(R.id.id_et_content).getVisibility() == View.GONE);
        click(create, R.id.id_tv_commit);
        chooseIntegral(create, 1);
        waitUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // The list entry gives the new id; info then fetches the full record, including its
        // images, body and related briefs.
        JSONObject topic = info(me.getId(), mine(me).getJSONObject(0).getInt("id"));
        assertEquals("西湖一日", topic.getString("name"));
        assertEquals(0, topic.getInt("classify"));
        assertEquals(5, topic.getInt("integral"));
        // Images are stored as one comma-joined string, so three uploads split into three parts.
        assertEquals(3, topic.getString("images").split(",").length);
        assertEquals("<p>湖边的一天</p>", topic.getString("describes"));
        assertEquals(near, topic.getJSONArray("articleBriefs").getJSONObject(0).getInt("id"));
        assertEquals(1, topic.getJSONArray("articleBriefs").length());
        // Creating the topic also adds a dynamic carrying its title.
        assertTrue(api("dynamic/ownDynamics", "userId", "" + me.getId()).contains("西湖一日"));
    }

    @Test
    public void placeArticleTakesLabelsChosenFromHotTopics() throws Exception {
        UserBean me = signUp("13900000002", "阿山");
        // The first two are classify 0 and the third is classify 1. The label list later offers
        // only the first two, with "古镇" second, so the later-approved "美食" comes first.
        int town = approved(me.getId(), "古镇", 0);
        approved(me.getId(), "美食", 0);
        approved(me.getId(), "老街", 1);
        photo("a.png");
        photo("b.png");
        photo("c.png");
        DiscoverCreateTopicActivity create = createScreen(1);
        // A place (classify 1) hides the related-article section, so the commit below asks for
        // labels instead.
        assertEquals(View.GONE, create.findViewById(R.id.id_ll_relevant).getVisibility());
        type(create, R.id.id_et_title, "乌镇");
        click(create, R.id.id_ll_upload_img);
        pick(create, 0, 1, 2);
        waitUntil(() -> "3张".equals(text(create, R.id.id_tv_pic_count)));
        click(create, R.id.id_tv_commit);
        assertEquals("请选择相关话题", ShadowToast.getTextOfLatestToast());

        // Picks row 0 ("美食"), then row 1 ("古镇") twice. The tag row ends with two children, so
        // picking a label a second time adds nothing.
        for (int item : new int[]{0, 1, 1}) {
            click(create, R.id.id_tv_add_tag);
            TopicSelcActivity labels = open(create, TopicSelcActivity.class);
            RecyclerView list = labels.findViewById(R.id.rv_topic_selc);
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("古镇", ((TextView) row(list, 1).findViewById(R.id.tv_topic_selc_name)).getText());
            row(list, item).performClick();
            answer(create, labels);
        }
        LinearLayout tags = create.findViewById(R.id.id_ll_tag);
        assertEquals(2, tags.getChildCount());
        // Removes the first tag ("美食"), leaving only "古镇". The stored lables value below is
        // therefore just town's id.
        tags.getChildAt(0).findViewById(R.id.img_topic_del).performClick();
        assertEquals("古镇", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText());

        writeBody(create, R.id.id_et_content, "<p>小桥流水</p>");
        waitUntil(() -> create.findViewById(R.id.id_et_content).getVisibility() == View.GONE);
        click(create, R.id.id_tv_commit);
        chooseIntegral(create, 0);
        waitUntil(create::isFinishing);
        JSONObject place = info(me.getId(), mine(me).getJSONObject(0).getInt("id"));
        assertEquals(1, place.getInt("classify"));
        // The backend field is named lables, and it holds the chosen article ids as a string.
        assertEquals("" + town, place.getString("lables"));
    }

    @Test
    public void pickedPhotosAreUploadedToOss() throws Exception {
        signUp("13900000003", "阿图");
        // Four files fill picker rows 0 to 3. pick() takes rows 1 to 3, so the check loop starts
        // at index 1 and skips files[0], which is never uploaded.
        File[] files = {photo("a.png"), photo("b.png"), photo("c.png"), photo("d.png")};
        DiscoverCreateTopicActivity create = createScreen(0);
        // With no photos yet, the left image opens the picker.
        click(create, R.id.id_iv_left_img);
        pick(create, 1, 2, 3);
        waitUntil(() -> "3张".equals(text(create, R.id.id_tv_pic_count)));
        // The upload area hides once the screen holds photos.
        assertEquals(View.GONE, create.findViewById(R.id.id_ll_upload_img).getVisibility());
        for (int i = 1; i < files.length; i++) {
            // The object key comes from the local file path, so each uploaded object can be
            // fetched back from the OSS server and compared byte for byte with its source file.
            byte[] stored = http("GET", OSS + AliYunUploadHelper.getObjectImageKey(files[i].getPath()), null, null);
            assertArrayEquals(Files.readAllBytes(files[i].toPath()), stored);
        }
        // Now that photos exist, the same left image opens the preview instead of the picker.
        click(create, R.id.id_iv_left_img);
        ViewGroup content = create.findViewById(android.R.id.content);
        // The ImageWatcher is attached as the last child of the content view, which is how the
        // test finds it.
        ImageWatcher preview = (ImageWatcher) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Deleting one photo from the preview brings the count from 3 down to 2.
        preview.getChildAt(1).performClick();   // its delete button
        assertEquals("2张", text(create, R.id.id_tv_pic_count));
    }

    @Test
    public void articleFromAWebLinkTakesThePageTitleAndImages() throws Exception {
        UserBean me = signUp("13900000004", "阿链");
        // One image URL is absolute and the other is relative. The stored list must show two.png
        // resolved against the page's own folder: OSS + "pages/trip.html" gives OSS +
        // "pages/two.png".
        String page = "<html><head><title>秋游杭州</title></head><body><img src=\"" + OSS + "one.png\">"
                + "<p>游记</p><img src=\"two.png\"></body></html>";   // a path relative to the page
        // Puts the page onto the OSS server so the app can download and parse it.
        http("PUT", OSS + "pages/trip.html", "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        DiscoverCreateTopicActivity create = createScreen(0);
        click(create, R.id.id_iv_wailian);
        // The controller is kept so the screen can be recreated later while its dialog is open.
        ActivityController<CreateTopicActivity> screen = Robolectric.buildActivity(CreateTopicActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        CreateTopicActivity link = screen.get();
        click(link, R.id.tv_use);
        assertEquals("请输入外链", ShadowToast.getTextOfLatestToast());
        type(link, R.id.edit_url, OSS.replace("http://", "") + "pages/trip.html");
        click(link, R.id.tv_use);
        assertEquals("请输入正确格式的链接", ShadowToast.getTextOfLatestToast());
        type(link, R.id.edit_url, OSS + "pages/trip.html");
        click(link, R.id.tv_use);
        // The points dialog appears only after the page has been fetched and parsed.
        waitUntil(() -> link.getSupportFragmentManager().findFragmentByTag(DialogChooseIntegral.class.getName()) != null);
        // After recreation, the choice made in the restored dialog does not submit: the screen
        // stays open, and the user must tap use again and choose a second time.
        CreateTopicActivity turned = screen.recreate().get();   // turned while the points dialog is open
        chooseInDialog(turned.getSupportFragmentManager(), DialogChooseIntegral.class.getName(), 2);
        assertFalse(turned.isFinishing());
        click(turned, R.id.tv_use);
        waitUntil(() -> turned.getSupportFragmentManager().findFragmentByTag(DialogChooseIntegral.class.getName()) != null);
        chooseInDialog(turned.getSupportFragmentManager(), DialogChooseIntegral.class.getName(), 2);
        waitUntil(turned::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list entry is enough here, since it carries name, images, connectUrl, classify and
        // integral.
        JSONObject article = mine(me).getJSONObject(0);
        assertEquals("秋游杭州", article.getString("name"));
        assertEquals(OSS + "one.png," + OSS + "pages/two.png", article.getString("images"));
        assertEquals(OSS + "pages/trip.html", article.getString("connectUrl"));
        // A link article is stored as classify 2, and item 2 of the points dialog gives integral
        // 10.
        assertEquals(2, article.getInt("classify"));
        assertEquals(10, article.getInt("integral"));
    }

    @Test
    public void linkPagesWithoutTitleOrImageOrMissingAreRefused() throws Exception {
        UserBean me = signUp("13900000005", "阿错");
        // The page has no title and no image, so parsing it fails with the app's retry toast.
        http("PUT", OSS + "pages/empty.html", "text/html", "<html><body><p>空</p></body></html>".getBytes(StandardCharsets.UTF_8));
        CreateTopicActivity link = Robolectric.buildActivity(CreateTopicActivity.class).setup().get();
        type(link, R.id.edit_url, OSS + "pages/empty.html");
        click(link, R.id.tv_use);
        waitUntil(() -> "外链解析异常,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        // none.html was never uploaded, so the download fails and the toast carries the HTTP
        // error.
        type(link, R.id.edit_url, OSS + "pages/none.html");
        click(link, R.id.tv_use);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("HTTP error"));
        assertFalse(link.isFinishing());
        // Neither failure created an article.
        assertEquals(0, mine(me).length());
    }

    @Test
    public void scenicSpotWithPhotosFromTheMapPlusButton() throws Exception {
        UserBean me = signUp("13900000006", "阿景");
        int lake = approved(me.getId(), "湖光", 0);
        // The saved city, latitude and longitude end up in the stored spot: the address becomes
        // city plus street, "杭州市" + "北山街".
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key_city", "杭州市");
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key_latitude", "30.25");
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key_longitude", "120.15");
        photo("a.png");
        photo("b.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment shows the map's add dialog in its child fragment manager under the tag
        // "mapAddDailog".
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        click(main, R.id.img_add);
        // Item 0 starts the scenic screen straight into the picker. Backing out of the picker with
        // nothing chosen finishes the scenic screen.
        chooseInDialog(home.getChildFragmentManager(), "mapAddDailog", 0);
        CreateScenicActivity cancelled = open(main, CreateScenicActivity.class);
        Activity picker = open(cancelled, PictureSelectorActivity.class);
        picker.onBackPressed();
        answer(cancelled, picker);
        assertTrue(cancelled.isFinishing());

        click(main, R.id.img_add);
        // Item 1 opens the scenic form without the picker.
        chooseInDialog(home.getChildFragmentManager(), "mapAddDailog", 1);
        CreateScenicActivity scenic = open(main, CreateScenicActivity.class);
        // Save checks name, then description, then photos, then topic. Each toast below shows the
        // next check failing.
        click(scenic, R.id.tv_save);
        assertEquals("请输入地点名称", ShadowToast.getTextOfLatestToast());
        type(scenic, R.id.edit_name, "断桥残雪");
        click(scenic, R.id.tv_save);
        assertEquals("请输入地点描述", ShadowToast.getTextOfLatestToast());
        type(scenic, R.id.edit_dec, "冬天的断桥");
        type(scenic, R.id.edit_address, "北山街");
        click(scenic, R.id.tv_save);
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());
        // Grid row 0 is the add cell. After two photos are picked the grid holds three items: two
        // photos and the add cell.
        row(scenic.findViewById(R.id.recyclerView), 0).performClick();
        pick(scenic, 0, 1);
        RecyclerView grid = scenic.findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        click(scenic, R.id.tv_save);
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        click(scenic, R.id.layout_topic);
        TopicSelcActivity labels = open(scenic, TopicSelcActivity.class);
        // Only one approved article exists for this user, so the label list has one row.
        waitUntil(() -> ((RecyclerView) labels.findViewById(R.id.rv_topic_selc)).getAdapter().getItemCount() == 1);
        row(labels.findViewById(R.id.rv_topic_selc), 0).performClick();
        answer(scenic, labels);
        click(scenic, R.id.id_checkbox);
        click(scenic, R.id.tv_save);
        chooseInDialog(scenic.getSupportFragmentManager(), DialogChooseIntegral.class.getName(), 0);
        waitUntil(scenic::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        JSONObject spot = info(me.getId(), mine(me).getJSONObject(0).getInt("id"));
        assertEquals("断桥残雪", spot.getString("name"));
        assertEquals("冬天的断桥", spot.getString("describes"));
        // The stored address is the saved city joined directly to the typed street.
        assertEquals("杭州市北山街", spot.getString("address"));
        assertEquals("30.25", spot.getString("latitude"));
        assertEquals("" + lake, spot.getString("lables"));
        String[] images = spot.getString("images").split(",");
        assertEquals(2, images.length);
        // Uploaded images are stored under the OSS images/ folder.
        assertTrue(images[0].startsWith(OSS + "images/"));
        assertTrue(api("dynamic/ownDynamics", "userId", "" + me.getId()).contains("断桥残雪"));
    }
}
