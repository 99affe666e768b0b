/*
 * Robolectric tests drive the app's map, search, create and about screens against a local backend.
 * Each test signs up with its own phone number, creates places through the backend's form API, and
 * fixes the device position with a shadowed location manager and geocoder. It then launches
 * activities and checks views, the WebView's last loaded URL, dialogs, toasts and started intents.
 * Robolectric only records started activities, so a test that follows a step takes the next
 * started intent and builds that activity itself. H5 map URLs the app loads are fetched again over
 * HTTP to check which places the backend lists and in what order.
 */
package com.rendara.suixing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rendara.suixing.bean.JSInterface;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.ui.fragment.HomeFragment;
import com.rendara.suixing.ui.activity.AboutAppActivity;
import com.rendara.suixing.ui.activity.CreateDynamicActivity;
import com.rendara.suixing.ui.activity.CreateScenicActivity;
import com.rendara.suixing.ui.activity.CreateTopicActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.NearbyMapActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.RegistProvisionActivity;
import com.rendara.suixing.ui.activity.SearchLocationActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 home map (nearby places, banner), J50 locate me / weather / H5 map, J51 navigate, J52 nearby map,
 * J53 search a location, J58 about the app, and the home map's "+".
 */
@Config(shadows = HomeMapTest.DeviceGeocoder.class)
public class HomeMapTest extends BackendTestBase {

    /** The device's geocoder: it names the city and street of any position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Reporting the geocoder as present lets the app use it at all under Robolectric.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored, so every lookup gets the same single address.
            // Its locality is the city the tests expect in tv_city and in the "+" dialog title.
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setAddressLine(0, "北京市东城区东长安街");
            return Collections.singletonList(address);
        }
    }

    /**
     * Of the three places, only the two approved ones may appear; 故宫 stays pending because place()
     * skips the auditing call for it.
     */
    @Test
    public void homeMapShowsNearbyPlacesAndTheBanner() throws Exception {
        UserBean me = signUp("13800000021", "旅人");
        int near = place(me, "天安门", "39.9087", "116.3975", true);
        place(me, "长城", "40.4319", "116.5704", true);
        place(me, "故宫", "39.9163", "116.3972", false);
        deviceAt(39.9042, 116.4074);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.id_rl_banner).getVisibility() == View.VISIBLE);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Two approved places should give more than one banner page; waiting only for visibility
        // could read an empty pager.
        waitUntil(() -> pager.getChildCount() > 1);
        List<String> names = new ArrayList<>();
        View tapped = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            names.add(((TextView) page.findViewById(R.id.tv_dec)).getText().toString());
            if (names.get(i).equals("天安门")) {
                tapped = page.findViewById(R.id.img_bg);
            }
        }
        // The assertion message carries the page names, so a failure shows what the banner
        // actually listed.
        assertTrue(names.toString(), names.contains("长城") && !names.contains("故宫"));
        tapped.performClick();
        // Clicking a banner page only records the intent; the detail activity is never started
        // here.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(near, detail.getIntExtra("themeId", 0));
        WebView web = main.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_map_type).getVisibility());   // the map type button's word goes with it
        String url = shadowOf(web).getLastLoadedUrl();
        // The map URL puts longitude before latitude, using the device fix from deviceAt rather
        // than the place coordinates.
        assertEquals(main.getString(R.string.h5_host) + "map/map/map.html?userId=" + me.getId()
                + "&longitude=116.4074&latitude=39.9042", url);
        String page = http(url);
        // From the device at (39.9042, 116.4074), 天安门 is about 0.005° north and 0.01° west, while
        // 长城 is about 0.53° north, so 天安门 must come first and the pending 故宫 not at all.
        assertTrue(page.indexOf("天安门") > 0 && page.indexOf("天安门") < page.indexOf("长城") && !page.contains("故宫"));
    }

    @Test
    public void homeMapLocatesMeAndShowsTheWeather() throws Exception {
        UserBean me = signUp("13800000022", "旅人");
        deviceAt(39.9042, 116.4074);
        // A controller is kept, not just the activity, so the test can later pause, stop and
        // destroy the page.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_weather)).length() > 0);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("晴", ((TextView) main.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("20℃", ((TextView) main.findViewById(R.id.tv_degree)).getText().toString());
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(39.9163);
        moved.setLongitude(116.3972);
        // A fresh fix is pushed to the app's location listeners; the next my-location click must
        // use it, not the first fix.
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(moved);
        waitUntil(() -> true);
        click(main, R.id.img_my_location);
        WebView web = main.findViewById(R.id.web_view);
        // The map is recentred in place through a JavaScript call with the user id, longitude and
        // latitude, rather than by reloading the page.
        assertEquals("javascript:changeMap(" + me.getId() + ",116.3972,39.9163)", shadowOf(web).getLastLoadedUrl());
        // The page is torn down before the second fix arrives; the test only requires that the
        // later update causes no failure.
        home.pause().stop().destroy();
        moved.setLatitude(39.9087);
        // 11_000_000_000 ns is 11 seconds added to the fix's timestamp.
        moved.setElapsedRealtimeNanos(moved.getElapsedRealtimeNanos() + 11_000_000_000L);   // past the update interval
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(moved);
        waitUntil(() -> true);   // the closed page hears no more of the location client
    }

    @Test
    public void homeMapWithoutLocationUsesTheDefaultPlace() throws Exception {
        UserBean me = signUp("13800000023", "旅人");
        place(me, "天安门", "39.9087", "116.3975", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> true);
        WebView web = main.findViewById(R.id.web_view);
        // With no location permission or fix, the map opens at these default coordinates.
        String beijing = main.getString(R.string.h5_host) + "map/map/map.html?userId=" + me.getId() + "&longitude=116.405285&latitude=39.904989";
        click(main, R.id.img_map_type);   // before any location fix
        assertEquals(beijing, shadowOf(web).getLastLoadedUrl());
        click(main, R.id.img_map_compass);
        // The compass click is checked only by the kind of animation attached to it.
        assertTrue(main.findViewById(R.id.img_map_compass).getAnimation() instanceof RotateAnimation);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The pending permission request is answered as denied, using its own request code and
        // permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The banner still loads after denial, and the map URL stays at the default place.
        waitUntil(() -> main.findViewById(R.id.id_rl_banner).getVisibility() == View.VISIBLE);
        assertEquals(beijing, shadowOf(web).getLastLoadedUrl());

        HomeFragment old = new HomeFragment();   // the earlier home page: its web map, before and after a fix
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, old).commitNow();
        WebView oldWeb = old.getView().findViewById(R.id.web_view);
        old.getView().findViewById(R.id.img_map_type).performClick();
        assertEquals(beijing, shadowOf(oldWeb).getLastLoadedUrl());
        deviceAt(39.9042, 116.4074);
        // deviceAt has just granted permission and set a fix, so the granted result lets the old
        // page reload its map at the device position.
        old.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> shadowOf(oldWeb).getLastLoadedUrl().endsWith("&longitude=116.4074&latitude=39.9042"));
        assertEquals(main.getString(R.string.h5_host) + "map/map/map.html?userId=" + me.getId()
                + "&longitude=116.4074&latitude=39.9042", shadowOf(oldWeb).getLastLoadedUrl());
    }

    @Test
    public void goHereOffersMapsAppsAndHandsThemTheRoute() throws Exception {
        signUp("13800000024", "旅人");
        deviceAt(39.9042, 116.4074);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_weather)).length() > 0);
        // The page's JavaScript bridge is registered under the name "android"; calling it directly
        // stands in for a tap inside the H5 map.
        JSInterface page = (JSInterface) shadowOf((WebView) main.findViewById(R.id.web_view)).getJavascriptInterface("android");
        page.goHere("39.9087", "116.3975", "天安门");
        waitUntil(() -> true);
        // The dialog tag is looked up exactly as the app spells it.
        AlertDialog dialog = dialog(main, "navigateDailog");
        assertEquals("导航到天安门", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The first option's maps app has no package installed, so choosing it only shows a toast.
        choose(dialog, 0);
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Route");
        ShadowPackageManager apps = shadowOf(main.getPackageManager());
        // An activity in the second option's package that handles VIEW intents with its URI scheme
        // makes that app appear installed.
        apps.addActivityIfNotPresent(baidu);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        apps.addIntentFilterForActivity(baidu, filter);
        page.goHere("39.9087", "116.3975", "天安门");
        waitUntil(() -> true);
        choose(dialog(main, "navigateDailog"), 1);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The destination parameter holds latitude, then longitude, then the name given to goHere.
        assertEquals("latlng:39.9087,116.3975|name:天安门", route.getData().getQueryParameter("destination"));
    }

    @Test
    public void nearbyMapFromDiscoverListsPlacesNearMe() throws Exception {
        UserBean me = signUp("13800000025", "旅人");
        int near = place(me, "天安门", "39.9087", "116.3975", true);
        place(me, "长城", "40.4319", "116.5704", true);
        deviceAt(39.9042, 116.4074);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_weather)).length() > 0);
        ((RadioButton) main.findViewById(R.id.main_tab_discover)).performClick();
        // The discover tab's content loads asynchronously, so the map entry is polled for until it
        // exists.
        waitUntil(() -> main.findViewById(R.id.id_ll_map) != null);
        click(main, R.id.id_ll_map);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The nearby map is built from the captured intent so that it receives whatever extras the
        // discover tab passed.
        NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, open).setup().get();
        WebView web = map.findViewById(R.id.id_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(map.getString(R.string.h5_host) + "map/map/map.html?userId=" + me.getId()
                + "&spotCount=10&longitude=116.4074&latitude=39.9042&findMapType=topicLoactionMap", url);
        String page = http(url);
        assertTrue(page.indexOf("天安门") > 0 && page.indexOf("天安门") < page.indexOf("长城"));
        ((JSInterface) shadowOf(web).getJavascriptInterface("android")).scenicInfo("" + near, "1", "", "0", "2");
        waitUntil(() -> true);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(near, detail.getIntExtra("themeId", 0));
    }

    @Test
    public void pageMapShowsItsOwnPlaceOrTheDefaultWithoutOne() throws Exception {
        UserBean me = signUp("13800000029", "旅人");
        int spot = place(me, "天安门", "39.9087", "116.3975", true);
        place(me, "长城", "40.4319", "116.5704", true);
        // A topic (classify 0) has no coordinates, unlike the places built by place(), and is
        // approved straight away.
        String topic = http("article/addArticle", "userId", "" + me.getId(), "name", "北京一日", "classify", "0", "integral", "0");
        topic = new JsonParser().parse(topic).getAsJsonObject().get("data").getAsString();
        http("article/auditing", "userId", "" + me.getId(), "arId", topic, "status", "1");
        // The place page centres on its own coordinates; the topic page has none, so it uses the
        // default place and the relatedLactionMap mode. Both ask for one spot.
        String[] expected = {"&spotCount=1&longitude=116.3975&latitude=39.9087&findMapType=topicLoactionMap",
                "&spotCount=1&longitude=116.405285&latitude=39.904989&findMapType=relatedLactionMap"};
        int[] pages = {spot, Integer.parseInt(topic)};
        for (int i = 0; i < 2; i++) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
                    .putExtra("themeId", pages[i]).putExtra("classify", 1 - i).putExtra("isintegral", 2);
            TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, open).setup().get();
            waitUntil(() -> ((TextView) details.findViewById(R.id.id_tv_name)).length() > 0);
            // A place page opens its map from its location text, a topic page from its
            // related-location row.
            click(details, i == 0 ? R.id.id_tv_location : R.id.id_ll_relative_location);
            NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
            String url = shadowOf((WebView) map.findViewById(R.id.id_webview)).getLastLoadedUrl();
            assertEquals(map.getString(R.string.h5_host) + "map/map/map.html?userId=" + me.getId() + expected[i], url);
            String page = http(url);
            // Each page's map lists 天安门 but not 长城.
            assertTrue(page.contains("天安门") && !page.contains("长城"));
        }
    }

    @Test
    public void searchLocationPicksAPlaceForTheNewPost() throws Exception {
        signUp("13800000026", "旅人");
        deviceAt(39.9042, 116.4074);
        CreateDynamicActivity post = Robolectric.setupActivity(CreateDynamicActivity.class);
        click(post, R.id.id_ll_location);
        Intent open = shadowOf(post).getNextStartedActivity();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, open).setup().get();
        EditText field = search.findViewById(R.id.id_et_search);
        // Searching with an empty field is refused with a toast and sends no query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        RecyclerView list = search.findViewById(R.id.id_recyclerview);
        field.setText("故宫");
        // Typing alone already fills the adapter with one result; the search action then must bind
        // it into a visible row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getChildCount() == 1 && "故宫".equals(((TextView) list.getChildAt(0).findViewById(R.id.id_tv_title)).getText().toString()));
        list.getChildAt(0).performClick();
        waitUntil(search::isFinishing);
        // The expected text is the result's title followed by the same address line the geocoder
        // shadow returns.
        assertEquals("故宫北京市东城区东长安街", ((TextView) post.findViewById(R.id.id_tv_location)).getText().toString());
    }

    @Test
    public void aboutAppFromThePersonalCentre() throws Exception {
        signUp("13800000027", "旅人");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> true);
        click(main, R.id.iv_my_head);
        PersonMyInfoActivity me = Robolectric.buildActivity(PersonMyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(me, R.id.tv_my_center_about);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        click(about, R.id.st_agreement);
        assertEquals(RegistProvisionActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        click(about, R.id.st_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // rating button must catch that case and show its toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        click(about, R.id.st_goscore);
        assertEquals("尚未安装应用市场，无法评分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusOpensTheCreateScreens() throws Exception {
        signUp("13800000028", "旅人");
        deviceAt(39.9042, 116.4074);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_weather)).length() > 0);
        // The first two menu items both open the scenic screen; only the first passes type
        // "photo", which tells them apart.
        String[] expected = {CreateScenicActivity.class.getName(), CreateScenicActivity.class.getName(), CreateTopicActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            click(main, R.id.img_add);
            AlertDialog dialog = dialog(main, "mapAddDailog");
            assertEquals("在北京市添加", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            choose(dialog, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i], next.getComponent().getClassName());
            assertEquals(i == 0 ? "photo" : null, next.getStringExtra("type"));
        }
    }

    /**
     * Finds a dialog fragment by tag, first on the activity and then among the children of the
     * fragment in main_container. If neither has it, the chained lookup throws
     * NullPointerException.
     */
    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        waitUntil(() -> true);
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (shown == null) {
            shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)
                    .getChildFragmentManager().findFragmentByTag(tag);
        }
        // The cast assumes the fragment built an AlertDialog.
        return (AlertDialog) shown.getDialog();
    }

    private static void choose(AlertDialog dialog, int which) {
        ListView items = dialog.getListView();
        // The row view is built from the adapter and clicked with its position and id both equal
        // to which, as a tap on that list item would do.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        waitUntil(() -> true);
    }

    /** The device has location permission and stands at (latitude, longitude). */
    private static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permission are granted, so code that checks either one passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current wall-clock time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Setup through the backend's API: a place of the user's, approved or left pending. */
    private static int place(UserBean owner, String name, String latitude, String longitude, boolean approved) throws Exception {
        // The place is a classify 1 article whose address is its name. The backend answers with
        // JSON whose data field holds the new id as a string.
        String id = http("article/addArticle", "userId", "" + owner.getId(), "name", name, "classify", "1",
                "latitude", latitude, "longitude", longitude, "address", name, "integral", "0");
        id = new JsonParser().parse(id).getAsJsonObject().get("data").getAsString();
        // Without the auditing call the place stays pending, and the map and banner must not show
        // it.
        if (approved) {
            http("article/auditing", "userId", "" + owner.getId(), "arId", id, "status", "1");
        }
        // A non-numeric id makes parseInt throw, failing the test at setup.
        return Integer.parseInt(id);
    }

    /** GET of a full URL, or POST of form fields to a backend path. */
    private static String http(String where, String... fields) throws Exception {
        // Full URLs are fetched as given; any other path is resolved against the local backend's
        // base URL.
        URL url = new URL(where.startsWith("http") ? where : "http://127.0.0.1:18080/" + where);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Without fields this stays a GET; writing a body after setDoOutput(true) turns it into a
        // POST.
        if (fields.length > 0) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // Fields alternate name and value. Only values are URL-encoded, and an odd count
                // overruns the array on the last name.
                form.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes the whole body one token. An error status makes getInputStream
        // throw, and an empty body makes next() throw NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }
}
