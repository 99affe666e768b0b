/*
 * Runs the home screen, which holds a native map, a web map page layered above it, a weather panel
 * and an auto-scrolling banner pager. Location fixes from the map centre the camera, persist
 * coordinates and city to SharedPreferences, start a live weather query and ask the presenter for
 * scenic data, whose banners feed the pager. A Handler advances the pager every DELAY_TIME ms
 * through message 1, and banner show/hide calls from the page start or stop that loop. The web
 * page calls back through OnJSInterfaceListener and through intercepted URLs, which open topic
 * details or a navigation dialog.
 */
package com.rendara.suixing.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.rendara.suixing.adapter.RecommendScenicAdapter;
import com.rendara.suixing.bean.HomeBanner;
import com.rendara.suixing.bean.HomeBean;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.interf.OnJSInterfaceListener;
import com.rendara.suixing.presenter.MapPresenter;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.MapFacade;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.utils.WeatherIconUtils;
import com.rendara.suixing.view.MapAddDailog;
import com.rendara.suixing.view.NavigateDailog;
import com.rendara.suixing.view.ScaleTransformer;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeFragment2 extends MapParentFragment implements OnJSInterfaceListener, RecommendScenicAdapter.OnItemClickListener {
    /**
     * Auto-scroll interval for the banner pager, in milliseconds, used by each delayed message 1.
     */
    private final int DELAY_TIME = 5000;
    private static final int LOCATION_PERMISSION_CODE = 100;

    @BindView(R.id.img_map_compass)
    ImageView img_map_compass;
    /**
     * Replaced on every camera change; the compass keeps only the most recent rotation.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Compass angle reached by the previous animation, so the next rotation starts from where the
     * icon was left rather than from 0.
     */
    private float lastBearing;

    @BindView(R.id.img_my_location)
    ImageView img_my_location;

    @BindView(R.id.img_map_type)
    ImageView img_map_type;

    @BindView(R.id.tv_map_type)
    TextView tv_map_type;

    @BindView(R.id.iv_my_head)
    CircleImageView iv_my_head;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_degree)
    TextView tv_degree;

    @BindView(R.id.tv_weather)
    TextView tv_weather;

    @BindView(R.id.img_weather)
    ImageView img_weather;

    @BindView(R.id.id_rl_banner)
    RelativeLayout id_rl_banner;

    @BindView(R.id.web_view)
    WebView webView;

    private RecommendScenicAdapter recommendScenicAdapter;
    private UserBean userBean;
    /**
     * The view pager must be set up first because it creates mHandler, which initScenic and the
     * banner callbacks use.
     */
    @Override
    protected void initView() {
        super.initView();
        initViewPager();
        initGoogleMap();

        requestPermission();
    }

    private void initViewPager() {
        recommendScenicAdapter = new RecommendScenicAdapter(getActivity());
        view_pager.setAdapter(recommendScenicAdapter);
        view_pager.setPageTransformer(false, new ScaleTransformer());

        mHandler = new MyHandler();
    }

    /**
     * Checks the whole LOCATION group but requests only fine location; the answer arrives in
     * onRequestPermissionsResult because the fragment's own requestPermissions is used.
     */
    protected void requestPermission() {
        boolean hasPermission = AndPermission.hasPermissions(this, Permission.Group.LOCATION);
        if (!hasPermission) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onItemClickListener(int position) {
        // The facade takes the banner type first and then its id; position indexes homeBanners,
        // the same list handed to the adapter in initScenic.
        MapFacade.goToTopDetailsActivityOrOutConnectUrlActivity(getActivity(), homeBanners.get(position).getType(), homeBanners.get(position).getId(), homeBanners.get(position).getIntegral(), 1, homeBanners.get(position).getConnectUrl());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When granted, turning on the map's my-location layer is what later drives
        // onMyLocationChange.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("home", "定位权限已获取");
            aMap.setMyLocationEnabled(true);
        } else {
            // Without permission there will be no fix, so for a logged-in user the scenic request
            // and the web map fall back to the MapFacade default coordinates.
            if (userBean != null) {
                mPresenter.requestScenic(userBean.getId(), "" + MapFacade.latitude, "" + MapFacade.longitude);
                center_latLng = new LatLng(MapFacade.latitude, MapFacade.longitude);
                showGoogleMap();
            }

            Log.i("home", "定位权限被拒绝");
            // After a denial, false here means the user chose not to be asked again; that case is
            // only logged.
            boolean tip = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (!tip) {
                Log.i("home", "false 勾选了不再询问，并引导用户去设置中手动设置");
            }

        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        recommendScenicAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A null user leaves the default avatar, and the location callbacks then skip the scenic
        // request.
        userBean= UserUtil.getUser();
        if (userBean!=null){
            GlideUtils.loadHeadImage(getActivity(), userBean.getHeadPortrait(), iv_my_head);
        }
        mPresenter = new MapPresenter(this);
    }

    @Override
    public void initBanner(List<HomeBanner> homeBanners) {
        id_rl_banner.setVisibility(View.VISIBLE);
    }

    private List<HomeBanner> homeBanners;

    @Override
    public void initScenic(HomeBean homeBean) {
        // An empty or null banner list leaves the pager and its timer untouched.
        if (homeBean.getBanner() != null && homeBean.getBanner().size() > 0) {
            id_rl_banner.setVisibility(View.VISIBLE);
            homeBanners = homeBean.getBanner();
            recommendScenicAdapter.setData(homeBanners);
            // Starts far from item 0 at a multiple of the banner count, e.g. 3 banners gives item
            // 300.
            view_pager.setCurrentItem(homeBanners.size() * 100);
            // Clearing a pending tick before scheduling keeps a single auto-scroll loop when
            // scenic data arrives more than once.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
        }

    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Called for every camera move, so the compass tracks rotation as it happens; zoom is
        // recorded alongside.
        startIvCompass(cameraPosition.bearing);
        zoom = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }


    /**
     * True until the first my-location fix has been handled.
     */
    private boolean is_first = true;

    @Override
    public void onMyLocationChange(Location location) {

        // Every fix updates center_latLng, which the my-location button and the web map read; the
        // rest runs only once.
        center_latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (is_first) {
            // Coordinates are stored as strings, e.g. 30.25 becomes "30.25".
            SharedPreferencesUtils.putString(getContext(), "key_latitude", center_latLng.latitude + "");
            SharedPreferencesUtils.putString(getContext(), "key_longitude", center_latLng.longitude + "");

            if (userBean != null) {
                mPresenter.requestScenic(userBean.getId(), String.valueOf(center_latLng.latitude), String.valueOf(center_latLng.longitude));
                showGoogleMap();

            }
            // Moves the camera to zoom 15 with no tilt and north up, centred on the fix.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(center_latLng, 15, 0, 0));
            aMap.moveCamera(mCameraUpdate);
            is_first = false;
        }
    }


    private String city;
    private String mCurrentAddress;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // City and address are kept for the add dialog and the navigation dialogs, and persisted
        // before the weather query starts.
        city = aMapLocation.getCity();
        mCurrentAddress = aMapLocation.getAddress();
        tv_city.setText(city);
        putCityInfoToSP();
        // A new live-weather query for the city runs asynchronously; its result lands in
        // onWeatherLiveSearched.
        weatherSearchQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(weatherSearchQuery);
        weatherSearch.searchWeatherAsyn();

    }

    private void putCityInfoToSP() {
        SharedPreferencesUtils.putString(getContext(), "key_city", city);
        SharedPreferencesUtils.putString(getContext(), "KEY_ADDRESS", mCurrentAddress);
    }


    private WeatherSearch weatherSearch;
    private WeatherSearchQuery weatherSearchQuery;

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // The panel changes only for a successful code with a live result; otherwise it keeps its
        // previous text.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
                tv_weather.setText(weatherlive.getWeather());
                img_weather.setImageResource(WeatherIconUtils.getWeatherIcon(weatherlive.getWeather()));
                // The temperature string gets a Celsius sign, e.g. "25" shows as "25℃".
                tv_degree.setText(weatherlive.getTemperature() + "℃");
            }
        }
    }


    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }


    private float zoom;

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Removing every pending message stops the auto-scroll from touching the pager once the
        // fragment is gone; nulling the field marks it unusable.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Converts dp to pixels by the screen density, adding 0.5 before truncating so positive
     * results round to nearest, e.g. 15 dp at density 1.5 is 22.5 + 0.5 = 23 px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void search() {
        startActivity(new Intent(getActivity(), DiscoverSearchActivity.class));
    }

    private MapAddDailog mapAddDailog;

    @OnClick({R.id.img_search, R.id.img_map_compass, R.id.img_add, R.id.img_my_location, R.id.layout_sear, R.id.img_map_type, R.id.iv_my_head})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
            case R.id.layout_sear:
                search();
                break;
            case R.id.iv_my_head: //我的
                startActivity(new Intent(getActivity(), PersonMyInfoActivity.class));
                break;
            case R.id.img_map_compass: //指南针
                clickCompass();
                break;
            case R.id.img_add: //添加景点
                // One dialog instance is reused; the isAdded check stops a second show while it is
                // already on screen.
                if (mapAddDailog == null) {
                    mapAddDailog = new MapAddDailog();
                }
                if (!mapAddDailog.isAdded()) {
                    Bundle bundle = new Bundle();
                    // City is null until the first location callback has run.
                    bundle.putString("city", city);
                    mapAddDailog.setArguments(bundle);
                    mapAddDailog.show(getChildFragmentManager(), "mapAddDailog");
                }
                break;

            case R.id.img_my_location://mylocation
                if (center_latLng != null) {
                    // Asks the page's changeMap function to recentre, passing user id, then
                    // longitude, then latitude; nothing happens before the first fix.
                    webView.loadUrl("javascript:changeMap(" + UserUtil.getUserId() + "," + center_latLng.longitude + "," + center_latLng.latitude + ")");
                }

                break;
            case R.id.img_map_type:


                // mapType holds the current state, so each click flips between the web map and the
                // native map.
                if (mapType == 0) { //0 为2d地图，1为卫星地图
                    showGoogleMap();

                } else {

                    hideGoogleMap();
                }

                break;
        }
    }


    private int mapType = 0; //0 为2d地图，1为卫星地图

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the marker click unconsumed, so the map's default marker handling
        // still runs.
        return false;
    }

    private void clickCompass() {
        // A bearing of 360 degrees points the same way as 0, turning the map back to north up.
        aMap.moveCamera(CameraUpdateFactory.changeBearing(360));
    }

    private void startIvCompass(float bearing) {

        // The icon turns opposite to the map so it keeps pointing north, e.g. a bearing of 30
        // gives 330; fillAfter holds the final angle.
        float mapBearing = 360 - bearing;
        rotateAnimation = new RotateAnimation(lastBearing, mapBearing, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
        rotateAnimation.setFillAfter(true);
        img_map_compass.startAnimation(rotateAnimation);
        lastBearing = mapBearing;
    }

    /**
     * Runs on the main thread when the avatar-change event with this tag arrives, reloading the
     * avatar from the stored user.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChangeHeadSuc")
    public void getEventMessage(String msg) {
        LogUtils.d("收到头像更换成功消息");
        GlideUtils.loadHeadImage(getActivity(), UserUtil.getUser().getHeadPortrait(), iv_my_head);
    }

    private LatLng center_latLng = null;

    /**
     * Loads the home page into the WebView centred on the last fix, or on the MapFacade defaults
     * before any fix, and shows it over the native map with the type toggle and compass hidden.
     */
    private void showGoogleMap() {
        mapType = 1;
        LatLng center = center_latLng != null ? center_latLng : new LatLng(MapFacade.latitude, MapFacade.longitude);
        webView.loadUrl(MapFacade.getHomeUrl(center.longitude, center.latitude));
        img_map_type.setImageResource(R.mipmap.img_map_weixing);
        img_map_type.setVisibility(View.INVISIBLE);
        tv_map_type.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
        img_map_compass.setVisibility(View.GONE);
    }

    /**
     * Hides the WebView, revealing the native map, and resets the toggle icon; mapType goes back
     * to 0.
     */
    private void hideGoogleMap() {
        mapType = 0;
        webView.setVisibility(View.GONE);
        img_map_type.setImageResource(R.mipmap.map_change_type);
        img_map_compass.setVisibility(View.GONE);
    }

    private void initGoogleMap() {
        webView.setWebViewClient(new MyWebviewClient());
        webView.setWebChromeClient(new MyWebchromeClient());
        MapFacade.initWebview(webView, this);
    }


    /**
     * Handles link loads from the map page; only URLs containing the fixed marker host are acted
     * on.
     */
    private class MyWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String clickBack_url) {
            // Query values are taken by position after splitting on "&" and then "=", so the page
            // must send them in this order, e.g. "...id=5&classify=2&integral=10" gives 5, 2 and
            // 10.
            if (!TextUtils.isEmpty(clickBack_url) && clickBack_url.contains("http://www.w3school.com.cn")) {
                if (clickBack_url.contains("detail")) {
                    String args[] = clickBack_url.split("&");

                    if (args != null && args.length >= 3) {
                        String id = args[0].split("=")[1];
                        String classify = args[1].split("=")[1];
                        String integral = args[2].split("=")[1];

                        // Each value must be a plain integer for Integer.parseInt.
                        TopicDetailsActivity.toTopicDetailsActivity(getActivity(), Integer.parseInt(id), Integer.parseInt(classify), Integer.parseInt(integral), 1);
                    }
                } else if (clickBack_url.contains("daohang")) {
                    // The navigation form carries spot id, latitude and longitude in that order;
                    // the dialog gets the destination and the current address as origin.
                    String args[] = clickBack_url.split("&");
                    if (args != null && args.length >= 3) {
                        String spot_id = args[0].split("=")[1];
                        String lat = args[1].split("=")[1];
                        String lon = args[2].split("=")[1];

                        NavigateDailog navigateDailog = new NavigateDailog();
                        Bundle bundle = new Bundle();
                        bundle.putString("lat", lat);
                        bundle.putString("lon", lon);
                        bundle.putString("fAddress", mCurrentAddress);
                        bundle.putString("tAddress", "");
                        navigateDailog.setArguments(bundle);
                        navigateDailog.show(getFragmentManager(), "navigateDailog");
                    }
                }

            }

            // Returning true for every URL keeps the WebView on the current page; intercepted
            // links never load.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Skips the loading indicator when the host activity is already closing.
            if (!getActivity().isFinishing()) {
                showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    private class MyWebchromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The loading indicator is dropped at half progress rather than on page finish.
            if (newProgress >= 50) {
                hideLoading();
            }
        }
    }

    @Override
    public void showBanner() {
        showOrHideBanner(true);
    }

    @Override
    public void hideBanner() {
        showOrHideBanner(false);
    }

    /**
     * Banner calls may come from the web page off the main thread, so the view and handler changes
     * are posted to the UI thread.
     */
    private void showOrHideBanner(final boolean showBanner) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showBanner) {
                    id_rl_banner.setVisibility(View.VISIBLE);
                    // Showing restarts a single auto-scroll loop; hiding clears every pending
                    // message, stopping the loop.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                } else {
                    id_rl_banner.setVisibility(View.GONE);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    @Override
    public void goHere(String lat, String lon, String tAddress) {
        // Uses the last reverse-geocoded address as the starting point; it stays null until
        // onLocationChanged has run.
        MapFacade.showNavigateDialog(lat,lon,tAddress,mCurrentAddress,getFragmentManager());
    }

    @Override
    public void scenicInfo(int id, int classify, String connecturl, int integral, int isIntegral) {
        // Same routing as a banner tap, with classify first and id second as the facade expects.
        MapFacade.goToTopDetailsActivityOrOutConnectUrlActivity(getActivity(),classify,id,integral,isIntegral,connecturl);
    }

    /**
     * Each message 1 advances the pager by one and schedules the next tick, so the loop runs until
     * its messages are removed.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
            mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
        }
    }

    private MyHandler mHandler;
}
