/*
 * Shows an H5 map around a given point and reacts to callbacks from that page. The static starter
 * passes coordinates as strings plus a spot count and a map type. initData parses them, falling
 * back to MapFacade's stored position, and loads the URL from MapFacade.getNearbyUrl. This
 * activity, which implements OnJSInterfaceListener, is given to MapFacade.initWebview. Its
 * navigation and detail callbacks move to the UI thread before showing a dialog or opening a page.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.interf.OnJSInterfaceListener;
import com.rendara.suixing.utils.MapFacade;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 附近 / 相关位置的H5地图
 */
public class NearbyMapActivity extends BaseActivity implements OnJSInterfaceListener {
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_SPOT_COUNT = "spotCount";
    private static final String KEY_FIND_MAP_TYPE = "findMapType";

    @BindView(R.id.id_webview)
    WebView webView;

    public static void goToNearbyMapActivity(Activity activity, String latitude, String longitude, int spotCount, String findMapType) {
        Intent intent = new Intent(activity, NearbyMapActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_SPOT_COUNT, spotCount);
        intent.putExtra(KEY_FIND_MAP_TYPE, findMapType);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nearby_map;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.nearby_map_title));
        MapFacade.initWebview(webView, this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A null or unparsable value such as "abc" falls back to MapFacade.latitude; the longitude
        // works the same way.
        double latitude = toDouble(intent.getStringExtra(KEY_LATITUDE), MapFacade.latitude);
        double longitude = toDouble(intent.getStringExtra(KEY_LONGITUDE), MapFacade.longitude);
        // getNearbyUrl takes longitude before latitude. The spot count defaults to 1 when the
        // extra is missing.
        webView.loadUrl(MapFacade.getNearbyUrl(longitude, latitude, intent.getIntExtra(KEY_SPOT_COUNT, 1),
                intent.getStringExtra(KEY_FIND_MAP_TYPE)));
    }

    /**
     * 经纬度为空或格式不对时使用默认位置
     */
    private static double toDouble(String value, double defValue) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defValue;
        }
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void goHere(String latitude, String longitude, String destination) {
        // An empty string is used when no address is stored under "KEY_ADDRESS".
        String currentAddress = SharedPreferencesUtils.getString(getApplicationContext(), "KEY_ADDRESS", "");
        runOnUiThread(() -> MapFacade.showNavigateDialog(latitude, longitude, destination, currentAddress, getSupportFragmentManager()));
    }

    @Override
    public void scenicInfo(int id, int classify, String connecturl, int integral, int isIntegral) {
        runOnUiThread(() -> MapFacade.goToTopDetailsActivityOrOutConnectUrlActivity(this, classify, id, integral, isIntegral, connecturl));
    }

    @Override
    protected void onDestroy() {
        // The WebView is handed to MapFacade before super.onDestroy finishes the activity.
        MapFacade.destroyWebview(webView);
        super.onDestroy();
    }
}
