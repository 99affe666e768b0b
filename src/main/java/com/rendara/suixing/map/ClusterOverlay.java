/*
 * Groups map items by on-screen distance and draws one marker for each group, using the view that
 * ClusterRender returns. The constructor makes this overlay the map's camera listener and marker
 * click listener. init and setClusterRenderer regroup at once, but nothing is drawn until a
 * renderer is set. A finished camera move regroups only if the zoom changed, and each marker
 * carries its Cluster so a click can hand the grouped items to ClusterClickListener.
 */
package com.rendara.suixing.map;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rendara.suixing.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的点聚合: 屏幕上相距不到 clusterSize 像素的元素合成一个 Marker (图由 ClusterRender 给出, 给出 null 的不画);
 * 缩放级别变化后重新聚合. 它接管地图的镜头变化 (转给 CameraChangeListener) 和 Marker 点击 (聚合点转给
 * ClusterClickListener)
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap mAMap;
    private final CameraChangeListener mCameraChangeListener;
    private final List<Marker> mMarkers = new ArrayList<>();
    private List<ClusterItem> mClusterItems = new ArrayList<>();
    private int mClusterSize;
    /**
     * Starts at -1 so the first finished camera move always counts as a zoom change and triggers a
     * regroup.
     */
    private float mZoom = -1;
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;

    public ClusterOverlay(AMap amap, Context context, CameraChangeListener cameraChangeListener) {
        mAMap = amap;
        mCameraChangeListener = cameraChangeListener;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
    }

    /**
     * @param clusterItems 要聚合的元素
     * @param clusterSize  聚合范围 (px)
     */
    public void init(List<ClusterItem> clusterItems, int clusterSize) {
        // The list is kept by reference, so later changes to it take effect at the next refresh.
        mClusterItems = clusterItems;
        mClusterSize = clusterSize;
        refresh();
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
        refresh();
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    public void onDestroy() {
        removeMarkers();
        mClusterItems = new ArrayList<>();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Every camera step is forwarded; regrouping waits for onCameraChangeFinish.
        mCameraChangeListener.onCameraChangeListener(cameraPosition);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Panning keeps the same zoom and therefore keeps the existing markers; only a zoom change
        // regroups.
        if (cameraPosition.zoom != mZoom) {
            mZoom = cameraPosition.zoom;
            refresh();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click for cluster markers; false lets the map apply its
        // default handling, for example when no click listener is set.
        if (marker.getObject() instanceof Cluster && mClusterClickListener != null) {
            mClusterClickListener.onClick(marker, ((Cluster) marker.getObject()).getClusterItems());
            return true;
        }
        return false;
    }

    /**
     * 按当前比例尺重新聚合, 重画 Marker
     */
    private void refresh() {
        // Old markers go first, so repeated refreshes don't stack markers; with no renderer set,
        // the map is simply left without cluster markers.
        removeMarkers();
        if (mClusterRender == null) {
            return;
        }
        // getScalePerPixel gives meters per screen pixel at the current zoom: at 2 m/px with a
        // clusterSize of 100, items closer than 200 m join the same cluster.
        float distance = mAMap.getScalePerPixel() * mClusterSize;
        List<Cluster> clusters = new ArrayList<>();
        // Grouping is greedy first-fit: each item joins the first cluster whose center (that
        // cluster's first item) lies within distance, so the item order shapes the result, and the
        // cost grows with items times clusters.
        for (ClusterItem item : mClusterItems) {
            Cluster cluster = null;
            for (Cluster c : clusters) {
                if (AMapUtils.calculateLineDistance(c.getCenterLatLng(), item.getPosition()) < distance) {
                    cluster = c;
                    break;
                }
            }
            if (cluster == null) {
                cluster = new Cluster(item.getPosition());
                clusters.add(cluster);
            }
            cluster.addClusterItem(item);
        }
        for (Cluster cluster : clusters) {
            View view = mClusterRender.getDrawAble(cluster.getClusterItems());
            // A renderer returns null to leave a cluster undrawn; that cluster gets no marker.
            if (view == null) {
                continue;
            }
            Marker marker = mAMap.addMarker(new MarkerOptions().position(cluster.getCenterLatLng())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.convertViewToBitmap(view))));
            // The attached Cluster lets onMarkerClick recover the items behind the marker.
            marker.setObject(cluster);
            mMarkers.add(marker);
        }
    }

    private void removeMarkers() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    public interface CameraChangeListener {
        void onCameraChangeListener(CameraPosition cameraPosition);
    }
}
