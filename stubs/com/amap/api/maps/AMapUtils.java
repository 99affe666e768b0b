// Stand-in for AMap's AMapUtils (part of the map SDK, whose renderer can't run here): the distance between two
// points, in metres, on the WGS84 ellipsoid (Android's Location.distanceBetween).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }
}
