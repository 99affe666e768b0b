/*
 * A fixed center plus a growing item list. ClusterOverlay creates it at its first item's position,
 * adds every item that falls within range, and attaches it to the drawn marker. getClusterItems
 * returns the live list, not a copy.
 */
package com.rendara.suixing.map;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个聚合点: 中心位置 (第一个元素的位置) 和聚在一起的元素; 聚合点的 Marker 以它为 object
 */
public class Cluster {
    private final LatLng mCenter;
    private final List<ClusterItem> mClusterItems = new ArrayList<>();

    Cluster(LatLng center) {
        mCenter = center;
    }

    LatLng getCenterLatLng() {
        return mCenter;
    }

    void addClusterItem(ClusterItem item) {
        mClusterItems.add(item);
    }

    public List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }
}
