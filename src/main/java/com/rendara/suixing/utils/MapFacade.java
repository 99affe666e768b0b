/*
 * Static helpers for the map and web screens. They open a navigation-choice dialog from
 * destination and current-address strings, and route a topic to either an external H5 screen or
 * the topic detail screen. They also configure and tear down a WebView bridged to JavaScript, and
 * build H5 map page URLs from the h5_host string resource, a fixed map page path and query
 * parameters that include the current user id. A WebView prepared by initWebview exposes its
 * bridge to every page it then loads, and destroyWebview must come last because the view is
 * unusable after destroy().
 */
package com.rendara.suixing.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendara.suixing.App;
import com.rendara.suixing.bean.JSInterface;
import com.rendara.suixing.interf.OnJSInterfaceListener;
import com.rendara.suixing.ui.activity.OutConnectUrlActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.view.NavigateDailog;
import com.smasednk.suidsdg.dfeads.dasf.BuildConfig;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class MapFacade {
    /**
     * Public mutable statics; getNearbyUrl and getHomeUrl take coordinates as parameters and do
     * not read these fields.
     */
    public static double longitude = 116.405285;//经度
    public static double latitude = 39.904989;//纬度


    /**
     * 显示选择导航对话框
     * @param lat               目的地纬度
     * @param lon               目的地经度
     * @param tAddress          目的地地址
     * @param currentAddress    当前位置地址
     * @param fragmentManager   fragmentManager
     */
    public static void showNavigateDialog(String lat, String lon, String tAddress, String currentAddress, FragmentManager fragmentManager) {
        // Values travel as strings: the current address is stored as fAddress and the destination
        // as tAddress, next to lat and lon.
        NavigateDailog navigateDailog = new NavigateDailog();
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lon", lon);
        bundle.putString("fAddress", currentAddress);
        bundle.putString("tAddress", tAddress);
        navigateDailog.setArguments(bundle);
        // The dialog is added under the tag "navigateDailog"; DialogFragment.show commits the
        // fragment transaction itself.
        navigateDailog.show(fragmentManager, "navigateDailog");
    }
    /**
     * 跳转主题详情或跳转h5
     */
    public static void goToTopDetailsActivityOrOutConnectUrlActivity(Activity activity, int classify, int themeId, int integral, int isIntegral, String connectUrl){
        // Only classify 2 opens the external URL screen; every other value goes to the topic
        // detail screen, and connectUrl is not passed there.
        if (classify == 2) {//类型2跳转外链h5
            OutConnectUrlActivity.toOutConnectUrlActivity(activity,themeId, classify, integral, isIntegral,connectUrl);
        }else {
            TopicDetailsActivity.toTopicDetailsActivity(activity, themeId, classify, integral, isIntegral);
        }
    }
    /**
     * 初始化webview
     */
    public static void initWebview(WebView webview, OnJSInterfaceListener onJSInterfaceListener) {
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        final WebChromeClient webChromeClient = new WebChromeClient();
        webview.setWebChromeClient(webChromeClient);
        //允许与js交互
        webview.getSettings().setJavaScriptEnabled(true);
        /*******支持缓存******/
        //开启缓存
        webview.getSettings().setAppCacheEnabled(true);
        //设置缓存的模式
        //优先使用缓存：如果缓存过期则重新获取
        //不使用缓存：全部从网络获取
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //localstorage 仅用于站点配额小于5M，并且仅支持字符串。
        //进行 MB级别的缓存
        //适用于web站点可能使用大于5M的localstorage或sessionstorage。
        //注意：当使用此方法，你可能想使用setAppCachePath()配置应用缓存路径。
        webview.getSettings().setDomStorageEnabled(true);
        /******************/
        webview.getSettings().setDisplayZoomControls(false);
        //这里解决缩放bug
        webview.getSettings().setUseWideViewPort(true);
        // Wide viewport plus overview mode sizes pages with a viewport meta tag to the screen and
        // zooms pages without one out to fit their width.
        webview.getSettings().setLoadWithOverviewMode(true);

        // setWebContentsDebuggingEnabled exists only from API 19; passing BuildConfig.DEBUG allows
        // remote inspection in debug builds only, and the switch is static, so it covers every
        // WebView in the process.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        }

        // Pages see the JSInterface built around the given listener as the global object named
        // android.
        webview.addJavascriptInterface(new JSInterface(onJSInterfaceListener), "android");
    }
    /**
     * 返回附近map的路径
     */
    public static String getNearbyUrl(double longitude, double latitude, int spotCount, String findMapType) {
        // Example: longitude 116.405285, latitude 39.904989, spotCount 10 and findMapType "1" end
        // the query with "&spotCount=10&longitude=116.405285&latitude=39.904989&findMapType=1".
        // Values are concatenated without URL encoding, so findMapType must not contain & or
        // spaces.
        String url = App.getAppContext().getString(R.string.h5_host) + "map/map/map.html?userId=" + UserUtil.getUserId()+ "&spotCount="+spotCount + "&longitude="+ String.valueOf(longitude)+ "&latitude="+ String.valueOf(latitude)+"&findMapType="+findMapType;
        return url;
    }
    /**
     * 返回主页map的路径
     */
    public static String getHomeUrl(double longitude, double latitude) {
        // Same page and userId as getNearbyUrl, but only longitude and latitude are sent, with no
        // spotCount or findMapType.
        String url = App.getAppContext().getString(R.string.h5_host) + "map/map/map.html?userId=" + UserUtil.getUserId()+"&longitude="+ String.valueOf(longitude)+ "&latitude="+ String.valueOf(latitude);
        return url;
    }

    /**
     * 销毁
     * @param webView
     */
    public static void destroyWebview(WebView webView) {
        // Null is accepted and ignored; the page and child views are cleared before destroy().
        if (webView != null) {
            webView.clearView();//清空网页
            webView.removeAllViews();//移除全部视图
            webView.destroy();
        }
    }
}
