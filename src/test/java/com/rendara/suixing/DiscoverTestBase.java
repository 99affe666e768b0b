package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.utils.HuanXinHelper;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Articles for the Discover and article-page jobs: created and approved through the backend's HTTP API as plain
 * setup (creating them is another job's test); users still sign up through the app.
 */
public abstract class DiscoverTestBase extends BackendTestBase {
    /**
     * Prefix for image URLs put into article fields.
     */
    static final String IMG = "http://127.0.0.1:18081/img/";

    /** No one is logged in to the IM stand-in, which outlives each test's reset, before or after a test. */
    @Before
    @After
    public void logoutFromIm() {
        // Runs before and after each test, so no test starts with a logged-in IM session left over
        // from another.
        logout();
    }

    /** Posts the form fields to the backend and returns the envelope's data. */
    static JsonElement api(String path, Object... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields come as name, value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded, so names must be plain.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The "\A" delimiter reads the whole body as one token, and an empty body makes next()
            // throw. The result is null when the envelope has no data member.
            return new Gson().fromJson(in.useDelimiter("\\A").next(), JsonObject.class).get("data");
        }
    }

    /** An approved article: author, name, classify, points to unlock it, then more addArticle fields. */
    static int article(long author, String name, int classify, int integral, Object... more) throws IOException {
        // tempId and isDynamic default to 0. Extra fields are appended after them, so a repeated
        // name is sent twice.
        List<Object> fields = new ArrayList<>(Arrays.asList("userId", author, "name", name, "classify", classify,
                "integral", integral, "tempId", 0, "isDynamic", 0));
        fields.addAll(Arrays.asList(more));
        int id = api("article/addArticle", fields.toArray()).getAsInt();
        // Status 1 approves the article. Unapproved ones stay out of Discover and search, as the
        // search test shows.
        api("article/auditing", "userId", author, "arId", id, "status", 1);
        return id;
    }

    /** The app's own logout (HuanXin and the stored user), before the next user signs up. */
    static void logout() {
        HuanXinHelper.getInstance().logout(true, null);
    }

    /** MainActivity on its Discover tab, once the page has loaded. */
    static MainActivity openDiscover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_discover);
        return main;
    }

    /** The screen the activity started, checked and set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at the adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The looper has to run after scrolling for the row to be laid out. Before that the holder
        // is null and itemView throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<?> items(RecyclerView list) {
        // getData holds only the data items, without header or footer rows, so list positions can
        // be offset from data indexes.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
