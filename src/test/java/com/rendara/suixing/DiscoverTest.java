/*
 * Robolectric tests of the Discover tab, article search and the related-article chooser, against
 * articles the backend has approved through DiscoverTestBase.article. Each test seeds articles
 * over HTTP first, then opens a screen and waits for its asynchronous load before reading rows. On
 * Discover, adapter row 0 is a header holding the banner and the nearby places, so topic rows
 * start at 1. Clicks are checked through the intent they start (assertOpens). choose drives the
 * search screen in choose mode and feeds its result back to the topic screen, as the system would.
 */
package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.ui.activity.DiscoverCreateTopicActivity;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 browse the Discover page, J8 search articles, J9 pick related articles. */
public class DiscoverTest extends DiscoverTestBase {

    @Test
    public void discoverShowsHotTopicsBannerAndNearbyPlacesAndOpensThem() throws Exception {
        long me = signUp("13900000001", "山行者").getId();
        // Distances on the nearby list are measured from these saved coordinates.
        SharedPreferencesUtils.putString(App.getAppContext(), "key_latitude", "24.48");   // stored by the home map
        SharedPreferencesUtils.putString(App.getAppContext(), "key_longitude", "118.09");
        MainActivity main = openDiscover();
        View page = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        // Before any article exists, the page shows its empty layout.
        waitUntil(() -> page.findViewById(R.id.id_emptyLayout).getVisibility() == View.VISIBLE);

        // Two topics (classify 0) and two places (classify 1). "鼓浪屿" is about 2 km north of the
        // saved position; "雷峰塔" lies far away.
        int lake = article(me, "西湖夜游", 0, 0, "images", IMG + "a.jpg," + IMG + "b.jpg");
        int temple = article(me, "灵隐寺祈福", 0, 0);
        article(me, "雷峰塔", 1, 0, "latitude", "30.23", "longitude", "120.15");
        int island = article(me, "鼓浪屿", 1, 0, "latitude", "24.498", "longitude", "118.09");
        // One praise puts temple first among the topics, with "1" on its row. The collect on
        // island is set up before the reload.
        api("praise/givePraise", "userId", me, "channelId", temple, "type", 0, "status", 0);
        api("collect/giveCollect", "userId", me, "channelId", island, "type", 1, "status", 0);
        // This event makes the open page reload without the tab being reopened.
        EventManager.post("eventbusupdatediscover", "");
        RecyclerView list = page.findViewById(R.id.id_recyclerview);
        // The two items are the topics only. Adapter row 0 is the header, so items index 0
        // (temple) sits at row 1.
        waitUntil(() -> items(list).size() == 2);
        assertEquals("灵隐寺祈福", ((DiscoverBean.ThemesBean) items(list).get(0)).getName());
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.id_tv_praise)).getText().toString());
        View header = row(list, 0);
        assertEquals("鼓浪屿", ((TextView) header.findViewById(R.id.id_tv_banner_describe)).getText().toString());
        RecyclerView nearby = header.findViewById(R.id.id_recyclerview);
        assertEquals(2, items(nearby).size());
        View first = row(nearby, 0);
        assertEquals("鼓浪屿", ((TextView) first.findViewById(R.id.id_tv_name)).getText().toString());
        // Latitude differs by 24.498 − 24.48 = 0.018° and longitude is equal; 0.018° × about 111
        // km per degree ≈ 2.0 km, shown as "2.0Km".
        assertEquals("2.0Km", ((TextView) first.findViewById(R.id.id_tv_distance)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_labelview).getVisibility());
        assertEquals(View.GONE, row(nearby, 1).findViewById(R.id.id_labelview).getVisibility());

        // The banner's first child is a RecyclerView of pages, and page 1 opens temple as a topic.
        row((RecyclerView) ((ViewGroup) header.findViewById(R.id.convenientBanner)).getChildAt(0), 1).performClick();
        assertOpens(main, temple, 0);
        // Row 2 holds items index 1, the lake topic.
        row(list, 2).performClick();
        assertOpens(main, lake, 0);
        row(nearby, 0).performClick();
        // A nearby place opens the same details screen, but with classify 1.
        assertOpens(main, island, 1);
        click(main, R.id.id_tv_search);
        assertEquals(DiscoverSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreAddsTheNextTopicsUntilThereAreNoMore() throws Exception {
        long me = signUp("13900000002", "背包客").getId();
        // Seventeen topics: the first page shows 15 (waited for below), leaving 2 for the next
        // page.
        for (int i = 1; i <= 17; i++) {
            article(me, "话题" + i, 0, 0);
        }
        MainActivity main = openDiscover();   // no place nearby: the topics alone decide where the list ends
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.id_recyclerview);
        waitUntil(() -> items(list).size() == 15);
        // With the backend down, the load-more request fails.
        stopBackend();
        // Header plus 15 topics fill rows 0 to 15, so row 16 is the load-more row.
        row(list, 16);   // the load-more row comes into view, and its request fails
        waitUntil(() -> "加载失败，请点我重试".equals(((TextView) row(list, 16)).getText().toString()));
        restartBackend();
        row(list, 16).performClick();   // retry: the same page again
        waitUntil(() -> items(list).size() == 17);
        // With 17 topics the footer moves to row 18 (1 header + 17 topics), and it now reports
        // that nothing more remains.
        waitUntil(() -> "没有更多数据".equals(((TextView) row(list, 18)).getText().toString()));
        assertEquals(17, items(list).size());
    }

    @Test
    public void searchListsApprovedMatchesAndOpensOne() throws Exception {
        long me = signUp("13900000003", "游客").getId();
        article(me, "西湖龙井", 0, 0);
        int lake = article(me, "西湖夜游", 1, 0);
        article(me, "故宫", 0, 0);
        // Added but never audited, so search must leave it out even though its name matches.
        api("article/addArticle", "userId", me, "name", "西湖未审", "classify", 0, "integral", 0);
        DiscoverSearchActivity search = Robolectric.setupActivity(DiscoverSearchActivity.class);
        EditText box = search.findViewById(R.id.id_et_search);
        // An empty box is refused with a toast before any request is made.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        box.setText("西湖");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.id_recyclerview);
        // Two approved names contain "西湖". Row 0 is "西湖夜游", the later-created one.
        waitUntil(() -> items(list).size() == 2);
        assertEquals("西湖夜游", ((TextView) row(list, 0).findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals("游客", ((TextView) row(list, 0).findViewById(R.id.id_tv_author)).getText().toString());
        row(list, 0).performClick();
        // The match is a place, so its details open with classify 1.
        assertOpens(search, lake, 1);

        box.setText("长城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match empties the list and shows the no-data toast.
        waitUntil(() -> items(list).isEmpty());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenRelatedArticlesJoinTheNewTopicWithoutDuplicates() throws Exception {
        long me = signUp("13900000004", "写手").getId();
        // 12 + 3 = 15 matches, exactly one search page, so choose() can wait for 15 rows.
        for (int i = 1; i <= 12; i++) {   // a long list: checked rows scroll out of sight
            article(me, "长城第" + i + "段", 0, 0);
        }
        article(me, "长城日出", 0, 0);
        article(me, "长城徒步", 0, 0);
        article(me, "长城夜景", 0, 0);
        Intent create = new Intent().putExtra(DiscoverCreateTopicActivity.KEY_CLASSIFY, 0);
        DiscoverCreateTopicActivity topic = Robolectric.buildActivity(DiscoverCreateTopicActivity.class, create).setup().get();

        // Newest first, row 0 is "长城夜景", row 2 is "长城日出", and row k ≥ 3 is "第(15−k)段": row 7 is
        // 第8段 and row 14 is 第1段. The chosen list keeps list order (0, 7, 14), not click order.
        choose(topic, 0, 14, 7);   // checked at the top, then down to the end and back
        RecyclerView chosen = topic.findViewById(R.id.id_recyclerview);
        assertEquals(3, items(chosen).size());
        // Row 0 was already chosen and is not added twice; row 2 ("长城日出") is added at the end,
        // giving four.
        choose(topic, 0, 2);
        List<String> names = new ArrayList<>();
        for (Object bean : items(chosen)) {
            names.add(((TopicConversationBean) bean).getName());
        }
        assertEquals("[长城夜景, 长城第8段, 长城第1段, 长城日出]", names.toString());
    }

    /** Searches "长城" in choose mode, checks the rows and confirms; the result goes back to the topic screen. */
    private static void choose(Activity topic, int... rows) {
        click(topic, R.id.id_tv_add_article);
        // Taken from the for-result queue, so the result can be delivered against the same request
        // intent.
        Intent intent = shadowOf(topic).getNextStartedActivityForResult().intent;
        DiscoverSearchActivity search = Robolectric.buildActivity(DiscoverSearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.id_et_search);
        box.setText("长城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.id_recyclerview);
        waitUntil(() -> items(list).size() == 15);
        click(search, R.id.id_tv_confirm);
        // Confirming with nothing checked only toasts and leaves the screen open.
        assertEquals("请勾选文章", ShadowToast.getTextOfLatestToast());
        for (int position : rows) {
            row(list, position).findViewById(R.id.id_checkbox).performClick();
        }
        click(search, R.id.id_tv_confirm);
        assertTrue(search.isFinishing());
        // Delivers the search screen's result to the topic screen, keyed by the same intent the
        // topic screen sent.
        shadowOf(topic).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /**
     * The -1 default for classify means a missing extra fails the check even when classify 0 is
     * expected. A missing themeId reads as 0.
     */
    private static void assertOpens(Activity from, int id, int classify) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("themeId", 0));
        assertEquals(classify, intent.getIntExtra("classify", -1));
    }
}
