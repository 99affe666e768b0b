/*
 * Callback for a tap on a map marker, receiving the marker and the cluster items it groups.
 */
package com.rendara.suixing.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);

}
