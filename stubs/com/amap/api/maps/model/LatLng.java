// Stand-in for AMap's LatLng (the map SDK's renderer can't run here): a point; when checked, the latitude is
// clamped to [-90, 90] and the longitude wrapped into [-180, 180).
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    public LatLng(double latitude, double longitude, boolean isCheck) {
        this.latitude = isCheck ? Math.max(-90, Math.min(90, latitude)) : latitude;
        this.longitude = isCheck && (longitude < -180 || longitude >= 180) ? ((longitude + 180) % 360 + 360) % 360 - 180 : longitude;
    }
}
