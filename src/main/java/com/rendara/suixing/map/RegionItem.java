/*
 * A fixed map position plus the scenic data shown for it. getMapScenic returns null until
 * setMapScenic has been called.
 */
package com.rendara.suixing.map;

import com.amap.api.maps.model.LatLng;
import com.rendara.suixing.bean.MapScenic;

/**
 * 地图上的一个景点 (聚合的元素)
 */
public class RegionItem implements ClusterItem {
    private final LatLng mLatLng;
    private MapScenic mMapScenic;

    public RegionItem(LatLng latLng, String title) {
        mLatLng = latLng;
    }

    public void setMapScenic(MapScenic mapScenic) {
        mMapScenic = mapScenic;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public MapScenic getMapScenic() {
        return mMapScenic;
    }
}
