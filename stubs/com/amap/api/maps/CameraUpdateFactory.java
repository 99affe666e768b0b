// Stand-in for AMap's CameraUpdateFactory (the native renderer can't run here): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, Float.NaN);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, Float.NaN, Float.NaN);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate(null, Float.NaN, bearing);
    }
}
