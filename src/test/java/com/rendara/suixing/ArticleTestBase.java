package com.rendara.suixing;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.rendara.suixing.ui.activity.MyH5ContentActivity;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the article jobs share: backend setup, photos for the gallery, and answering the screens they start. */
abstract class ArticleTestBase extends BackendTestBase {
    /**
     * Both values come from the app's own resources, so the tests reach the same server the app
     * uses.
     */
    static final String SERVER = RuntimeEnvironment.getApplication().getString(R.string.server_url);
    /**
     * The trailing slash lets object paths be appended directly.
     */
    static final String OSS = RuntimeEnvironment.getApplication().getString(R.string.oss_endpoint) + "/";
    /**
     * Flag 0 is Base64.DEFAULT. These image bytes start every photo file.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    /** One HTTP request; returns the answer's body. */
    static byte[] http(String method, String url, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            // The Content-Length comes from body.length, so exactly this many bytes must be
            // written before the answer is read.
            c.setFixedLengthStreamingMode(body.length);
            c.getOutputStream().write(body);
        }
        // getInputStream throws an IOException on an error status, so a failing request fails the
        // test rather than returning an error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Posts the fields form-encoded, as a browser form and the app do. */
    static String form(String url, String... kv) throws IOException {
        StringBuilder f = new StringBuilder();
        // kv alternates name and value, so an odd length throws ArrayIndexOutOfBoundsException.
        // Only the values are URL-encoded; names go in as given.
        for (int i = 0; i < kv.length; i += 2) {
            f.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        byte[] body = f.toString().getBytes(StandardCharsets.UTF_8);
        return new String(http("POST", url, "application/x-www-form-urlencoded", body), StandardCharsets.UTF_8);
    }

    /** The data of a backend API answer. */
    static String api(String path, String... kv) throws Exception {
        JSONObject answer = new JSONObject(form(SERVER + path, kv));
        // The backend's msg is the assertion message, so its reason shows on failure. The code
        // must be the string "200".
        assertEquals(answer.optString("msg"), "200", answer.getString("code"));
        // data is returned as a string; callers parse it as a JSON object or a number.
        return answer.getString("data");
    }

    static JSONObject info(long userId, int id) throws Exception {
        return new JSONObject(api("article/info", "userId", "" + userId, "articleId", "" + id));
    }

    /** An approved article (plain setup through the backend's API: the app has no approve button). */
    static int approved(long userId, String name, int classify, String... more) throws Exception {
        // The image URL comes from the name, e.g. "西湖" gives SERVER + "西湖.png". The pairs in more
        // are appended after these fixed fields.
        String[] kv = {"userId", "" + userId, "name", name, "classify", "" + classify, "images", SERVER + name + ".png"};
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        // addArticle answers with the new article's id.
        int id = Integer.parseInt(api("article/addArticle", all));
        // Status 1 approves the article.
        api("article/auditing", "userId", "" + userId, "arId", "" + id, "status", "1");
        return id;
    }

    /** A small PNG in the app's external Pictures folder, which the picking screen lists by name. */
    static File photo(String name) throws IOException {
        // The picking screen lists this folder.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
            // Appending the name makes each photo's bytes differ, so photos with different names
            // are distinct files.
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Opens the screen `from` started last. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Each call takes the next started intent off the queue, so a second call gets the one
        // after.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the finished screen `to` back to `from`. */
    static void answer(Activity from, Activity to) {
        // Lets the finishing screen's posted work run before checking that it finished.
        ShadowLooper.idleMainLooper();
        assertTrue(to.isFinishing());
        // The result is matched by the intent `to` was started with, so `to` must have been
        // started by `from`.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Picks the gallery rows in the picking screen `from` opened, confirms, and hands the photos back. */
    static void pick(Activity from, int... rows) {
        Activity picker = open(from, PictureSelectorActivity.class);
        ListView list = picker.findViewById(android.R.id.list);
        for (int row : rows) {
            // The row index serves as both position and id; no row view is passed.
            list.performItemClick(null, row, row);
        }
        picker.findViewById(android.R.id.button1).performClick();
        answer(from, picker);
    }

    /** The row of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Measure and layout create holders only for rows inside 1000x5000. A position outside
        // that area gets no holder, and reading its itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes the body in the editor page the screen opens, as the page's form and script do; returns the page. */
    static String writeBody(Activity from, int clickId, String html) throws Exception {
        click(from, clickId);
        MyH5ContentActivity editor = open(from, MyH5ContentActivity.class);
        WebView web = editor.findViewById(R.id.id_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // aId is taken as everything after "aId=", so it must be the last query parameter; the
        // next line checks the full URL.
        String aId = url.substring(url.indexOf("aId=") + 4);
        assertEquals(SERVER + "h5/editor.html?aId=" + aId, url);
        String page = new String(http("GET", url, null, null), StandardCharsets.UTF_8);
        assertTrue(page.contains("value=\"" + aId + "\""));
        // The save answer must contain the page's script call. The shadow WebView runs no script,
        // so the test makes that call itself on the next line.
        assertTrue(form(SERVER + "h5/save", "aId", aId, "body", html).contains("android.saved()"));
        ((MyH5ContentActivity) shadowOf(web).getJavascriptInterface("android")).saved();
        // The editor finishes after saved() on a later pass of the looper, so this waits for it.
        waitUntil(editor::isFinishing);
        return page;
    }

    /** Clicks an item of the list dialog shown under the tag. */
    static void chooseInDialog(FragmentManager fragments, String tag, int item) {
        // Idling first lets the dialog fragment show before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
        dialog.getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }
}
