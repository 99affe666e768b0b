/*
 * Runs the home screen: a clustered AMap of scenic spots, a banner pager of recommended spots,
 * live weather for the located city, and a WebView map page that can replace the native map.
 * initView sets up the pager and asks for location permission, and initData loads the user and
 * builds the MapPresenter and ClusterOverlay. The first location fix, or the fallback coordinates
 * after a denial, requests spots through the presenter; initScenic then fills the pager and feeds
 * cluster items to the overlay. The overlay calls back into getDrawAble and onClick, which share
 * is_navigate, navigateId, big_marker and litter_marker to swap one spot's small marker for a
 * larger card marker.
 */
package com.rendara.suixing.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.rendara.suixing.adapter.RecommendScenicAdapter;
import com.rendara.suixing.bean.HomeBanner;
import com.rendara.suixing.bean.HomeBean;
import com.rendara.suixing.bean.MapScenic;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.map.Cluster;
import com.rendara.suixing.map.ClusterClickListener;
import com.rendara.suixing.map.ClusterItem;
import com.rendara.suixing.map.ClusterOverlay;
import com.rendara.suixing.map.ClusterRender;
import com.rendara.suixing.map.RegionItem;
import com.rendara.suixing.presenter.MapPresenter;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.PersonMyInfoActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.BitmapUtils;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.StringUtil;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.utils.WeatherIconUtils;
import com.rendara.suixing.view.MapAddDailog;
import com.rendara.suixing.view.NavigateDailog;
import com.rendara.suixing.view.ScaleTransformer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Deprecated
public class HomeFragment extends MapParentFragment implements ClusterRender, ClusterClickListener{

    @BindView(R.id.img_my_location)
    ImageView img_my_location;
    @BindView(R.id.img_map_compass)
    ImageView img_map_compass;
    @BindView(R.id.img_map_type)
    ImageView img_map_type;
    @BindView(R.id.tv_map_type)
    TextView tv_map_type;
    @BindView(R.id.img_weather)
    ImageView img_weather;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.iv_my_head)
    CircleImageView iv_my_head;
    @BindView(R.id.tv_degree)
    TextView tv_degree;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Guards onMyLocationChange so that saving the coordinates, requesting spots and moving the
     * camera happen for the first fix only.
     */
    private boolean is_first = true;
    /**
     * Stays null until a location fix or the denial fallback sets it; the my-location button does
     * nothing while it is null, and showGoogleMap substitutes fixed coordinates.
     */
    private LatLng center_latLng=null;

    private String city;
    private String adress;
    /**
     * Last camera zoom; the overlay's camera listener compares each new zoom with it to spot
     * zooming out, and the my-location button reuses it.
     */
    private float zoom;
    /**
     * The single-spot cluster marker hidden while its card is shown; it is made visible again when
     * another single-spot cluster is tapped.
     */
    private Marker litter_marker;
    /**
     * Card marker built by addNavigateScenic; it is removed when the camera zooms out or any
     * cluster marker is tapped.
     */
    private Marker big_marker;
    private List<Marker> markers=new ArrayList<>();
    private List<MapScenic> mapScenics=new ArrayList<>();
    private RecommendScenicAdapter recommendScenicAdapter;
    private List<HomeBanner> homeBanners;
    private UserBean userBean;
    private MapAddDailog mapAddDailog;
    /**
     * True while a card is on the map; together with navigateId it makes getDrawAble return null
     * for that spot's cluster.
     */
    private boolean is_navigate=false;

    /**
     * Five backgrounds for count bubbles; callers pick with nextInt(5), giving indices 0 to 4, so
     * the array must keep at least five entries.
     */
    private int[] markers_litter={
            R.mipmap.map_marker_oval1,
            R.mipmap.map_marker_oval2,
            R.mipmap.map_marker_oval3,
            R.mipmap.map_marker_oval4,
            R.mipmap.map_marker_oval5,
    };
    private static final int LOCATION_PERMISSION_CODE = 100;
    private ClusterOverlay mClusterOverlay;
    /**
     * Cluster radius in dp, turned into pixels by dp2px before it reaches the overlay.
     */
    private int clusterRadius=100;
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();

    private WeatherSearchQuery weatherSearchQuery;
    private WeatherSearch weatherSearch;

    /**
     * 0 while the native map is shown and 1 while the WebView map is shown; the map-type button
     * reads it to pick which way to switch.
     */
    private int mapType=0;
    private int navigateId=0;

    private RotateAnimation rotateAnimation;

    @Override
    protected void initView() {
        super.initView();
        recommendScenicAdapter = new RecommendScenicAdapter(getActivity());
        view_pager.setAdapter(recommendScenicAdapter);
        view_pager.setPageTransformer(false, new ScaleTransformer());
        // The position must already be an index into homeBanners, which initScenic fills; the
        // listener reads id, type and integral of that banner.
        recommendScenicAdapter.setOnItemClickListener(new RecommendScenicAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                TopicDetailsActivity.toTopicDetailsActivity(getActivity(),homeBanners.get(position).getId(),homeBanners.get(position).getType(),homeBanners.get(position).getIntegral(), 1);
            }
        });
        requestPermission();
    }

    protected void requestPermission() {
        // When the location group is already granted, nothing is requested and
        // onRequestPermissionsResult is not called from here.
        boolean hasPermission = AndPermission.hasPermissions(this, Permission.Group.LOCATION);
        if (!hasPermission) {
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first result is checked because only one permission is requested.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限被用户同意
            Log.i("home", "定位权限已获取");
            // Turning on the my-location layer makes the map deliver onMyLocationChange, which
            // runs the first-fix flow.
            aMap.setMyLocationEnabled(true);
        } else {
            // 权限被用户拒绝了，使用默认坐标
            if(userBean!=null){
                // After a denial the fixed fallback coordinates stand in for a fix: they drive the
                // spot request, the center and the web map, but only when a user is logged in,
                // otherwise center_latLng stays null.
                mPresenter.requestScenic(userBean.getId(), "39.904989", "116.405285");
                center_latLng=new LatLng(39.904989, 116.405285);
                showGoogleMap();
            }
            Log.i("home", "定位权限被拒绝");
            // A false rationale after a denial means the user chose not to be asked again; the
            // code only logs it.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showRationale) {
                // 用户选择了不再提示
                Log.i("home", "false 勾选了不再询问，并引导用户去设置中手动设置");
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected void initData() {
        super.initData();
        userBean = UserUtil.getUser();
        if (userBean != null) {
            GlideUtils.loadHeadImage(getActivity(), userBean.getHeadPortrait(), iv_my_head);
        }
        mPresenter=new MapPresenter(this);
        // The overlay forwards camera moves here: the compass turns to the new bearing, and a drop
        // in zoom (for example 15 to 14, but not 15 to 16) removes the card and clears
        // is_navigate.
        mClusterOverlay = new ClusterOverlay(aMap, getActivity(), new ClusterOverlay.CameraChangeListener() {
            @Override
            public void onCameraChangeListener(CameraPosition cameraPosition) {
                startIvCompass(cameraPosition.bearing);
                if(zoom>cameraPosition.zoom){
                    if(big_marker!=null){
                        big_marker.remove();
                        is_navigate=false;
                    }
                }
                // Stored after the comparison so the next camera change is compared with this one.
                zoom=cameraPosition.zoom;
            }
        });
    }

    @Override
    public void initBanner(List<HomeBanner> homeBanners) {
        view_pager.setVisibility(View.VISIBLE);

    }

    @Override
    public void initScenic(HomeBean homeBean) {
        if (homeBean.getBanner() != null && homeBean.getBanner().size() > 0) {
            view_pager.setVisibility(View.VISIBLE);
            homeBanners=homeBean.getBanner();
            recommendScenicAdapter.setData(homeBanners);
            // Starts on banner count times 100, for example item 300 for three banners, a multiple
            // of the count far from item 0.
            view_pager.setCurrentItem(homeBanners.size()*100);
        }

       // The new spot list replaces the old one and the overlay is rebuilt from scratch in
       // addScenic.
       if(homeBean.getSpots()!=null){
            mapScenics.clear();
            mapScenics.addAll(homeBean.getSpots());
            addScenic();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the compass and zoom in step during camera moves; unlike the overlay's listener it
        // never removes the card.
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

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Cluster markers carry a Cluster object; card markers are added through addMarkerToMap
        // with the MapScenic as their object, which the else branch casts.
        if(marker.getObject() instanceof Cluster){
            // Removed before any new card is built, so at most one card shows after a cluster tap.
            if(big_marker!=null){
                big_marker.remove();
                is_navigate=false;
            }
            Cluster cluster = (Cluster) marker.getObject();
            if(cluster!=null&&cluster.getClusterItems().size()==1){
                // Brings back the marker hidden for the previous card before hiding the tapped
                // one.
                if(litter_marker!=null){
                    litter_marker.setVisible(true);
                }
                litter_marker=marker;
                litter_marker.setVisible(false);
                MapScenic mapScenic=cluster.getClusterItems().get(0).getMapScenic();
                addNavigateScenic(mapScenic);
            }
        }else {
            MapScenic mapScenic = (MapScenic) marker.getObject();
            NavigateDailog navigateDailog = new NavigateDailog();
            Bundle bundle = new Bundle();
            bundle.putString("lat", mapScenic.getLatitude());
            bundle.putString("lon",  mapScenic.getLongitude());
            bundle.putString("fAddress", adress);
            bundle.putString("tAddress",  mapScenic.getName());
            navigateDailog.setArguments(bundle);
            navigateDailog.show(getFragmentManager(), "navigateDailog");
        }
        // Returning true consumes the tap so the map does not run its own marker handling.
        return true;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The center follows every fix, so the my-location button always returns to the latest
        // position.
        center_latLng=new LatLng(location.getLatitude(),location.getLongitude());
        if(is_first){
            // Saved as strings for other screens; only on the first fix.
            SharedPreferencesUtils.putString(getContext(),"key_latitude",""+center_latLng.latitude);
            SharedPreferencesUtils.putString(getContext(),"key_longitude",""+center_latLng.longitude);

            if(userBean!=null){
                mPresenter.requestScenic(userBean.getId(), String.valueOf(center_latLng.latitude),String.valueOf(center_latLng.longitude));
                showGoogleMap();
            }
            // First fix only: centers on the user at zoom 15 with no tilt or bearing.
            CameraUpdate mCameraUpdate=CameraUpdateFactory.newCameraPosition(new CameraPosition(center_latLng,15,0,0));
            aMap.moveCamera(mCameraUpdate);
            is_first=false;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each location callback stores the city and address, shows the city, and starts a new
        // asynchronous live-weather query (type 1) for that city; the answer arrives in
        // onWeatherLiveSearched.
        city=aMapLocation.getCity();
        adress=aMapLocation.getAddress();
        SharedPreferencesUtils.putString(getContext(), "key_city",city);
        tv_city.setText(city);
        weatherSearchQuery = new WeatherSearchQuery(city, 1);
        weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(weatherSearchQuery);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Views change only on a success code with a live result; otherwise the previous weather
        // stays on screen.
        if(rCode==AMapException.CODE_AMAP_SUCCESS&&localWeatherLiveResult!=null&&localWeatherLiveResult.getLiveResult()!=null){
            LocalWeatherLive weatherLive=localWeatherLiveResult.getLiveResult();
            tv_weather.setText(weatherLive.getWeather());
            img_weather.setImageResource(WeatherIconUtils.getWeatherIcon(weatherLive.getWeather()));
            tv_degree.setText(weatherLive.getTemperature()+"℃");
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    /**
     * Inflates the count-bubble layout, picks a random background from markers_litter, writes the
     * number and renders the view to a bitmap.
     */
    private Bitmap getLitterMarker(String num){
        View view = View.inflate(getActivity(), R.layout.layout_marker_litter, null);
        ImageView img_marker_bg=view.findViewById(R.id.img_marker_bg);
        TextView tv_marker_num=view.findViewById(R.id.tv_marker_num);
        Random random=new Random();
        img_marker_bg.setImageResource(markers_litter[random.nextInt(5)]);
        tv_marker_num.setText(num);
        Bitmap bp= BitmapUtils.convertViewToBitmap(view);
        return bp;
    }

    /**
     * Spots with an empty latitude or longitude are skipped; the title keeps the index into
     * mapScenics, so after a skip the titles have gaps, for example scenic0 and scenic2.
     */
    private void addScenic() {

        List<ClusterItem> items =  new ArrayList<ClusterItem>();
        for (int i=0;i<mapScenics.size();i++){

            MapScenic mapScenic=mapScenics.get(i);
            if (!TextUtils.isEmpty(mapScenic.getLatitude())&&!TextUtils.isEmpty(mapScenic.getLongitude())) {
                LatLng latLng = new LatLng(Double.parseDouble(mapScenic.getLatitude()), Double.parseDouble(mapScenic.getLongitude()),false);
                RegionItem regionItem = new RegionItem(latLng, "scenic" + i);
                regionItem.setMapScenic(mapScenic);
                items.add(regionItem);
            }
        }
        // The radius goes from dp to pixels, for example 100 dp at density 3 gives 300 px, before
        // the overlay is built; renderer and click listener are attached afterwards.
        mClusterOverlay.init(items,dp2px(getActivity(),clusterRadius));
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);
    }


    private void addNavigateScenic(MapScenic mapScenic) {
        // Flag and id are set before the card exists so the renderer already hides this spot's
        // cluster marker.
        is_navigate=true;
        navigateId=mapScenic.getId();
        View view = View.inflate(getActivity(), R.layout.layout_mark_navigation, null);
        ImageView img_scenic=view.findViewById(R.id.img_scenic);
        TextView tv_scenic_name=view.findViewById(R.id.tv_scenic_name);
        TextView tv_distance=view.findViewById(R.id.tv_distance);
        LatLng scenic_latlng=new LatLng(Double.parseDouble(mapScenic.getLatitude()), Double.parseDouble(mapScenic.getLongitude()));
        // The distance is divided by 1000 and formatted by StringUtil.noScienNum before being
        // shown in Km.
        tv_distance.setText("距离"+StringUtil.noScienNum(mapScenic.getDistance()/1000,1)+"Km");
        tv_scenic_name.setText(mapScenic.getName());
        String imageUrl=mapScenic.getImages();

        // Only the first comma-separated URL is used, for example "a.jpg,b.jpg" gives "a.jpg";
        // split always returns at least one element.
        String[] images = mapScenic.getImages().split(",");
        if(images.length>0){
            imageUrl=images[0];
        }

        if(!TextUtils.isEmpty(imageUrl)){
            // The card is rendered to a bitmap only after the image arrives, so big_marker is set
            // asynchronously and only when Glide calls onResourceReady.
            Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
                    img_scenic.setImageDrawable(resource);
                    big_marker=addMarkerToMap(BitmapUtils.convertViewToBitmap(view), Double.parseDouble(mapScenic.getLatitude()),Double.parseDouble(mapScenic.getLongitude()),mapScenic);
                }
            });
        }else {
            // Without an image the card is rendered at once with the layout's default picture.
            big_marker=addMarkerToMap(BitmapUtils.convertViewToBitmap(view), Double.parseDouble(mapScenic.getLatitude()),Double.parseDouble(mapScenic.getLongitude()),mapScenic);
        }
    }

    /**
     * Builds a name-and-photo card like addNavigateScenic but loads the whole images string as one
     * URL, and appends the marker to markers instead of big_marker.
     */
    private void addDetailScenic(MapScenic mapScenic) {
        View view = View.inflate(getActivity(), R.layout.layout_mark_detail, null);
        ImageView img_scenic=view.findViewById(R.id.img_scenic);
        TextView tv_scenic_name=view.findViewById(R.id.tv_scenic_name);
        tv_scenic_name.setText(mapScenic.getName());
        if(!TextUtils.isEmpty(mapScenic.getImages())){
            Glide.with(this).load(mapScenic.getImages()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
                    img_scenic.setImageDrawable(resource);
                    markers.add(addMarkerToMap(BitmapUtils.convertViewToBitmap(view), Double.parseDouble(mapScenic.getLatitude()),Double.parseDouble(mapScenic.getLongitude()),mapScenic));
                }
            });
        }else {
            markers.add(addMarkerToMap(BitmapUtils.convertViewToBitmap(view), Double.parseDouble(mapScenic.getLatitude()),Double.parseDouble(mapScenic.getLongitude()),mapScenic));
        }
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {

        // Only single-spot clusters react: with a card showing, the tap opens the navigation
        // dialog for the tapped spot; otherwise it shows that spot's card.
        if(clusterItems.size()==1) {
            MapScenic mapScenic = clusterItems.get(0).getMapScenic();
            if(is_navigate){
                NavigateDailog navigateDailog = new NavigateDailog();
                Bundle bundle = new Bundle();
                bundle.putString("lat", mapScenic.getLatitude());
                bundle.putString("lon", mapScenic.getLongitude());
                bundle.putString("fAddress", adress);
                bundle.putString("tAddress", mapScenic.getName());
                navigateDailog.setArguments(bundle);
                navigateDailog.show(getFragmentManager(), "navigateDailog");
            }else {
                addNavigateScenic(mapScenic);
            }
        }
    }

    @Override
    public boolean isIs_navigate() {
        return is_navigate;
    }

    @Override
    public int getNavigateId() {
        return navigateId;
    }

    @Override
    public int getResId() {
        // Returns one of the five bubble backgrounds at random, index 0 to 4.
        Random random=new Random();
        return markers_litter[random.nextInt(5)];
    }

    @Override
    public View getDrawAble(List<ClusterItem> mClusterItems) {

        View view;
        // Single-spot clusters get a photo card and larger clusters get a count bubble, for
        // example the number 7 for seven spots.
        if (mClusterItems.size() == 1) {
            MapScenic mapScenic=mClusterItems.get(0).getMapScenic();
            // Returns null for the spot currently shown as big_marker, so the card is not drawn
            // twice.
            if(is_navigate&&navigateId==mapScenic.getId()){
                return null;
            }
            view = View.inflate(getActivity(), R.layout.layout_mark_detail, null);
            ImageView img_scenic=view.findViewById(R.id.img_scenic);
            String imageUrl=mapScenic.getImages();
            String[] images = mapScenic.getImages().split(",");
            if(images.length>0){
                imageUrl=images[0];
            }
            // The view is returned before the image loads; the photo is set into it later when
            // Glide finishes.
            Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady( Drawable resource, Transition<? super Drawable> transition) {
                    img_scenic.setImageDrawable(resource);
                }
            });
            TextView tv_scenic_name=view.findViewById(R.id.tv_scenic_name);
            tv_scenic_name.setText(mClusterItems.get(0).getMapScenic().getName());
        }else {
            view = View.inflate(getActivity(), R.layout.layout_marker_litter, null);
            ImageView img_marker_bg=view.findViewById(R.id.img_marker_bg);
            TextView tv_marker_num=view.findViewById(R.id.tv_marker_num);
            Random random=new Random();
            img_marker_bg.setImageResource(markers_litter[random.nextInt(5)]);
            tv_marker_num.setText(String.valueOf(mClusterItems.size()));
        }
        return view;
    }


    @Override
    public void onDestroy() {

        // The WebView is cleared and destroyed before the base class tears down, and the cluster
        // overlay is released after it.
        if (webView != null) {
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        if(mClusterOverlay!=null){
            mClusterOverlay.onDestroy();
        }
    }

    public  int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 100 dp at density
        // 2.625 gives 262.5 + 0.5, so 263.
        return (int) (dpValue * scale + 0.5f);
    }

    private void search() {
        Intent intent=new Intent(getActivity(), DiscoverSearchActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.img_add,R.id.img_my_location,R.id.img_map_compass,R.id.img_map_type,R.id.img_search,R.id.iv_my_head,R.id.layout_sear})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                //添加美景
                if(mapAddDailog==null){
                    mapAddDailog=new MapAddDailog();
                }
                if(!mapAddDailog.isAdded()) {
                    Bundle bundle=new Bundle();
                    bundle.putString("city",city);
                    mapAddDailog.setArguments(bundle);
                    mapAddDailog.show(getChildFragmentManager(), "mapAddDailog");
                }
                break;
            case R.id.img_my_location:
                //点击回到我的位置
                if(center_latLng!=null){
                    // Returns to the stored position at the current zoom but resets tilt and
                    // bearing to 0.
                    CameraUpdate mCameraUpdate=CameraUpdateFactory.newCameraPosition(new CameraPosition(center_latLng,zoom,0,0));
                    aMap.moveCamera(mCameraUpdate);
                }

                break;
            case R.id.img_map_compass:
                //点击指南针
                clickCompass();
                break;
            case R.id.img_map_type:
                //点击切换地图类型
                if(mapType==0){
                    showGoogleMap();
                }else {
                    hideGoogleMap();
                }

                break;
            case R.id.img_search:
            case R.id.layout_sear:
                //搜索
                search();
                break;
            case R.id.iv_my_head:
                Intent intent=new Intent(getActivity(), PersonMyInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void clickCompass() {
        // Bearing 360 is the same heading as 0, turning the map back to north.
        aMap.moveCamera(CameraUpdateFactory.changeBearing(360));
    }

    private float lastBearing=0;

    private void startIvCompass(float degree) {
        // The icon turns opposite to the map, for example bearing 90 animates to 270 from the
        // previous angle, and fillAfter keeps it there until the next change.
        float rotateDegree=360-degree;

        rotateAnimation = new RotateAnimation(lastBearing, rotateDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        img_map_compass.startAnimation(rotateAnimation);

        lastBearing=rotateDegree;
    }

    /**
     * eventbus 头像更换成功
     * @param msg
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "eventbusMsgChangeHeadSuc")
    public void getEventMessage(String msg){
        LogUtils.d("收到头像更换成功消息");
        // Reloads the avatar from the stored user when the head-change event arrives on the main
        // thread.
        GlideUtils.loadHeadImage(getActivity(), UserUtil.getUser().getHeadPortrait(), iv_my_head);
    }


    private void  showGoogleMap(){
        // Configures the WebView on every call before loading the page.
        initGoogleMap();

        mapType=1;
        LatLng center = center_latLng != null ? center_latLng : new LatLng(39.904989, 116.405285);
        // The page receives the user id and the center, or the fallback coordinates when no center
        // is known yet.
        String url = getString(R.string.h5_host) + "map/map/map.html" + "?userId=" + userBean.getId() + "&longitude=" + String.valueOf(center.longitude) + "&latitude=" + String.valueOf(center.latitude);

        webView.loadUrl(url);

        // While the web map shows, the map-type button, its label, the compass and the my-location
        // button are hidden.
        img_map_type.setImageResource(R.mipmap.img_map_weixing);
        img_map_type.setVisibility(View.GONE);
        tv_map_type.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        img_map_compass.setVisibility(View.GONE);
        img_my_location.setVisibility(View.INVISIBLE);
    }
    private void hideGoogleMap(){
        // Back to the native map; the compass stays hidden here as well.
        mapType=0;
        webView.setVisibility(View.GONE);
        img_map_type.setImageResource(R.mipmap.map_change_type);
        img_map_compass.setVisibility(View.GONE);
        img_my_location.setVisibility(View.VISIBLE);
    }

    private void  initGoogleMap(){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only URLs containing one fixed host are acted on; every URL returns true, so the
                // WebView never navigates by itself.
                if (!TextUtils.isEmpty(url) && url.contains("http://www.w3school.com.cn")) {
                    if (url.contains("detail")) {
                        // The first three "&" parts are read as id, classify and integral, each
                        // taking the text after its first "=", for example
                        // "detail?id=5&classify=2&integral=10" gives 5, 2 and 10.
                        String[] details = url.split("&");
                        if (details!=null&&details.length>=3) {
                            String id = details[0].split("=")[1];
                            String classify = details[1].split("=")[1];
                            String integral = details[2].split("=")[1];
                            TopicDetailsActivity.toTopicDetailsActivity(getActivity(), Integer.parseInt(id), Integer.parseInt(classify),Integer.parseInt(integral), 1);
                        }
                    } else if (url.contains("daohang")) {

                        // Navigation links give id, latitude and longitude in the same way; the
                        // dialog gets an empty destination name.
                        String[] spots = url.split("&");
                        if(spots!=null&&spots.length>=3){
                            String id=spots[0].split("=")[1];
                            String latitude=spots[1].split("=")[1];
                            String longitude=spots[2].split("=")[1];

                            NavigateDailog navigateDailog = new NavigateDailog();
                            Bundle bundle = new Bundle();
                            bundle.putString("lat", latitude);
                            bundle.putString("lon",  longitude);
                            bundle.putString("fAddress", adress);
                            bundle.putString("tAddress", "");
                            navigateDailog.setArguments(bundle);
                            navigateDailog.show(getFragmentManager(), "navigateDailog");
                        }
                    }

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Loading is shown only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    showLoading();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The loading indicator goes away at 50 percent progress instead of waiting for
                // the page to finish.
                if (newProgress >= 50) {
                    hideLoading();
                }
            }

        });
        // The page needs JavaScript and DOM storage; LOAD_NO_CACHE fetches from the network each
        // time, and wide viewport with overview mode fits the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The WebView debugging API exists only from KitKat onward, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

}
