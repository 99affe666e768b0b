/*
 * A single item that can be clustered on the map: its geographic position plus the MapScenic data
 * attached to it.
 */
package com.rendara.suixing.map;

import com.amap.api.maps.model.LatLng;
import com.rendara.suixing.bean.MapScenic;

public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置
     *
     */
    LatLng getPosition();

    /**
     * 获取附加信息
     *
     * @return
     */
    MapScenic getMapScenic();
}
