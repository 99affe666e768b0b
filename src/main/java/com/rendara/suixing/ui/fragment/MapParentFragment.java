/*
 * Hosts a map view as a base screen. It sets up the current-location dot, the gestures and the map
 * listeners, and starts repeating high-accuracy location updates. It also offers helpers to add
 * markers, one of which animates the icon growing in. The map view gets its saved state in
 * onCreateView. initData then gets the map, registers this fragment for map and location callbacks
 * and starts the location client. The resume, pause, save and destroy callbacks pass each
 * lifecycle step on to the map view, which needs all of them to draw and to release its resources.
 */
package com.rendara.suixing.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.weather.WeatherSearch;
import com.rendara.suixing.presenter.MapPresenter;
import com.rendara.suixing.presenter.view.iView.IMapView;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;

/**
 * Abstract: the touch, camera, click, marker, location, load and weather callbacks from these
 * interfaces are not implemented here, so each subclass must supply them.
 */
public abstract class MapParentFragment extends BaseFragment<MapPresenter> implements AMap.OnMapTouchListener,
        AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener, IMapView, AMapLocationListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * Bound from the inflated layout, so it is only usable after super.onCreateView has run and
     * until the bindings are cleared.
     */
    @BindView(R.id.map_view)
    MapView map_view;
    /**
     * Fetched lazily from map_view in initData; protected so subclasses can draw on the same map.
     */
    protected AMap aMap;
    private UiSettings mUiSettings;
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Read by the grow-in animation loop as a second stop condition; the code shown never changes
     * it from 1.
     */
    private int count = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // map_view is used right after this returns, so the layout must already be bound by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The map view must receive onCreate with the saved state before it can show or restore
        // the map.
        map_view.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the map only once, so calling initData again keeps the same map instance.
        if (aMap == null) {
            aMap = map_view.getMap();
        }
        // 自定义系统定位蓝点
       MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Passes the circle colours as alpha 0, which makes the accuracy circle's border and fill
        // fully transparent; only the custom icon stays visible.
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_mylocation_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the location layer only if location permission is already granted; this method
        // never asks for it.
        if (AndPermission.hasPermissions(this, Permission.Group.LOCATION)) {
            aMap.setMyLocationEnabled(true);
        }
        // Starts at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        // Turns off the compass and the built-in location and zoom buttons; pinch-rotate stays on
        // and tilt stays off.
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);//隐藏指南针
        mUiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        mUiSettings.setRotateGesturesEnabled(true);//手势旋转
        mUiSettings.setTiltGesturesEnabled(false);//手势倾斜
        // 初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);

        // Asks for high-accuracy fixes every 10000 ms, which is every 10 s, delivered to this
        // fragment as the location listener.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 更换MapType
     */
    protected void setMapType() {
        // Does nothing before initData has fetched the map.
        if(aMap == null){
            return;
        }
        // Toggles between normal and satellite, so any type other than normal also switches back
        // to normal.
        if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Adds a plain marker with no attached object and no animation; aMap must already exist.
     */
    public void addMarkerToMap(final Bitmap bm, double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        aMap.addMarker(new MarkerOptions().position(latLng).title(String.valueOf("1"))
                .icon(BitmapDescriptorFactory.fromBitmap(bm)));
    }
    /**
     * Attaches object so a marker-click handler can get it back from the marker, then animates the
     * icon in; returns the marker so the caller can keep or remove it.
     */
    public Marker addMarkerToMap(final Bitmap bm, double lat, double lon,Object object) {
        LatLng latLng = new LatLng(lat, lon);
        final Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).
                icon(BitmapDescriptorFactory.fromBitmap(bm)));
        marker.setObject(object);
        growInto(marker);
        return marker;
    }

    // 标记图标从零放大到原始尺寸的动画
    private void growInto(Marker marker) {
        // Hides the marker until the first frame has a non-zero size, so the full-size icon never
        // flashes first.
        marker.setVisible(false);
        // The handler uses the calling thread's looper, so this must run on the main thread for
        // the frames to reach the map.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Bitmap bitMap = marker.getIcons().get(0).getBitmap();
        final int width = bitMap.getWidth();
        final int height = bitMap.getHeight();
        final Interpolator interpolator = new AccelerateInterpolator();
        final float durationInMs = 250;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // AccelerateInterpolator with its default factor returns t squared. For example,
                // at 125 ms of 250, t = 0.5 and the scale is 0.25, so a 100x80 icon draws at
                // 25x20.
                float t = elapsed / durationInMs;
                float interpolatorFloat = interpolator.getInterpolation(t);
                // Clamps the scale once elapsed time passes 250 ms, where t goes above 1.
                if (interpolatorFloat > 1.0f) {
                    interpolatorFloat = 1.0f;
                }
                int scaleWidth = (int) (width * interpolatorFloat);
                int scaleHeight = (int) (height * interpolatorFloat);
                // The first frame usually has elapsed ≈ 0, which gives a 0 size;
                // Bitmap.createScaledBitmap rejects that, so such frames are skipped.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitMap, scaleWidth, scaleHeight, true)));
                    marker.setVisible(true);
                    ArrayList<BitmapDescriptor> list = marker.getIcons();
                    if (list != null && list.size() > 0) {
                        marker.getIcons().get(0).getBitmap();
                    }
                }
                // Posts itself again about every 16 ms while the scale is below 1 and count is
                // under 10.
                if (interpolatorFloat < 1.0 && count < 10) {
                    handler.postDelayed(this, 16);
                } else {
                    // The last frame puts back the original bitmap, so the marker ends at its
                    // exact source size.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitMap));
                    marker.setVisible(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that comes before the view was bound or before initData
        // created the location client.
        if (map_view != null) {
            map_view.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into outState so onCreateView can give it back to
        // map_view.onCreate.
        map_view.onSaveInstanceState(outState);
    }

}
